package it.jKey.util;

/**
 * It represents an exceptional event that occurs during the parsing process.
 */

public class ParsingException extends Exception {

    /**
     * The start position of the exceptional event within the parsed text.
     */
    private TextPosition startPosition;

    /**
     * The end position of the exceptional event within the parsed text.
     */
    private TextPosition endPosition;

    /**
     * Create a new instance of <code>ParsingException</code>. It represents
     * an exceptional event that occur during the parsing of a text.
     * @param message the explanation of the exceptional event.
     * @param startPosition the <code>TextPosition</code> of the first
     * character in the text that caused the exceptional event.
     * @param endPosition the <code>TextPosition</code> of the last character
     * in the text that caused the exceptional event.
     */
    public ParsingException(String message, TextPosition startPosition,
            TextPosition endPosition) {

        super(message);

        // Both positions are stored as given. Nothing checks for null or that start is not after
        // end.
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    /**
     * Return the start position of the exceptional event.
     * @return the start position of the exceptional event.
     */
    public TextPosition getStartPosition() {
        return startPosition;
    }

    /**
     * Return the end position of the exceptional event.
     * @return the end position of the exceptional event.
     */
    public TextPosition getEndPosition() {
        return endPosition;
    }

}
