package it.jKey.util;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;

/**
 * This a <code>Document</code> implementation of the standard
 * {@link Reader} class.
 */
public class DocumentReader extends Reader {

    /**
     * The implementation of the reader.
     */
    private CharArrayReader documentReaderImpl;

    /**
     * This field will be set to <code>false</code> when the underlying
     * document changes.
     */
    private boolean valid = true;

    /**
     * The document read and the listener that invalidates this reader, removed on close.
     */
    private Document document;
    private DocumentListener invalidator;

    /**
     * Creates a new DocumentReader that reads this document.
     * @param document the document that will be parsed by this reader.
     */
    public DocumentReader(Document document) throws BadLocationException {
        // Covers the whole document, from offset 0 to its current length.
        this(document, 0, document.getLength());
    }

    /**
     * Creates a new DocumentReader that reads this document.
     * @param document the document that will be parsed by this reader.
     * @param offset the startin offset of the document that will be red by this
     * reader.
     * @param length the lenth of the document that will be red by this reader.
     */
    public DocumentReader(Document document, int offset, int length)
        throws BadLocationException {

        // The text is taken once, here. Later edits never show up in what this reader returns;
        // they only invalidate it.
        Segment segment = new Segment();
        // An offset or length outside the document throws here, before any listener is registered.
        // A failed construction therefore leaves nothing attached to the document.
        document.getText(offset, length, segment);

        documentReaderImpl = new CharArrayReader(segment.array,
            segment.offset, segment.count);

        // The listener is an inner class, so it holds this reader. The document keeps the reader
        // reachable until closing or an invalidating change removes the listener.
        this.document = document;
        invalidator = new ReaderInvalidator(offset, length);
        document.addDocumentListener(invalidator);
    }

    /**
     * Close this reader.
     */
    public void close() {
        // Closing does not check validity, so a reader can always be closed, even after the
        // document changed.
        documentReaderImpl.close();
        document.removeDocumentListener(invalidator);
    }

    /**
     * Delegates to the dedicated <code>Reader</code>.
     * @param readAheadLimit the argument to pass to the implemention reader's
     * <code>mark</code> method.
     */
    public void mark(int readAheadLimit) throws IOException {
        if (isValid())
            documentReaderImpl.mark(readAheadLimit);
        else
            throw new IOException();
    }

    /**
     * Delegates to the dedicated <code>Reader</code>.
     */
    public boolean markSupported() {
        // Does not check validity, so it answers even after the document changed.
        return documentReaderImpl.markSupported();
    }

    /**
     * Delegates to the dedicated <code>Reader</code>.
     */
    public int read() throws IOException {
        // Every read-style method follows the same rule. Once invalidated, it throws IOException
        // instead of returning stale text.
        if (isValid())
            return documentReaderImpl.read();
        else
            throw new IOException();
    }

    /**
     * Delegates to the dedicated <code>Reader</code>.
     * @param cbuf the argument to pass to the implemention reader's
     * <code>read</code> method.
     */
    public int read(char[] cbuf) throws IOException {
        if (isValid())
            return documentReaderImpl.read(cbuf);
        else
            throw new IOException();
    }

    /**
     * Delegates to the dedicated <code>Reader</code>.
     * @param cbuf the argument to pass to the implemention reader's
     * <code>read</code> method.
     * @param off the argument to pass to the implemention reader's
     * <code>read</code> method.
     * @param len the argument to pass to the implemention reader's
     * <code>read</code> method.
     */
    public int read(char[] cbuf, int off, int len) throws IOException {
        if (isValid())
            return documentReaderImpl.read(cbuf, off, len);
        else
            throw new IOException();
    }

    /**
     * Delegates to the dedicated <code>Reader</code>
     */
    public boolean ready() throws IOException {
         if (isValid())
            return documentReaderImpl.ready();
        else
            throw new IOException();
    }

    /**
     * Delegates to the dedicated <code>Reader</code>.
     */
    public void reset() throws IOException {
        if (isValid())
            documentReaderImpl.reset();
        else
            throw new IOException();
    }

    /**
     * Delegates to the dedicated <code>Reader</code>.
     * @param n the argument to pass to the implemention reader's
     * <code>skip</code> method.
     */
    public long skip(long n) throws IOException {
        if (isValid())
            return documentReaderImpl.skip(n);
        else
            throw new IOException();
    }

    /**
     * Returns <code>true</code> if this reader is still corrently reading the
     * document, <code>false</code> if the document changed and thus this
     * reader is useless for the purpose it has been created.
     */
    private boolean isValid() {
        return valid;
    }

    /**
     * Makes this reader useless.
     */
    private void invalidate() {
        valid = false;
    }

    /**
     * When changes are made to underlying document this class will notify
     * User that this reader is useless becasue of these changes.
     */
    class ReaderInvalidator implements DocumentListener {

        /**
         * The starting offset that this reader uses.
         */
        private int startOffset;

        /**
         * The lenth of the document that this reader uses.
         */
        private int length;

        /**
         * Creates a new <code>ReaderInvalidator</code> that listens
         * to the changes made to this reader's <code>Document</code>.
         */
        public ReaderInvalidator(int offset, int length) {
            startOffset = offset;
            this.length = length;
        }

        /**
         * Called when a change is made to the document.
         * @param e the event fired from the document.
         */
        public void changedUpdate(DocumentEvent e) {
            maybeInvalidate(e);
        }

        /**
         * Called when an update is inserted into the document.
         * @param e the event fired from the document.
         */
        public void insertUpdate(DocumentEvent e) {
            maybeInvalidate(e);
        }

        /**
         * Called when an update is removed from the document.
         * @param e the event fired from the document.
         */
        public void removeUpdate(DocumentEvent e) {
            maybeInvalidate(e);
        }

        /**
         * This method will invalidate the reader if needed.
         * @param e the event fired from the document.
         */
        private void maybeInvalidate(DocumentEvent e) {
            Document d = e.getDocument();

            // Any change starting before the end of the read range invalidates the reader,
            // including one before the range that shifts it. Example: offset 10 and length 5 give
            // an end of 15. A change at offset 14 or 3 invalidates; a change at 15 or later does
            // not.
            if (e.getOffset() < (startOffset + length))  {
                // The listener unregisters itself on the first invalidating event, so invalidation
                // happens at most once.
                d.removeDocumentListener(this);
                invalidate();
            }
        }
    } // ReaderInvalidator

} // DocumentReader
