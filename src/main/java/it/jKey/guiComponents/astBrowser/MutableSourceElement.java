/*
 * Adds to SourceElement the operations the model's reparse uses: merging children, removing by
 * index, updating positions, and the active and removable flags that decide which nodes are
 * announced or dropped.
 */
package it.jKey.guiComponents.astBrowser;

import it.jKey.util.TextPosition;

public interface MutableSourceElement extends SourceElement {

    public MutableSourceElement addOrReplace(
            MutableSourceElement child);

    public void removeChildAt(int childIndex);

    public void setRemovable(boolean removable);

    public void setStartPosition(TextPosition startPosition);

    public void setEndPosition(TextPosition endPosition);

    public boolean isActive();

    public void activate();

    public boolean isRemovable();

}
