package it.jKey.util.variableParser.dataStructure;

import it.jKey.util.TextPosition;

/**
 * openScope and closeScope pair up like braces: each returns the scope to continue filling.
 */
public interface MutableScope extends Scope {
    MutableScope openScope(TextPosition startPosition);

    MutableScope closeScope(TextPosition endPosition);

    /**
     * Gets the innermost MutableScope for the position.
     * 
     * @param position the position to look up
     * @return the inner MutableScope.
     */
    MutableScope getMutableInnerScope(TextPosition position);

    void addField(String fieldName, String fieldType);

}
