/*
 * Runs SyntaxEditorKit.InsertBreakAction directly on a SyntaxEditorPane with a set text and caret,
 * then reads back the whole text.
 */
package it.jKey.guiComponents.syntaxEditor;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;

import javax.swing.text.Document;

import org.junit.Test;

/** Enter in the editor: the new line takes the indentation of the current one. */
public class SyntaxEditorKitTest {

    /**
     * Sets text and caret, then runs the action with the pane as event source, without the key
     * binding or a display.
     */
    static String enter(SyntaxEditorPane pane, String text, int caret) throws Exception {
        pane.setText(text);
        pane.setCaretPosition(caret);
        new SyntaxEditorKit.InsertBreakAction().actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, ""));
        Document document = pane.getDocument();
        return document.getText(0, document.getLength());
    }

    @Test
    public void enterMovesTheRestOfTheLineIndented() throws Exception {
        SyntaxEditorPane pane = new SyntaxEditorPane();
        // Caret 6 lies between "(" and "bar", so "bar)" moves to a new row with the current row's
        // two spaces.
        assertEquals("  foo(\n  bar)", enter(pane, "  foo(bar)", 6));
        // 6 + 1 for the newline + 2 for the indent = 9, right before "bar".
        assertEquals(9, pane.getCaretPosition());
        pane.setAutoTrimOnInsertBreak(false);
        // With auto-trim off, the space after "bar)" stays in the text.
        assertEquals("  foo(\n  bar) \nnext", enter(pane, "  foo(bar) \nnext", 6));
    }
}
