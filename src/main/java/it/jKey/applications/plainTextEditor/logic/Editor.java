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

/**
 * Operations on one editable text document. Offsets count characters from the start of the
 * document.
 */
public interface Editor
  extends Serializable {
  public abstract void addCaretListener(CaretListener caretlistener);

  public abstract void removeCaretListener(CaretListener
    caretlistener);

  public abstract void addDocumentListener(DocumentListener documentlistener);

  public abstract void removeDocumentListener(DocumentListener
    documentlistener);

  /**
   * Takes an offset and a length.
   */
  public abstract void remove(int i, int j)
    throws BadLocationException;

  public abstract void highlightLine(int i);

  public abstract int getLength();

  public abstract char getCharAt(int i)
    throws BadLocationException;

  public abstract void insertString(int i, String s)
    throws BadLocationException;

  public abstract String getText(int i, int j)
    throws BadLocationException;

  public abstract void cut();

  public abstract void copy();

  public abstract void paste();

  public abstract void undo()
    throws CannotUndoException;

  public abstract void redo()
    throws CannotRedoException;

  public abstract void moveCaretPosition(int i);

  public abstract void read(Reader reader)
    throws IOException;

  public abstract void write(Writer writer)
    throws IOException;

  /**
   * Takes a start and an end offset.
   */
  public abstract void select(int i, int j);

  public abstract void selectAll();

  public abstract void setCaretPosition(int i);

  public abstract int getCaretPosition();

  public abstract void setText(String s);

  public abstract String getText();

  /**
   * Searches from the selection start, so the current match can be found again.
   */
  public abstract void goToStringFromActualOffset(String s, boolean flag)
    throws NotFoundException;

  /**
   * Searches from one past the selection start and wraps at the end of the document.
   */
  public abstract void goToStringFromNextOffset(String s, boolean flag)
    throws NotFoundException;

  /**
   * Searches from the given offset to the end, then from the start up to that offset.
   */
  public abstract void goToString(String s, boolean flag, int i)
    throws NotFoundException, BadLocationException;

  /**
   * Searches only within [i, j), without wrapping.
   */
  public abstract void goToString(String s, boolean flag, int i, int j)
    throws NotFoundException, BadLocationException;

  public abstract void replaceStringFromActualOffset(String s, String s1,
    boolean flag)
    throws NotFoundException;

  public abstract void replaceStringFromOffset(String s, String s1,
    boolean flag, int i)
    throws NotFoundException, BadLocationException;

  public abstract void replaceStringInRange(String s, String s1,
    boolean flag, int i, int j)
    throws NotFoundException, BadLocationException;

  /**
   * Replaces every match from the start of the document onward.
   */
  public abstract void replaceAll(String s, String s1, boolean flag);

  public abstract void replaceSelection(String s);

  public abstract String getSelectedText();

  public abstract int getSelectionStart();

  public abstract void setSelectionStart(int i);

  public abstract int getSelectionEnd();

  public abstract void setSelectionEnd(int i);

  public abstract Reader getDocumentReader(int i, int j)
    throws BadLocationException;

  public abstract Reader getDocumentReader();

  public abstract int caretPositionFromTextPosition(TextPosition textposition);

  public abstract TextPosition textPositionFromCaretPosition(int i);

  public abstract JTextComponent getEditorComponent();
}
