package it.jKey.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * This class provide many facilities for a {@link JTextComponent}.
 */
public class TextComponentDecorator {

    /**
     * An option to the old API <code>JTextComponent</code> that force you
     * to attach listeners each time the <code>Document</code> is changes.
     */
    public static Map documentSwitchListenerMap = new HashMap();

    /**
     * Adds the specified document listener to receive document events from this
     * text component. Document listeners can also be registered on a Document
     * directly; such listeners will receive DocumentEvents when the Document
     * changes, whether or not a Document is currently displayed by this text
     * component. 
     * If the Document model changes, listeners will be transferred properly.
     * @param component the text component to which this listener will be added.
     * @param dl the listener to be notified of changes to the document.
     */
    public static void addDocumentListener(JTextComponent component,
        DocumentListener dl) {
        
        // The listener goes onto the current document now. The switch listener below re-attaches
        // it whenever the document is replaced.
        component.getDocument().addDocumentListener(dl);
        
        // Each component has exactly one DocumentSwitchListener, which is kept in the map and
        // registered once as a property change listener.
        if (documentSwitchListenerMap.containsKey(component)) {
            DocumentSwitchListener dsl = (DocumentSwitchListener)
                documentSwitchListenerMap.get(component);
                
            dsl.addDocumentListener(dl);
            
        } else {
            DocumentSwitchListener dsl = new DocumentSwitchListener();
            dsl.addDocumentListener(dl);
            
            component.addPropertyChangeListener(dsl);
            documentSwitchListenerMap.put(component, dsl);
        }
        
    }
    
    /**
     * Removes the specified listener so that it no longer receives document
     * events from this text component. That is, this method unregisters an
     * interested third party so that it no longer listens to changes to this
     * text component. This also unregisters any listeners that were
     * transferred if the Document model changed.
     * @param component the text component to which this listener will added.
     * @param dl the listener to be notified of changes to the document.
     */
    public static void removeDocumentListener(JTextComponent component,
        DocumentListener dl) {
        
        // Removes the listener from the current document and from the set that moves with document
        // replacements.
        component.getDocument().removeDocumentListener(dl);

        DocumentSwitchListener dsl = (DocumentSwitchListener)
            documentSwitchListenerMap.get(component);
            
        dsl.removeDocumentListener(dl);
        
        // The map entry and the switch listener are dropped only when neither document nor
        // undoable edit listeners remain, since one switch listener serves both kinds.
        if (dsl.getListenersCount() == 0) {
            documentSwitchListenerMap.remove(component);
            component.removePropertyChangeListener(dsl);
        }
    }

    /**
     * Adds the specified undoable edit listener to receive edit events from
     * this text component. Edit listeners can also be registered on a Document
     * directly; such listeners will receive edit events when the Document
     * changes, whether or not a Document is currently displayed by this text
     * component.
     * If the Document model changes, listeners will be transferred properly.
     * @param component the text component to which this listener will added.
     * @param l the listener to be notified of values of undoable editable.
     */
    public static void addUndoableEditListener(JTextComponent component,
        UndoableEditListener l) {
        
        // Attached to the current document now and moved on document replacement by the same
        // per-component switch listener.
        component.getDocument().addUndoableEditListener(l);

        if (documentSwitchListenerMap.containsKey(component)) {
            DocumentSwitchListener dsl = (DocumentSwitchListener)
                documentSwitchListenerMap.get(component);
                
            dsl.addUndoableEditListener(l);
        } else {
            DocumentSwitchListener dsl = new DocumentSwitchListener();
            dsl.addUndoableEditListener(l);
            
            component.addPropertyChangeListener(dsl);
            documentSwitchListenerMap.put(component, dsl);
        }
    }

    /**
     * Removes the specified listener so that it no longer receives undoable
     * edit events from this text component. That is, this method unregisters an
     * interested third party so that it no longer listens to changes to this
     * text component. This also unregisters any listeners that were
     * transferred if the Document model changed.
     * @param component the text component to which this listener will be added.
     * @param l the undoable edit event in the text.
     */
    public static void removeUndoableEditListener(JTextComponent component,
        UndoableEditListener l) {
        
        component.getDocument().removeUndoableEditListener(l);

        DocumentSwitchListener dsl = (DocumentSwitchListener)
            documentSwitchListenerMap.get(component);
            
        dsl.removeUndoableEditListener(l);
        
        if (dsl.getListenersCount() == 0) {
            documentSwitchListenerMap.remove(component);
            component.removePropertyChangeListener(dsl);
        }
    }

    /**
     * Allows the programmer to highlight a single line in specified
     * {@link JTextComponent}
     * @param textComponent the {@link JTextComponent} in which specified
     * <tt>row</tt> will be highlighted.
     * @param row the row that will be highlighted.
     */
    public static void highlightLine(JTextComponent textComponent, int row) {
        // Row is 1-based, so row 1 is element 0 of the root element.
        Element line = textComponent.getDocument().getDefaultRootElement().
            getElement(row - 1);

        int start = line.getStartOffset();
        int end = line.getEndOffset();
        // A line's end offset lies past its newline, so one is subtracted to leave the newline
        // out. In "ab\ncd", row 1 spans offsets 0 to 3 and selects 0 to 2, which is "ab".
        if (start < end) end--;

        textComponent.requestFocus();
        textComponent.select(start, end);        
    }

    /**
     * Creates a {@link Reader} on corresponding part of specified
     * {@link JTextComponent}
     * @param textComponent the {@link JTextComponent} to be reading.
     * @param offset the begin offset of the path of the <tt>textComponent</tt>
     * that will be readed.
     * @param length the length of the path of the <tt>textComponent</tt> that
     * will be readed.
     * @return a {@link Reader} on corresponding part of the
     * {@link JTextComponent}.
     */
    public static Reader getDocumentReader(JTextComponent textComponent,
        int offset, int length) throws BadLocationException {

        return new DocumentReader(textComponent.getDocument(), offset, length);
    }

    /**
     * Creates a {@link Reader} on entire <tt>textComponent</tt>.
     * @param textComponent the {@link JTextComponent} to be reading.
     * @return a {@link Reader} on entire <tt>textComponent</tt>.
     */
    public static Reader getDocumentReader(JTextComponent textComponent) {
        try {
            // Reading from 0 to the current length is always in range, so the catch is not
            // expected to run. If it does, the caller receives null.
            return new DocumentReader(textComponent.getDocument());
        } catch (BadLocationException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Convert the specified {@link TextPosition} in a caret position
     * @param textPosition the {@link TextPosition} to be converted.
     * @param textComponent the {@link JTextComponent} in which
     * <tt>textPosition</tt> will be converted.
     * @return the {@link TextPosition} as caret position.
     */
    public static int caretPositionFromTextPosition(JTextComponent
        textComponent, TextPosition textPosition) {

        // Row and column are both 1-based. In "ab\ncd", position (2, 2) gives 3 + 2 - 1 = 4, the
        // offset of 'd'.
        return textComponent.getDocument().getDefaultRootElement().
            getElement(textPosition.getRow() - 1).getStartOffset() +
            textPosition.getColumn() - 1;
    }

    /**
     * Convert the specified caret position.
     * @param textComponent the {@link JTextComponent} in wich
     * <tt>caretPos</tt> is applied.
     * @param caretPos the caret position to be converted.
     * @return the specified caret position as {@link TextPosition}.
     */
    public static TextPosition textPositionFromCaretPosition(JTextComponent
        textComponent, int caretPos) {

        Element parentRoot = textComponent.getDocument().
            getDefaultRootElement();

        // The index of the line that holds the offset, counted from 0.
        int row = parentRoot.getElementIndex(caretPos);
        int column = caretPos - parentRoot.getElement(row).getStartOffset();

        // Converted to 1-based values, the inverse of caretPositionFromTextPosition. In "ab\ncd",
        // offset 4 gives (2, 2).
        return new TextPosition(row + 1, column + 1);
    }

    /**
     * Get the relative row in <tt>textComponent</tt> of specified caret
     * position.
     * @param textComponent the {@link JTextComponent} in which specified caret
     * position is applied.
     * @param caretPos the caret position to be converted.
     * @return the row in <tt>textComponent</tt> corresponding to the specified
     * caret offset.
     */
    public static int getRowFromCaretPosition(JTextComponent textComponent,
        int caretPos) {

        // A 1-based row, the same value textPositionFromCaretPosition reports.
        return textComponent.getDocument().getDefaultRootElement().
            getElementIndex(caretPos) + 1;
    }

    /**
     * Get the relative column in <tt>textComponent</tt> of specified caret
     * position.
     * @param textComponent the {@link JTextComponent} in which specified caret
     * position is applied.
     * @param caretPos the caret position to be converted.
     * @return the column in <tt>textComponent</tt> corresponding to the
     * specified caret offset.
     */
    public static int getColumnFromCaretPosition(JTextComponent textComponent,
        int caretPos) {

        Element parentRoot = textComponent.getDocument().
            getDefaultRootElement();

        int row = parentRoot.getElementIndex(caretPos);
        int column = caretPos - parentRoot.getElement(row).getStartOffset();

        // A 1-based column, the same value textPositionFromCaretPosition reports.
        return column + 1;
    }

    /**
     * A convenient ancestor <code>PropertyChangeListener</code> that
     * takes automatically all the <code>DocumentListener</code>s added by
     * a programmer to a <code>JTextComponent</code>.
     */
    static class DocumentSwitchListener implements PropertyChangeListener {

        /**
         * All documents events registered under the old Java API through
         * <code>JTextComponent.addDocumentListener(DocumentListener)</code>.
         */
        private Collection documentListeners = new ArrayList();

        /**
         * All undoable events registered under the old Java API through
         * <code>JTextComponent.addUndoableEditListener(UndoableEditListener)</code>.
         */
        private Collection undoableEditListeners = new ArrayList();

        /**
         * Creates a new <code>DocumentSwitchListener</code>.
         */
        public DocumentSwitchListener() {
        }

        /**
         * Ads a <code>DocumentListener</code> to this <code>JTextComponent</code>.
         * @param dl the <code>DocumentListener</code> to add to this
         * <code>JTextComponent</code>.
         */
        public void addDocumentListener(DocumentListener dl) {
            documentListeners.add(dl);
        }

        /**
         * Removes a <code>DocumentListener</code> to this <code>JTextComponent</code>.
         * @param dl the <code>DocumentListener</code> to remove to this
         * <code>JTextComponent</code>.
         */
        public void removeDocumentListener(DocumentListener dl) {
            documentListeners.remove(dl);
        }

        /**
         * Ads a <code>UndoableEditListener</code> to this <code>JTextComponent</code>.
         * @param l the <code>UndoableEditListener</code> to add to this
         * <code>JTextComponent</code>.
         */
        public void addUndoableEditListener(UndoableEditListener l) {
            undoableEditListeners.add(l);
        }

        /**
         * Removes a <code>UndoableEditListener</code> to this <code>JTextComponent</code>.
         * @param l the <code>UndoableEditListener</code> to remove to this
         * <code>JTextComponent</code>.
         */
        public void removeUndoableEditListener(UndoableEditListener l) {
            undoableEditListeners.remove(l);
        }

        /**
         * Returns the number of <code>DocumentListener</code>s and
         * <code>UndoableEditListener</code>s registered.
         * @return the number of all listeners registered.
         */
        public int getListenersCount() {
            // Counts both kinds together. The decorator uses a total of zero to drop this listener
            // from its map.
            return documentListeners.size() + undoableEditListeners.size();
        }

        /**
         * All documents events coming from the <code>JTextComponent</code> are
         * passed through this method.
         * When the <code>Document</code> of the component is replaced, all
         * registered listeners are moved from the old document to the new one.
         * @param evt the event fired from the
         * <code>JTextComponent</code>.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            // JTextComponent fires the "document" property when its document is replaced. All
            // other property changes are ignored.
            if (evt.getPropertyName().equals("document")) {
                Iterator it = documentListeners.iterator();

                while(it.hasNext()) {
                    DocumentListener dl = (DocumentListener) it.next();

                    Document oldDoc = (Document) evt.getOldValue();
                    Document newDoc = (Document) evt.getNewValue();

                    // Each listener is removed from the old document before being added to the new
                    // one, so it never hears from both.
                    oldDoc.removeDocumentListener(dl);
                    newDoc.addDocumentListener(dl);
                }

                it = undoableEditListeners.iterator();

                while(it.hasNext()) {
                    UndoableEditListener l = (UndoableEditListener) it.next();

                    Document oldDoc = (Document) evt.getOldValue();
                    Document newDoc = (Document) evt.getNewValue();

                    // Undoable edit listeners are moved the same way as document listeners.
                    oldDoc.removeUndoableEditListener(l);
                    newDoc.addUndoableEditListener(l);
                }
            }
        }
    } // DocumentSwitchListener

} // TextComponentDecorator
