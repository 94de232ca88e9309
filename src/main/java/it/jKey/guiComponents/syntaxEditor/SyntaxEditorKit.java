/*
 * Provides the editor kit behind a Java-source text pane, together with three keyboard actions
 * that edit whole lines. The kit reports the content type "text/java", builds a new SyntaxDocument
 * for each pane that installs it, and hands out one shared view factory. The tab and shift-tab
 * actions first widen a non-empty selection to complete lines and then add or remove one leading
 * space on each line. The break action reads two Boolean client properties of the target pane: one
 * turns on copying the current line's leading spaces and tabs onto the new line, and the other
 * turns on trimming the text carried down to it.
 */
package it.jKey.guiComponents.syntaxEditor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;
import javax.swing.text.TextAction;
import javax.swing.text.ViewFactory;

public class SyntaxEditorKit extends DefaultEditorKit {

    /**
     * Name of the action used to remove one level of indentation from the selected lines.
     */
    public static final String insertShiftedTabAction = "insertShiftedTabAction";

    /**
     * Factory to build views for the document model
     */
    private ViewFactory javaViewFactory = new JavaViewFactory();

    public SyntaxEditorKit() {
    }

    @Override
    public String getContentType() {
        return "text/java";
    }

    @Override
    public Document createDefaultDocument() {
        // JEditorPane asks for this when the kit is installed, so each pane using the kit gets its
        // own new document.
        return new SyntaxDocument();
    }

    /**
     * Fetch a factory that is suitable for producing views of any models that
     * are produced by this kit.
     */
    @Override
    public final ViewFactory getViewFactory() {
        // The same factory instance is returned on every call, so all views built through one kit
        // share it.
        return javaViewFactory;
    }

    /**
     * With a selection, removes one leading space from each selected line; with no selection, it
     * inserts a tab character just as the tab action does.
     */
    public static class InsertShiftedTabAction extends TextAction {

        public InsertShiftedTabAction() {
            super("InsertShiftedTabAction");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            JTextComponent c = getTextComponent(e);
            if (c != null) {
                // A read-only or disabled component is left unchanged and the toolkit beeps
                // instead.
                if ((!c.isEditable()) || (!c.isEnabled())) {
                    c.getToolkit().beep();
                    return;
                }
                if (c.getSelectionStart() != c.getSelectionEnd()) {
                    int startIndex = c.getSelectionStart();
                    int endIndex = c.getSelectionEnd();
                    // Line indices come from the root element's children, one per line; a
                    // selection that ends exactly at the start of a line also takes in that line.
                    int startSelectedLine = c.getDocument().getDefaultRootElement().getElementIndex(startIndex);
                    int endSelectedLine = c.getDocument().getDefaultRootElement().getElementIndex(endIndex);
                    Element firstLineElement = c.getDocument().getDefaultRootElement().getElement(startSelectedLine);
                    Element lastLineElement = c.getDocument().getDefaultRootElement().getElement(endSelectedLine);
                    int realStart = firstLineElement.getStartOffset();
                    // A line's end offset lies past its newline, so one is taken off and the last
                    // line's newline is not replaced.
                    int realEnd = lastLineElement.getEndOffset() - 1;
                    // The selection is widened to whole lines so that replaceSelection below swaps
                    // out complete lines.
                    c.select(realStart, realEnd);
                    String text = c.getSelectedText();
                    StringBuffer buf = new StringBuffer();
                    // Splits the text into lines, each keeping its trailing newline except a last
                    // line that has none.
                    while (text.length() != 0) {
                        int endLine = text.indexOf('\n');
                        String line;
                        if (endLine == -1) {
                            line = text.substring(0, text.length());
                            text = "";
                        } else {
                            line = text.substring(0, endLine + 1);
                            text = text.substring(endLine + 1);
                        }
                        // Only one space is removed per line, and tabs are never removed: "  a\n
                        // b" becomes " a\nb", and a line starting with a tab is kept as it is.
                        if (line.startsWith(" ")) {
                            line = line.substring(1);
                        }
                        buf.append(line);
                    }
                    String replacement = buf.toString();
                    c.replaceSelection(replacement);
                    // The new text is reselected from the line start so that repeated shift-tabs
                    // keep working on the same lines.
                    c.select(realStart, realStart + buf.length());
                } else {
                    // With an empty selection, a tab character replaces it at the caret.
                    c.replaceSelection("\t");
                }
            }
        }
    }

    /**
     * With a selection, indents each selected line by one space; with no selection, it inserts a
     * tab character.
     */
    public static class InsertTabAction extends TextAction {

        public InsertTabAction() {
            // The action takes DefaultEditorKit's own name for the insert-tab action.
            super(insertTabAction);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            JTextComponent c = getTextComponent(e);
            if (c != null) {
                if ((!c.isEditable()) || (!c.isEnabled())) {
                    c.getToolkit().beep();
                    return;
                }
                if (c.getSelectionStart() != c.getSelectionEnd()) {
                    int startIndex = c.getSelectionStart();
                    int endIndex = c.getSelectionEnd();
                    int startSelectedLine = c.getDocument().getDefaultRootElement().getElementIndex(startIndex);
                    int endSelectedLine = c.getDocument().getDefaultRootElement().getElementIndex(endIndex);
                    Element firstLineElement = c.getDocument().getDefaultRootElement().getElement(startSelectedLine);
                    Element lastLineElement = c.getDocument().getDefaultRootElement().getElement(endSelectedLine);
                    int realStart = firstLineElement.getStartOffset();
                    int realEnd = lastLineElement.getEndOffset() - 1;
                    c.select(realStart, realEnd);
                    String text = c.getSelectedText();
                    StringBuffer buf = new StringBuffer();
                    while (text.length() != 0) {
                        int endLine = text.indexOf('\n');
                        String line;
                        if (endLine == -1) {
                            line = text.substring(0, text.length());
                            text = "";
                        } else {
                            line = text.substring(0, endLine + 1);
                            text = text.substring(endLine + 1);
                        }
                        // Every line gets exactly one space in front, so "a\nb" becomes " a\n b",
                        // and the text grows by one character per line.
                        buf.append(" ");
                        buf.append(line);
                    }
                    String replacement = buf.toString();
                    c.replaceSelection(replacement);
                    c.select(realStart, realStart + buf.length());
                } else {
                    c.replaceSelection("\t");
                }
            }
        }
    }

    /**
     * Handles Enter: depending on the pane's client properties it either inserts a plain newline
     * or carries the current line's indentation onto the new line.
     */
    public static class InsertBreakAction extends TextAction {

        public InsertBreakAction() {
            super(insertBreakAction);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getTextComponent(e);
            if (target != null) {
                if ((!target.isEditable()) || (!target.isEnabled())) {
                    target.getToolkit().beep();
                    return;
                }
                // A missing property counts as false, so a pane that never sets it gets plain
                // newlines.
                Boolean indentObj = (Boolean) target.getClientProperty(SyntaxEditorPane.INDENT_ON_INSERT_BREAK);
                if (indentObj != null && indentObj) {
                    Document doc = target.getDocument();
                    // The selection start is where the break goes; everything from the selection
                    // end to the end of its line moves to the new line.
                    int dot = target.getSelectionStart();
                    int mark = target.getSelectionEnd();
                    int startElementIndex = doc.getDefaultRootElement().getElementIndex(dot);
                    Element startElement = doc.getDefaultRootElement().getElement(startElementIndex);
                    int endElementIndex = doc.getDefaultRootElement().getElementIndex(mark);
                    Element endElement = doc.getDefaultRootElement().getElement(endElementIndex);
                    int startLength = dot;
                    int realStart = startElement.getStartOffset();

                    try {
                        Segment seg = new Segment();
                        // Only the characters between the line start and the caret are scanned, so
                        // a caret inside the leading whitespace copies only the part before it.
                        int subLength = startLength - realStart;
                        target.getDocument().getText(realStart, subLength, seg);
                        StringBuffer buffer = new StringBuffer();
                        int i = seg.offset;
                        int end = i + seg.count;
                        // Collects leading spaces and tabs in order and stops at the first other
                        // character.
                        while (i < end) {
                            if (seg.array[i] == ' ') {
                                buffer.append(" ");
                            } else if (seg.array[i] == '\t') {
                                buffer.append("\t");
                            } else {
                                break;
                            }
                            i++;
                        }
                        // A line's end offset lies past its newline (for the last line, past the
                        // document's end), so one is taken off: the newline stays where it is.
                        String remainingLine = doc.getText(mark, endElement.getEndOffset() - 1 - mark);
                        Boolean doTrim = (Boolean) target.getClientProperty(SyntaxEditorPane.AUTO_TRIM_ON_INSERT_BREAK);
                        // trim removes whitespace at both ends, so spaces that followed the caret
                        // are not carried onto the new line.
                        if (doTrim != null && doTrim) {
                            remainingLine = remainingLine.trim();
                        }
                        // The selected text and the rest of the line are replaced together, which
                        // moves that rest below the break.
                        target.select(target.getSelectionStart(), endElement.getEndOffset() - 1);
                        target.replaceSelection("\n" + buffer.toString() + remainingLine);
                        // For the line "    foo(bar)" starting at 0 with the caret at 8, the
                        // indent is 4 and the line becomes "    foo(\n    bar)", with the caret at
                        // 8+4+1=13, just before "bar".
                        target.setCaretPosition(startLength + buffer.length() + 1);
                    } catch (BadLocationException ex) {
                        // Only the two getText calls can throw here, and both run before any edit,
                        // so on failure the document is left unchanged.
                        ex.printStackTrace();
                    }
                } else {
                    target.replaceSelection("\n");
                }
            }
        }
    }
}
