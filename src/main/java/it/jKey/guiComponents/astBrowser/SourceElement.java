/*
 * Read-only view of an outline node: signature, children, text span and type. Siblings are ordered
 * by comparing the type constants as numbers, so their values fix the order of the groups.
 */
package it.jKey.guiComponents.astBrowser;

import it.jKey.util.TextPosition;

public interface SourceElement {

    public static final byte COMPILATION_UNIT = 0;

    public static final byte CLASS = 1;

    public static final byte INTERFACE = 2;

    public static final byte FIELD = 3;

    public static final byte OPERATION = 4;

    public String getSignature();

    public SourceElement getChildAt(int index);

    public int getChildCount();

    public boolean isLeaf();

    public int getIndexOfChild(SourceElement child);

    public TextPosition getStartPosition();

    public TextPosition getEndPosition();

    public byte getType();
}
