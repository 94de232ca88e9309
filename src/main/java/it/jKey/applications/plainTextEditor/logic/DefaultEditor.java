/*
 * Implements the Editor operations on top of one Swing text component, mostly by passing calls to
 * the component or its document. Undo and redo come from an UndoManager fed by a listener proxy.
 * When the component is replaced, that proxy moves to the new component and the edit history is
 * cleared. Search reads a document range line by line, maps a hit back to document offsets through
 * the root element's line elements, and selects it. Replace methods search first and then
 * overwrite that selection, and replaceAll repeats this from the caret until nothing matches.
 */
package it.jKey.applications.plainTextEditor.logic;

import it.jKey.util.TextComponentDecorator;
import it.jKey.util.TextPosition;

import java.beans.EventHandler;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Locale;

import javax.swing.JTextArea;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class DefaultEditor
  implements Editor {
  private JTextComponent textComponent;
  private Segment segment;// reused by getCharAt
  private UndoManager undoManager;
  private UndoableEditListener undoableEditListener;

  public DefaultEditor() {
    this(new JTextArea());
  }

  /**
   * The undo manager and the listener proxy must exist before setTextComponent runs, because that
   * method registers the proxy.
   */
  public DefaultEditor(JTextComponent c) {
    segment = new Segment();
    undoManager = new UndoManager();
    // Proxy that passes each event's "edit" property to undoManager.addEdit.
    undoableEditListener = EventHandler.create(UndoableEditListener.class,
      undoManager, "addEdit", "edit");
    setTextComponent(c);
  }

  /**
   * Edits recorded for the old component are discarded so that undo never replays them on the new
   * document. On the first call the old component is null, so only the registration happens.
   */
  public void setTextComponent(JTextComponent c) {
    if (textComponent != null) {
      TextComponentDecorator.removeUndoableEditListener(textComponent,
        undoableEditListener);
      undoManager.discardAllEdits();
    }
    textComponent = c;
    TextComponentDecorator.addUndoableEditListener(textComponent,
      undoableEditListener);
  }

  public JTextComponent getTextComponent() {
    return textComponent;
  }

  public JTextComponent getEditorComponent() {
    return textComponent;
  }

  public void addCaretListener(CaretListener l) {
    textComponent.addCaretListener(l);
  }

  public void removeCaretListener(CaretListener l) {
    textComponent.removeCaretListener(l);
  }

  public void addDocumentListener(DocumentListener l) {
    TextComponentDecorator.addDocumentListener(textComponent, l);
  }

  public void removeDocumentListener(DocumentListener l) {
    TextComponentDecorator.removeDocumentListener(textComponent, l);
  }

  public void remove(int offset, int length)
    throws BadLocationException {
    textComponent.getDocument().remove(offset, length);
  }

  public void highlightLine(int lineNumber) {
    TextComponentDecorator.highlightLine(textComponent, lineNumber);
  }

  public int getLength() {
    return textComponent.getDocument().getLength();
  }

  /**
   * Fills the shared segment with one character and returns it, with no new String per call. An
   * offset outside the document throws BadLocationException.
   */
  public char getCharAt(int offset)
    throws BadLocationException {
    textComponent.getDocument().getText(offset, 1, segment);
    return segment.array[segment.offset];
  }

  public void insertString(int offset, String s)
    throws BadLocationException {
    textComponent.getDocument().insertString(offset, s, null);
  }

  public String getText(int offset, int length)
    throws BadLocationException {
    return textComponent.getDocument().getText(offset, length);
  }

  public void cut() {
    textComponent.cut();
  }

  public void copy() {
    textComponent.copy();
  }

  public void paste() {
    textComponent.paste();
  }

  public void undo() throws CannotUndoException {
    undoManager.undo();
  }

  public void redo() throws CannotRedoException {
    undoManager.redo();
  }

  public void moveCaretPosition(int pos) {
    textComponent.moveCaretPosition(pos);
  }

  public void read(Reader in) throws IOException {
    textComponent.read(in, null);
  }

  public void write(Writer out) throws IOException {
    textComponent.write(out);
  }

  public void select(int selectionStart, int selectionEnd) {
    textComponent.select(selectionStart, selectionEnd);
  }

  public void selectAll() {
    textComponent.selectAll();
  }

  public void setCaretPosition(int position) {
    textComponent.setCaretPosition(position);
  }

  public int getCaretPosition() {
    return textComponent.getCaretPosition();
  }

  public void setText(String s) {
    textComponent.setText(s);
  }

  /**
   * Returns the whole document text, or an empty string if reading it throws.
   */
  public String getText() {
    try {
      return textComponent.getText(0, textComponent.getDocument().getLength());
    }
    catch (Exception e) {
      return "";
    }
  }

  /**
   * Starts at the selection start, so a match that is already selected is found again rather than
   * skipped.
   */
  public void goToStringFromActualOffset(String s, boolean caseSensitive)
    throws NotFoundException {
    int initialOffset = textComponent.getSelectionStart();
    try{
      goToString(s, caseSensitive, initialOffset);
    }catch(BadLocationException e){
      
    }
  }

  /**
   * Starts one past the selection start so that repeated calls move on to the next match. The
   * modulo wraps a start past the last character back to 0; for example, length 10 with the
   * selection at 9 gives 0. An empty document throws NotFoundException before the modulo could
   * divide by zero.
   */
  public void goToStringFromNextOffset(String s, boolean caseSensitive)
    throws NotFoundException {
    int initialOffset = textComponent.getSelectionStart();
    int length = textComponent.getDocument().getLength();
    if (length == 0) {
      throw new NotFoundException();
    }
    try{
      goToString(s, caseSensitive, (initialOffset + 1) % length);
    }catch(BadLocationException e){
      
    }
  }

  /**
   * Covers the whole document with wrap-around. The first pass searches [initialOffset, length),
   * and the second searches from 0 up to min(initialOffset + s.length() - 1, length).
   */
  public void goToString(String s, boolean caseSensitive,
    int initialOffset)

    throws NotFoundException, BadLocationException {
    int length = textComponent.getDocument().getLength();

    try {
      // Searches from the offset to the end first, then wraps to the start, up to a match that
      // would run across the offset.
      goToString(s, caseSensitive, initialOffset, length);
    }
    catch (NotFoundException e) {
      // For example, a start of 10 and a 4-character string make the second pass search [0, 13).
      goToString(s, caseSensitive, 0, Math.min(initialOffset + s.length() - 1, length));
    }
  }

  /**
   * Reads the range through a line reader and runs indexOf on each line in turn; the first hit is
   * focused and selected. Lines are tracked as root-element indexes, beginning at the element that
   * holds initialOffset. A match that spans a line break is never found, because each line is
   * checked on its own.
   */
  public void goToString(String s, boolean caseSensitive,
    int initialOffset, int finalOffset)

    throws NotFoundException, BadLocationException {
    // An empty search string never matches.
    if (s.length() == 0) {
      throw new NotFoundException();
    }
    if (caseSensitive == false) {
      // Both the search string and each line are lowercased with the default locale, so matching
      // ignores case.
      s = s.toLowerCase(Locale.getDefault());
    }
    Reader sr = getDocumentReader(initialOffset, finalOffset - initialOffset);
    BufferedReader br = new BufferedReader(sr);
    String lineString = "";
    int i, index, localOffset;

    // The first line from the reader begins partway into its element, so its hits are shifted by
    // the distance from that element's start to initialOffset.
    i = textComponent.getDocument().getDefaultRootElement().
      getElementIndex(initialOffset);
    //localOffset rispetto all'elemento corrente
    localOffset =
      initialOffset -
      textComponent.getDocument().getDefaultRootElement().getElement(i).
      getStartOffset();
    try {
      while ( (lineString = br.readLine()) != null) {
        if (caseSensitive == false) {
          lineString = lineString.toLowerCase(Locale.getDefault());
        }
        index = lineString.indexOf(s);
        if (index != -1) {
          textComponent.
            requestFocus();
          // A hit's position is the line start plus localOffset plus index. For example, a range
          // starting at 25 in a line starting at 20, with a hit at index 3, selects from 28 to 28
          // + s.length().
          textComponent.
            select(textComponent.getDocument().getDefaultRootElement().
            getElement(i).getStartOffset() + localOffset + index,
            textComponent.getDocument().getDefaultRootElement().
            getElement(i).getStartOffset() + localOffset + index +
            s.length());
          return;
        }
        // Later lines are read from their start, so the shift applies only to the first line, and
        // i follows each line that readLine consumes.
        localOffset = 0;
        i++;
      }
    }
    catch (IOException e) {
    }
    // Reached when no line in the range matches, or when reading stops on an IOException.
    throw new NotFoundException();
  }

  public void replaceStringFromActualOffset(String originalString,
    String replacementString,
    boolean caseSensitive)
    throws NotFoundException {
    try{
    replaceStringFromOffset(originalString, replacementString, caseSensitive,
      textComponent.getSelectionStart());
    }catch(BadLocationException e){}
  }
  /**
   * The match stays selected after goToString, and replaceSelection then overwrites exactly that
   * text.
   */
  public void replaceStringFromOffset(String originalString,
    String replacementString,
    boolean caseSensitive,
    int initialOffset)
    throws NotFoundException, BadLocationException{
    goToString(originalString, caseSensitive, initialOffset);
    textComponent.replaceSelection(replacementString);
  }

  public void replaceStringInRange(String originalString,
    String replacementString,
    boolean caseSensitive,
    int initialOffset,
    int finalOffset)
    throws NotFoundException, BadLocationException {
    goToString(originalString, caseSensitive, initialOffset, finalOffset);
    textComponent.replaceSelection(replacementString);
  }

  /**
   * Starts at offset 0 and always searches from the caret, which sits after each inserted
   * replacement, so replaced text is not searched again. The loop ends at the first
   * NotFoundException, which an empty search string raises at once.
   */
  public void replaceAll(String originalString,
    String replacementString,
    boolean caseSensitive) {
    textComponent.setCaretPosition(0);
    for (; ; ) {
      try {
        replaceStringInRange(originalString, replacementString, caseSensitive,
          textComponent.getCaretPosition(),
          textComponent.getDocument().getLength());
      }
      catch (BadLocationException e) {
      }
      catch (NotFoundException e1) {
        break;
      }
    }
  }

  public void replaceSelection(String s) {
    textComponent.replaceSelection(s);
  }

  public String getSelectedText() {
    return textComponent.getSelectedText();
  }

  public int getSelectionStart() {
    return textComponent.getSelectionStart();
  }

  public void setSelectionStart(int selectionStart) {
    textComponent.setSelectionStart(selectionStart);
  }

  public int getSelectionEnd() {
    return textComponent.getSelectionEnd();
  }

  /**
   * Gives a Reader over [offset, offset + length) of the document; the range search reads through
   * this.
   */
  public Reader getDocumentReader(int offset, int length)
    throws BadLocationException {
    return TextComponentDecorator.getDocumentReader(textComponent, offset,
      length);
  }

  public Reader getDocumentReader() {
    return TextComponentDecorator.getDocumentReader(textComponent);
  }

  public void setSelectionEnd(int selectionEnd) {
    textComponent.setSelectionEnd(selectionEnd);
  }

  public int caretPositionFromTextPosition(TextPosition tp) {
    return TextComponentDecorator.caretPositionFromTextPosition(textComponent,
      tp);
  }

  public TextPosition textPositionFromCaretPosition(int caretPosition) {
    return TextComponentDecorator.textPositionFromCaretPosition(textComponent,
      caretPosition);
  }
}
