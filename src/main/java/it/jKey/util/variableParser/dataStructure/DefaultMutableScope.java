/*
 * Keeps the variables declared in one nested scope as a name-to-type map. A name is resolved here
 * first and then through the chain of enclosing scopes. Child scopes opened through the inherited
 * openScope are again of this class.
 */
package it.jKey.util.variableParser.dataStructure;

import it.jKey.util.TextPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DefaultMutableScope extends AbstractScope implements MutableScope {

    private Map fieldMap;

    private ArrayList childScopeList;

    public DefaultMutableScope(TextPosition startPosition, MutableScope enclosingScope) {
	super(startPosition, enclosingScope);
	fieldMap = new HashMap();
	childScopeList = new ArrayList();
    }

    protected MutableScope createScope(TextPosition startPosition, MutableScope enclosingScope) {
	return new DefaultMutableScope(startPosition, enclosingScope);
    }

    /**
     * Duplicate names overwrite, so the type passed last for a name wins.
     */
    public void addField(String fieldName, String fieldType) {
	fieldMap.put(fieldName, fieldType);
    }

    /**
     * The chain ends at OuterScope, which returns null, so a name declared nowhere in the chain
     * yields null.
     */
    public String getTypeForIdentifier(String identifier) {
	// first look whether it is defined locally
	String type = (String) fieldMap.get(identifier);
	if (type == null)
	    // not in local scope => look it up in previous scope
	    type = enclosingScope.getTypeForIdentifier(identifier);
	return type;
    }

    /**
     * The order follows the HashMap and is not the declaration order.
     */
    public String[] getIdentifiers() {
	return (String[]) fieldMap.keySet().toArray(new String[0]);
    }

}
