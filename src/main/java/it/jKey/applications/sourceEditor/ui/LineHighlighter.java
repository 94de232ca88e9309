/*
 * When a node is chosen in the syntax tree browser, selects the lines of that element in the
 * editor of the selected document and scrolls so a few lines above it are visible. The selection
 * runs from the element's end back to column 1 of its start row. The viewport is moved only when
 * the editor sits directly in a JViewport.
 */
package it.jKey.applications.sourceEditor.ui;

import it.jKey.applications.applicationFramework.logic.DocumentList;
import it.jKey.applications.plainTextEditor.logic.Editor;
import it.jKey.applications.sourceEditor.logic.SourceEditorLogic;
import it.jKey.guiComponents.astBrowser.SourceElement;
import it.jKey.guiComponents.astBrowser.SyntaxTreeSelectionEvent;
import it.jKey.guiComponents.astBrowser.SyntaxTreeSelectionListener;
import it.jKey.util.TextPosition;

import java.awt.Container;
import java.awt.Point;

import javax.swing.JViewport;
import javax.swing.text.JTextComponent;

/**
 * A special class implementing the Listener interface
 * <CODE>SyntaxTreeSelectionListener</CODE>.
 * When the tree browser raises a node selection event, the lines of the
 * selected source element are selected in the editor and scrolled into view.
 *
 */
class LineHighlighter implements SyntaxTreeSelectionListener {
    private SourceEditorLogic target;
    private DocumentList documentList;

    public LineHighlighter(SourceEditorLogic target) {
        this.target = target;
        this.documentList = target.getDocumentList();
    }

    public void nodeSelected(SyntaxTreeSelectionEvent evt) {
        SourceElement se = evt.getSourceElement();
        if (se != null) {
            Editor e = target.getEditorForSelectedDocument();
            TextPosition startPosition = se.getStartPosition();
            TextPosition endPosition = se.getEndPosition();
            // An element lacking either position cannot be placed, so nothing is selected or
            // scrolled.
            if (startPosition == null || endPosition == null)
                return;

            e.getEditorComponent().requestFocus();
            // The caret is placed at the end and then moved to the start row, which selects the
            // whole span and leaves the caret at its top.
            e.setCaretPosition(e.caretPositionFromTextPosition(endPosition));
            e.moveCaretPosition(e.caretPositionFromTextPosition(
                                    new TextPosition(startPosition.getRow(),1)));

            Container parent = e.getEditorComponent().getParent();
            if (parent instanceof JViewport) {
                JTextComponent editorComponent = e.getEditorComponent();
                try {
                    int lineToJumpIn = startPosition.getRow();
                    // Example: start row 20 gives a view from row 15, five lines of context above;
                    // start rows 1 through 6 all give row 1, and row 7 gives row 2.
                    int startLine = (lineToJumpIn > 6) ? (lineToJumpIn - 5) : 1;
                    Point startLineLocation = editorComponent.modelToView(
                        e.caretPositionFromTextPosition(new TextPosition(startLine, 1))).getLocation();
                    ((JViewport)parent).setViewPosition(
                        startLineLocation);
                } catch (Exception exc) {
                    // If the offset cannot be mapped to a view position, the selection stays and
                    // the view is not moved.
                    return;
                }
            }
        }
    }
}
