/*
 * Root of the outline: never removable, always active and never a leaf, so reparse keeps it and
 * always visits its children. Its label comes from sourceName, which setSourceName can change
 * while the signature stays fixed.
 */
package it.jKey.guiComponents.astBrowser;

import it.jKey.util.TextPosition;

public class RootNode extends DefaultSourceElement {

    private String sourceName;

    public RootNode(String sourceName, TextPosition startPosition,
            TextPosition endPosition) {
        super(sourceName, COMPILATION_UNIT, startPosition, endPosition);
        this.sourceName = sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public boolean isRemovable() {
        return false;
    }

    public boolean isActive() {
        return true;
    }

    public boolean isLeaf() {
        return false;
    }

    public String toString() {
        return sourceName;
    }
}
