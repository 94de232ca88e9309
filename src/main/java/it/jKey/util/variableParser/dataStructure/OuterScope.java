package it.jKey.util.variableParser.dataStructure;

import it.jKey.util.TextPosition;

/**
 * Root of the scope tree: it starts at MIN, never gets an end unless closed, and has no enclosing
 * scope, so identifier lookups stop here.
 */
public class OuterScope extends AbstractScope {
    public OuterScope() {
	super(TextPosition.MIN, null);
    }

    protected MutableScope createScope(TextPosition startPosition, MutableScope enclosingScope) {
	return new DefaultMutableScope(startPosition, enclosingScope);
    }

    public String getTypeForIdentifier(String identifier) {
	return null; // because outer scope has no variables, by definition
    }

    public String[] getIdentifiers() {
	return new String[0]; // there are never variables in the outer
			      // scope.
    }

    /**
     * Only prints a message; the field is discarded.
     */
    public void addField(String fieldName, String fieldType) {
	System.out.println("You cannot add fields to the outer scope");
    }
}
