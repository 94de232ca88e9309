/*
 * Builds a JEditorPane for Java source that installs SyntaxEditorKit and binds Enter, Tab and
 * Shift+Tab to the kit's line-editing actions. Behaviour and styling settings are stored as client
 * properties on the pane under the key constants declared here, and the break action reads its two
 * flags back from the pane when it runs. The keymap lives in Swing's global registry under one
 * name, so it is built by the first pane constructed and reused by every later one. A main method
 * shows the pane inside a scrolled frame.
 */
package it.jKey.guiComponents.syntaxEditor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.TextAction;

public class SyntaxEditorPane extends JEditorPane {

    /**
     * The kit is registered before setContentType, so JEditorPane finds it for "text/java" and
     * swaps in that kit's SyntaxDocument.
     */
    public SyntaxEditorPane() {
        setupKeymap();
        setEditorKitForContentType("text/java", new SyntaxEditorKit());
        setContentType("text/java");
        setBackground(Color.white);
        setFont(new Font("Courier", Font.PLAIN, 12));

        setEditable(true);
        // Both flags start on; the break action treats any flag that is unset as off.
        setIndentOnBreak(true);
        setAutoTrimOnInsertBreak(true);

        setKeywordColor(Color.blue);
        setCommonWordColor(new Color(26, 168, 110));
        setCharLiteralColor(Color.red);
        setMultiLineCommentColor(Color.magenta.darker());
        setNumericLiteralColor(Color.red);
        setSingleLineCommentColor(Color.green.darker());
        setStringLiteralColor(Color.red);
        setOperatorColor(Color.green.darker().darker());
    }


    /**
     * Binds Enter to the break action, Tab to the indent action and Shift+Tab to the unindent
     * action in a named keymap whose parent is the pane's existing keymap.
     */
    private void setupKeymap(){
        String nameProp = "MyKeymap";
        TextAction insertBreakAction = new SyntaxEditorKit.InsertBreakAction();
        TextAction insertTabAction = new SyntaxEditorKit.InsertTabAction();
        TextAction insertShiftedTabAction = new SyntaxEditorKit.InsertShiftedTabAction();
        // Keymaps added through JTextComponent.addKeymap are registered under their name for every
        // component, so only the first pane creates the bindings; later panes reuse it and their
        // new action objects go unused.
        Keymap keymap = JTextComponent.getKeymap(nameProp);
        if (keymap == null) {
            Keymap defaultKeymap = getKeymap();
            keymap = JTextComponent.addKeymap(nameProp, defaultKeymap);
            keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), insertBreakAction);
            keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false), insertTabAction);
            keymap.addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK, false), insertShiftedTabAction);
        }
        // Without this call the bindings would exist but the pane would keep its old keymap.
        setKeymap(keymap);
    }

    /**
     * Used by JEditorPane when no kit has been set for the current content type.
     */
    @Override
    protected EditorKit createDefaultEditorKit() {
        return new SyntaxEditorKit();
    }

    /**
     * Client property keys under which the colour setters below store their values.
     */
    public static final String KEYWORD_COLOR = "keyword.color";
    public static final String COMMON_WORD_COLOR = "commonWord.color";
    public static final String MULTI_LINE_COMMENT_COLOR = "multilineComment.color";
    public static final String SINGLE_LINE_COMMENT_COLOR = "singlelineComment.color";
    public static final String STRING_LITERAL_COLOR = "stringLiteral.color";
    public static final String CHAR_LITERAL_COLOR = "charLiteral.color";
    public static final String NUMERIC_LITERAL_COLOR = "numericLiteral.color";
    public static final String OPERATOR_COLOR = "operator.color";

    /**
     * Name of the client property to use to set/get indentOnBreak.
     */
    public static final String INDENT_ON_INSERT_BREAK = "indentOnInsertBreak";
    /**
     * Client property key for the flag that makes the break action trim the text carried onto the
     * new line.
     */
    public static final String AUTO_TRIM_ON_INSERT_BREAK = "trimLineOnInsertBreak";

    public void setIndentOnBreak(boolean aFlag) {
        putClientProperty(INDENT_ON_INSERT_BREAK, new Boolean(aFlag));
    }

    /**
     * A missing property reads as false, matching how the break action treats it.
     */
    public boolean getIndentOnBreak() {
        Boolean indentObj = (Boolean) getClientProperty(INDENT_ON_INSERT_BREAK);
        if (indentObj == null) {
            return false;
        }
        return indentObj.booleanValue();
    }
    /**
     * Sets AutoTrim on line when using Insert Break
     */
    public void setAutoTrimOnInsertBreak(boolean aFlag) {
        putClientProperty(SyntaxEditorPane.AUTO_TRIM_ON_INSERT_BREAK, new Boolean(aFlag));
    }

    public boolean getAutoTrimOnInsertBreak() {
        Boolean trimObj = (Boolean) getClientProperty(SyntaxEditorPane.AUTO_TRIM_ON_INSERT_BREAK);
        if (trimObj == null) {
            return false;
        }
        return trimObj.booleanValue();
    }

    /**
     * Each colour setter stores its value as a client property on this pane; it does not repaint
     * the pane.
     */
    public void setKeywordColor(Color aColor) {
        putClientProperty(KEYWORD_COLOR, aColor);
    }

    public Color getKeywordColor() {
        // Returns null when the colour was never set or was removed.
        return (Color) getClientProperty(KEYWORD_COLOR);
    }

    public void setCommonWordColor(Color aColor) {
        putClientProperty(COMMON_WORD_COLOR, aColor);
    }

    public Color getCommonWordColor() {
        return (Color) getClientProperty(COMMON_WORD_COLOR);
    }

    public void setCharLiteralColor(Color aColor) {
        putClientProperty(CHAR_LITERAL_COLOR, aColor);
    }

    public Color getCharLiteralColor() {
        return (Color) getClientProperty(CHAR_LITERAL_COLOR);
    }

    public void setMultiLineCommentColor(Color aColor) {
        putClientProperty(MULTI_LINE_COMMENT_COLOR, aColor);
    }

    public Color getMultiLineCommentColor() {
        return (Color) getClientProperty(MULTI_LINE_COMMENT_COLOR);
    }

    public void setNumericLiteralColor(Color aColor) {
        putClientProperty(NUMERIC_LITERAL_COLOR, aColor);
    }

    public Color getNumericLiteralColor() {
        return (Color) getClientProperty(NUMERIC_LITERAL_COLOR);
    }

    public void setSingleLineCommentColor(Color aColor) {
        putClientProperty(SINGLE_LINE_COMMENT_COLOR, aColor);
    }

    public Color getSingleLineCommentColor() {
        return (Color) getClientProperty(SINGLE_LINE_COMMENT_COLOR);
    }

    public void setStringLiteralColor(Color aColor) {
        putClientProperty(STRING_LITERAL_COLOR, aColor);
    }

    public Color getStringLiteralColor() {
        return (Color) getClientProperty(STRING_LITERAL_COLOR);
    }

    public void setOperatorColor(Color aColor) {
        putClientProperty(OPERATOR_COLOR, aColor);
    }

    public Color getOperatorColor() {
        return (Color) getClientProperty(OPERATOR_COLOR);
    }

    /**
     * Opens a 500 by 400 frame holding one editor inside a scroll pane, for trying the pane by
     * hand.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("SyntaxEditorPaneTest");
        frame.setSize(500, 400);
        SyntaxEditorPane editor = new SyntaxEditorPane();
        frame.getContentPane().add(new JScrollPane(editor));
        frame.setVisible(true);
    }
}
