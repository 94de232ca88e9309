/*
 * Checks that SyntaxDocument marks each line element with MultilineCommentAttribute when a block
 * comment is open at that line's end, and that the marks are recomputed after inserts, removes and
 * undo. commentState renders the marks as one character per line, such as "-ccc" for a comment
 * opened on the second of four lines.
 */
package it.jKey.guiComponents.syntaxEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.undo.UndoManager;

import org.junit.Test;

public class SyntaxDocumentTest {

    /** One character a line: 'c' where a comment is open at the line's end, '-' where not. */
    static String commentState(Document document) {
        Element root = document.getDefaultRootElement();
        StringBuffer state = new StringBuffer();
        for (int i = 0; i < root.getElementCount(); i++) {
            state.append(root.getElement(i).getAttributes().isDefined(
                SyntaxDocument.MultilineCommentAttribute) ? 'c' : '-');
        }
        return state.toString();
    }

    @Test
    public void paneUsesSyntaxDocument() {
        assertTrue(new SyntaxEditorPane().getDocument() instanceof SyntaxDocument);
    }

    @Test
    public void commentAttributeFollowsInsertAndRemove() throws Exception {
        // The pane's document is a SyntaxDocument, as the first test shows.
        Document document = new SyntaxEditorPane().getDocument();
        UndoManager undo = new UndoManager();
        document.addUndoableEditListener(undo);
        document.insertString(0, "int a;\nint b;\nint c;\nint d;", null);
        assertEquals("----", commentState(document));

        document.insertString(7, "/*", null);
        assertEquals("-ccc", commentState(document));
        // A row added after the open comment is marked too: five rows.
        document.insertString(document.getLength(), "\n", null);
        document.insertString(document.getLength(), "x", null);
        assertEquals("-cccc", commentState(document));
        // Removes the trailing "\nx", back to four rows.
        document.remove(document.getLength() - 2, 2);
        document.insertString(document.getText(0, document.getLength()).indexOf("int c;") + 6, "*/", null);
        assertEquals("-c--", commentState(document));
        document.remove(7, 2);
        assertEquals("----", commentState(document));
        undo.undo();
        assertEquals("-c--", commentState(document));
    }

    @Test
    public void commentMarksInStringsAndLineCommentsAreIgnored() throws Exception {
        Document document = new SyntaxDocument();
        document.insertString(0, "s = \"/*\"; c = '\\''; // /*\n/* a */ b /* c\n*/", null);
        assertEquals("-c-", commentState(document));
    }
}
