/*
 * Defines what a text editor offers the application: listener registration, reading and changing
 * the document, clipboard, undo and redo, caret and selection control, stream I/O, search and
 * replace, and conversion between caret offsets and TextPosition values. Because it extends
 * Serializable, every implementation is a serializable type. Search and replace methods report a
 * miss with NotFoundException and a bad offset with BadLocationException.
 */
package it.jKey.applications.plainTextEditor.logic;

import it.jKey.util.TextPosition;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import javax.swing.event.CaretListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public interface Editor
  extends Serializable {
  public abstract void addCaretListener(CaretListener listener);

  public abstract void removeCaretListener(CaretListener
    listener);

  public abstract void addDocumentListener(DocumentListener listener);

  public abstract void removeDocumentListener(DocumentListener
    listener);

  public abstract void remove(int offset, int length)
    throws BadLocationException;

  public abstract void highlightLine(int lineNumber);

  public abstract int getLength();

  /**
   * Returns the single character at offset; valid offsets run from 0 to getLength() - 1.
   */
  public abstract char getCharAt(int offset)
    throws BadLocationException;

  public abstract void insertString(int offset, String text)
    throws BadLocationException;

  public abstract String getText(int offset, int length)
    throws BadLocationException;

  public abstract void cut();

  public abstract void copy();

  public abstract void paste();

  public abstract void undo()
    throws CannotUndoException;

  public abstract void redo()
    throws CannotRedoException;

  public abstract void moveCaretPosition(int position);

  public abstract void read(Reader in)
    throws IOException;

  public abstract void write(Writer out)
    throws IOException;

  public abstract void select(int selectionStart, int selectionEnd);

  public abstract void selectAll();

  public abstract void setCaretPosition(int position);

  public abstract int getCaretPosition();

  public abstract void setText(String text);

  public abstract String getText();

  /**
   * Searches from the start of the current selection, wrapping to the start of the document, and
   * selects the match.
   */
  public abstract void goToStringFromActualOffset(String searchString,
    boolean caseSensitive)
    throws NotFoundException;

  /**
   * Like goToStringFromActualOffset but starts one character later, so repeated calls step through
   * successive matches.
   */
  public abstract void goToStringFromNextOffset(String searchString,
    boolean caseSensitive)
    throws NotFoundException;

  /**
   * Searches the whole document, beginning at initialOffset and wrapping to the start, and selects
   * the first match.
   */
  public abstract void goToString(String searchString, boolean caseSensitive,
    int initialOffset)
    throws NotFoundException, BadLocationException;

  /**
   * Searches only within [initialOffset, finalOffset), without wrapping.
   */
  public abstract void goToString(String searchString, boolean caseSensitive,
    int initialOffset, int finalOffset)
    throws NotFoundException, BadLocationException;

  public abstract void replaceStringFromActualOffset(String originalString,
    String replacementString, boolean caseSensitive)
    throws NotFoundException;

  /**
   * Finds the next match from initialOffset, with wrap-around, and replaces it with
   * replacementString.
   */
  public abstract void replaceStringFromOffset(String originalString,
    String replacementString, boolean caseSensitive, int initialOffset)
    throws NotFoundException, BadLocationException;

  public abstract void replaceStringInRange(String originalString,
    String replacementString, boolean caseSensitive, int initialOffset,
    int finalOffset)
    throws NotFoundException, BadLocationException;

  /**
   * Replaces every match in the document; unlike the other replace methods, it declares no
   * exception when nothing matches.
   */
  public abstract void replaceAll(String originalString,
    String replacementString, boolean caseSensitive);

  public abstract void replaceSelection(String text);

  public abstract String getSelectedText();

  public abstract int getSelectionStart();

  public abstract void setSelectionStart(int selectionStart);

  public abstract int getSelectionEnd();

  public abstract void setSelectionEnd(int selectionEnd);

  /**
   * Gives a Reader over [offset, offset + length) of the text; search in DefaultEditor reads
   * ranges through this.
   */
  public abstract Reader getDocumentReader(int offset, int length)
    throws BadLocationException;

  public abstract Reader getDocumentReader();

  public abstract int caretPositionFromTextPosition(TextPosition position);

  public abstract TextPosition textPositionFromCaretPosition(int caretPosition);

  /**
   * Returns the Swing component that holds and displays the text.
   */
  public abstract JTextComponent getEditorComponent();
}
