package it.jKey.guiComponents.syntaxEditor;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

/**
 * Plain text document of a Java source. Each line element carries MultilineCommentAttribute
 * while a comment opened with slash-star is still open at the end of that line, so that
 * JavaViewFactory can colour the next line without scanning the text above it. The attribute is
 * brought up to date on every insert and remove, undo and redo included.
 */
public class SyntaxDocument extends PlainDocument {

    public static final Object MultilineCommentAttribute = "multilineComment";

    protected void fireInsertUpdate(DocumentEvent e) {
        int changedLine = updateCommentAttributes(e, e.getOffset() + e.getLength());
        super.fireInsertUpdate(e);
        repaintFrom(changedLine, e);
    }

    protected void fireRemoveUpdate(DocumentEvent e) {
        int changedLine = updateCommentAttributes(e, e.getOffset());
        super.fireRemoveUpdate(e);
        repaintFrom(changedLine, e);
    }

    /**
     * Scans the lines from the first that the edit touched or replaced, and on past end while the
     * state of a line changes. Returns the first line whose state changed, or -1.
     */
    private int updateCommentAttributes(DocumentEvent e, int end) {
        Element root = getDefaultRootElement();
        int line = root.getElementIndex(e.getOffset());
        if (e.getChange(root) != null) line = Math.min(line, e.getChange(root).getIndex());
        int lastEdited = root.getElementIndex(end);
        boolean open = line > 0 && isCommentOpen(root.getElement(line - 1));
        int firstChanged = -1;
        for (; line < root.getElementCount(); line++) {
            AbstractDocument.AbstractElement element = (AbstractDocument.AbstractElement) root.getElement(line);
            boolean wasOpen = isCommentOpen(element);
            open = isCommentOpenAtEnd(element, open);
            if (open != wasOpen) {
                if (open) element.addAttribute(MultilineCommentAttribute, MultilineCommentAttribute);
                else element.removeAttribute(MultilineCommentAttribute);
                if (firstChanged == -1) firstChanged = line;
            } else if (line >= lastEdited) {
                break;
            }
        }
        return firstChanged;
    }

    private static boolean isCommentOpen(Element line) {
        return line.getAttributes().isDefined(MultilineCommentAttribute);
    }

    /** Follows the comments, strings and character literals of one line. */
    private boolean isCommentOpenAtEnd(Element line, boolean open) {
        String text;
        try {
            text = getText(line.getStartOffset(), line.getEndOffset() - line.getStartOffset());
        } catch (BadLocationException e) {
            return open;
        }
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            char next = i + 1 < text.length() ? text.charAt(i + 1) : 0;
            if (open) {
                if (ch == '*' && next == '/') {
                    open = false;
                    i++;
                }
            } else if (ch == '/' && next == '/') {
                return false;
            } else if (ch == '/' && next == '*') {
                open = true;
                i++;
            } else if (ch == '"' || ch == '\'') {
                for (i++; i < text.length() && text.charAt(i) != ch && text.charAt(i) != '\n'; i++) {
                    if (text.charAt(i) == '\\') i++;
                }
            }
        }
        return open;
    }

    /**
     * The views repaint every line when lines come or go, and otherwise only the edited line; so
     * when the comment state of a line changed, a change of the lines is announced for the rest.
     */
    private void repaintFrom(int changedLine, DocumentEvent e) {
        Element root = getDefaultRootElement();
        if (changedLine == -1 || e.getChange(root) != null || changedLine + 1 >= root.getElementCount()) {
            return;
        }
        Element[] lines = { root.getElement(changedLine + 1) };
        int start = lines[0].getStartOffset();
        DefaultDocumentEvent change = new DefaultDocumentEvent(start, getLength() - start, DocumentEvent.EventType.CHANGE);
        change.addEdit(new ElementEdit(root, changedLine + 1, lines, lines));
        change.end();
        fireChangedUpdate(change);
    }
}
