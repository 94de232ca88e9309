package it.jKey.util.variableParser.dataStructure;

import it.jKey.util.TextPosition;

/**
 * Scopes nest by text range; a position between a scope's start and end belongs to it or to one of
 * its children.
 */
public interface Scope {
    /**
     * An open scope may report an end of TextPosition.MAX.
     */
    TextPosition getStartPosition();

    TextPosition getEndPosition();

    /**
     * Gets the innermost Scope for the TextPosition.
     * 
     * @param position the position to look up
     * @return the innermost scope.
     */
    Scope getInnerScope(TextPosition position);

    /**
     * Gets a type for an identifer within the scope
     * 
     * @param identifier the identifier to look up
     * @return The fieldtype for the identifier, null if there is no
     *         known type.
     */
    String getTypeForIdentifier(String identifier);

    /**
     * @return the identifiers declared in this scope
     */
    String[] getIdentifiers();
}
