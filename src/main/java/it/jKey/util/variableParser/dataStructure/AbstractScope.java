package it.jKey.util.variableParser.dataStructure;

import it.jKey.util.TextPosition;

import java.util.ArrayList;

/**
 * Node in a tree of scopes; children are kept in the order of their start positions so that
 * lookups by position can scan them in order.
 */
public abstract class AbstractScope implements MutableScope {
    private TextPosition startPosition, endPosition;
    protected ArrayList childScopeList;
    protected MutableScope enclosingScope;

    public AbstractScope(TextPosition startPosition, MutableScope enclosingScope) {
	this.startPosition = startPosition;
	this.enclosingScope = enclosingScope;
	childScopeList = new ArrayList();
	// An open scope ends at MAX until closeScope is called, so it contains every later position.
	endPosition = TextPosition.MAX;
    }

    public TextPosition getStartPosition() {
	return startPosition;
    }

    public TextPosition getEndPosition() {
	return endPosition;
    }

    /**
     * Creates the child through createScope and inserts it by start position. If it fits no gap
     * between existing children, as with overlapping inner classes, it goes at the end.
     */
    public final MutableScope openScope(TextPosition scopeStartPosition) {

	MutableScope scope = createScope(scopeStartPosition, this);
	if (childScopeList.isEmpty())
	    // nothing to consider. Just add new scope to list
	    childScopeList.add(scope);
	else if (scopeStartPosition.isBetween(TextPosition.MIN, ((Scope) childScopeList.get(0)).getStartPosition()))
	    // new scope is between start of this scope and first
	    // childscope: add new scope to the beginning of the
	    // list.
	    childScopeList.add(0, scope);
	else if (scopeStartPosition.isBetween(((Scope) childScopeList.get(0)).getEndPosition(), ((Scope) childScopeList
		.get(childScopeList.size() - 1)).getStartPosition()))
	    // scope hast to be added into childScopeList at some
	    // point
	    for (int i = 1; i < childScopeList.size(); i++) {
		Scope previousScope = (Scope) childScopeList.get(i - 1);
		Scope nextScope = (Scope) childScopeList.get(i);
		if (scopeStartPosition.isBetween(previousScope.getEndPosition(), nextScope.getStartPosition()))
		    childScopeList.add(i, scope);
	    }
	else
	    // scope must be added add the end (e.g. in inner
	    // overlapping classes)
	    childScopeList.add(scope);

	return scope;
    }

    /**
     * Returns the enclosing scope, so the caller resumes in the parent; on OuterScope this is
     * null.
     */
    public MutableScope closeScope(TextPosition endPosition) {
	this.endPosition = endPosition;
	return enclosingScope;
    }

    protected abstract MutableScope createScope(TextPosition startPosition, MutableScope enclosingScope);

    /**
     * The first child whose range holds the position wins, and the search recurses into it.
     * Returns this when no child matches.
     */
    public final Scope getInnerScope(TextPosition textPosition) {
	for (int i = 0; i < childScopeList.size(); i++) {
	    Scope scope = (Scope) childScopeList.get(i);
	    if (textPosition.isBetween(scope.getStartPosition(), scope.getEndPosition()))
		// textPosition is within scope, get deeper scope from
		// there
		return scope.getInnerScope(textPosition);
	}
	return this;
    }

    public MutableScope getMutableInnerScope(TextPosition textPosition) {
	return (MutableScope) getInnerScope(textPosition);
    }

    /**
     * Casts every child to AbstractScope, so all children must be created as AbstractScope
     * subclasses.
     */
    public void dump() {
	System.out.println("scope start: " + startPosition);
	System.out.println("scope end: " + endPosition);

	String[] identifier = getIdentifiers();
	for (int i = 0; i < identifier.length; i++)
	    System.out.println("Variable " + identifier[i] + " type " + getTypeForIdentifier(identifier[i]));

	for (int i = 0; i < childScopeList.size(); i++)
	    ((AbstractScope) childScopeList.get(i)).dump();
    }
}
