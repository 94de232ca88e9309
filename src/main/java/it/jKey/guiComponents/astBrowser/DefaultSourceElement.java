/*
 * Stores one outline node: its signature, type, text span, child list, the flags the model's
 * reparse cycle uses, and a free-form property map. Children come in through addOrReplace. It
 * either reuses a child with the same signature and type and only moves that child's positions, or
 * inserts the new child so that children stay grouped by type and sorted by signature. A new
 * element starts inactive and not removable.
 */
package it.jKey.guiComponents.astBrowser;

import it.jKey.util.TextPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DefaultSourceElement implements MutableSourceElement {

    private String signature;

    private byte type;

    private TextPosition startPosition;

    private TextPosition endPosition;

    /**
     * False until the model's checkAdded activates the element and fires its insertion event;
     * nothing here resets it afterwards.
     */
    private boolean active = false;

    private boolean removable;

    private ArrayList childrenList = new ArrayList();

    private Map propertyMap = new HashMap();

    public DefaultSourceElement(String signature, byte type) {
        // Without positions, the element spans the whole text, from TextPosition.MIN to MAX.
        this(signature, type, TextPosition.MIN, TextPosition.MAX);
    }

    public DefaultSourceElement(String signature, byte type, int startLine,
            int startColumn, int endLine, int endColumn) {
        this(signature, type, new TextPosition(startLine, startColumn),
                new TextPosition(endLine, endColumn));
    }

    public DefaultSourceElement(String signature, byte type,
            TextPosition startPosition, TextPosition endPosition) {
        this.signature = signature;
        this.type = type;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public byte getType() {
        return type;
    }

    public SourceElement getChildAt(int childIndex) {
        return (SourceElement) childrenList.get(childIndex);
    }

    public boolean isActive() {
        return active;
    }

    public int getChildCount() {
        return childrenList.size();
    }

    public boolean isLeaf() {
        return childrenList.isEmpty();
    }

    public int getIndexOfChild(SourceElement child) {
        return childrenList.indexOf(child);
    }

    public void removeChildAt(int childIndex) {
        childrenList.remove(childIndex);
    }

    /**
     * Returns the element that is now in the list, so flags such as removable must be set on the
     * result. When a match exists, the argument and its children are not added; only its positions
     * are copied.
     */
    public MutableSourceElement addOrReplace(MutableSourceElement child) {
        MutableSourceElement existingChild = getExistingChild(child);
        if (existingChild == null) {
            addchildrenListInAlphabeticalOrder(child);
            return child;
        } else {
            existingChild.setStartPosition(child.getStartPosition());
            existingChild.setEndPosition(child.getEndPosition());
            return existingChild;
        }
    }

    // Children are grouped by type, and ordered by signature within a type.
    private void addchildrenListInAlphabeticalOrder(MutableSourceElement child) {
        // Example with children [CLASS Bar, CLASS Foo, FIELD x] and a new CLASS baz: the first
        // loop stops at 0. The second loop compares ignoring case, finds baz sorts before Foo at
        // index 1, and inserts there, giving [Bar, baz, Foo, x]. If no later element is found, the
        // child is appended.
        int i = 0;
        int firstIndexSameType = -1;
        // Skips every child whose type number is lower, so the groups run COMPILATION_UNIT, CLASS,
        // INTERFACE, FIELD, OPERATION.
        for (; i < childrenList.size()
                && ((MutableSourceElement) childrenList.get(i)).getType() < child
                        .getType(); i++)
            ;
        for (int j = i; j < childrenList.size(); j++) {
            MutableSourceElement currentChild = (MutableSourceElement) childrenList
                    .get(j);
            if (child.getType() == currentChild.getType()
                    && child.getSignature().compareToIgnoreCase(
                            currentChild.getSignature()) < 0) {
                firstIndexSameType = j;
                break;
            }
            // Reaching a higher type means the same-type group, possibly empty, ends here.
            if (child.getType() != currentChild.getType()) {
                firstIndexSameType = j;
                break;
            }
        }
        if (firstIndexSameType == -1)
            childrenList.add(child);
        else
            childrenList.add(firstIndexSameType, child);
    }

    private MutableSourceElement getExistingChild(SourceElement elem) {
        Iterator it = childrenList.iterator();
        while (it.hasNext()) {
            MutableSourceElement elem2 = (MutableSourceElement) it.next();
            // Matching is exact and case-sensitive while ordering ignores case, so Foo and foo are
            // kept as two children.
            if (elem.getSignature().equals(elem2.getSignature())
                    && elem2.getType() == elem.getType()) {
                return elem2;
            }
        }
        return null;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public String toString() {
        return signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setStartPosition(TextPosition startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(TextPosition endPosition) {
        this.endPosition = endPosition;
    }

    public TextPosition getStartPosition() {
        return startPosition;
    }

    public TextPosition getEndPosition() {
        return endPosition;
    }

    public void activate() {
        active = true;
    }

    public Object getProperty(Object key) {
	return propertyMap.get(key);
    }

    public void putProperty(Object key, Object property) {
	propertyMap.put(key, property);
    }
}
