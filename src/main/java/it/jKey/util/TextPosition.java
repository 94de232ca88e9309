package it.jKey.util;

/**
 * This class represents a single position in a text. A text can be considered
 * as a array of chars divided in lines. With the method this class allows
 * you to maintain the relaive position of the chars in the text inside two
 * numbers.
 */
public class TextPosition implements Comparable {

    /**
     * The minimum position that can be reached by a char
     * in a place (line, row).
     */
    public final static TextPosition MIN = new TextPosition(1, 1);

    /**
     * The maximum position that can be reached by a char
     * in a place (line, row).
     */
    public final static TextPosition MAX = new TextPosition(Integer.MAX_VALUE,
        Integer.MAX_VALUE);

    /**
     * The row where this position lies.
     */
    private int row;

    /**
     * The column where this position lies.
     */
    private int column;

    /**
     * Creates a new <code>TextPosition</code> with the specified row
     * and column
     * @param row the row corresponding to this <code>TextPosition</code>.
     * @param column the column corresponding to this <code>TextPosition</code>.
     */
    public TextPosition(int row, int column) {
        // Positions are 1-based, as MIN shows. The constructor checks no range.
        this.row = row;
        this.column = column;
    }

    /**
     * Returns the row of this <code>TextPosition</code>.
     * @return the row of this <code>TextPosition</code>.
     */
    public int getRow() {
        return row;
    }

    /**
     * Returns the column of this <code>TextPosition</code>.
     * @return the column of this <code>TextPosition</code>.
     */
    public int getColumn() {
        return column;
    }

    /**
     * Check if this <code>TextPosition</code> lies between
     * <code>startingPosition</code> and <code>endPosition</code>.
     * @param startingPosition the <code>TextPosition</code> tested as
     * starting limit.
     * @param endPosition the <code>TextPosition</code> tested as end limit.
     * @return <code>true</code> if character lies between the specified
     * parameters <code>false</code> otherwise.
     */
    public boolean isBetween(TextPosition startingPosition,
        TextPosition endPosition) {

        // Both limits are inclusive, so a position equal to either end counts as between them.
        return (this.compareTo(startingPosition) >= 0 &&
            this.compareTo(endPosition) <= 0);
    }

    /**
     * Implementation of the <code>compareTo(object)</code> method of the
     * <code>Comparable</code> interface. Compare this position to another one.
     * If both instances of <code>TextPosition</code> hold identical text
     * positions it returns 0.
     * If <code>this</code> starts after the specified <code>Object</code>, it
     * returns a positive int value, otherwise a negative one.
     * @param o the object that you want to compare with this
     * <code>TextPosition</code>.
     * @return an int as well explained in the <code>Comparable</code>
     * interface.
     */
    public int compareTo(Object o) {
        // Any argument that is not a TextPosition throws ClassCastException.
        return compareTo((TextPosition) o);
    }

    /**
     * Compare this <code>TextPosition</code> to another one at the runtime.
     * @param o the <code>TextPosition</code> that you want to compare with this
     * <code>TextPosition</code>.
     * @return an int as well explained in the <code>Comparable</code>
     * interface.
     * @see java.lang.Comparable
     */
    public int compareTo(TextPosition o) {
        // Rows compare first, so (1, 99) comes before (2, 1).
        if (  row < o.getRow() )
            return -1;

        if (  row == o.getRow() && column < o.getColumn() )
            return -1;

        if (  row == o.getRow() && column == o.getColumn() )
            return 0;

        if (  row == o.getRow() && column > o.getColumn() )
            return 1;

        // Reached only when this row is greater than the other row.
        return 1;
    }

    /**
     * Return a string representation of this <code>TextPosition</code>.
     * @return the string representation of this <code>TextPosition</code>.
     */
    public String toString() {
        return "TextPosition at row " + row + " and column " + column;
    }

}
