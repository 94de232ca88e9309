package it.jKey.guiComponents.syntaxEditor;

import javax.swing.text.Segment;

/**
 * An extended version of the Segment class
 * that allows you to access the array contents.
 *
 */
public class StringSegment extends Segment {

	/**
	 * The index is relative to offset. Only the backing array's bounds are checked, not count.
	 */
	public final char charAt( int index ) {
		return this.array[ this.offset + index ];
	}

	public final int length() {
		return this.count;
	}

}
