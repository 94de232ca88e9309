/*
 * Leaf for a constructor: ParserFrontend adds no children to it and gives it its name and
 * parameter types as signature.
 */
package it.jKey.util.declarationParser.syntaxTree;

import it.jKey.util.TextPosition;
import it.jKey.util.declarationParser.visitors.ParametrizedSourceDeclarationVisitor;

/**
 * A constructor; its signature holds the parameter types.
 */
public class ConstructorNode extends DeclarationNode {

    public ConstructorNode(String signature, TextPosition startPosition, TextPosition endPosition) {
        super(signature, startPosition, endPosition);
    }

    /**
     * Calls the visitor's ConstructorNode overload and passes back its result.
     */
    public Object accept(ParametrizedSourceDeclarationVisitor visitor, Object argument) {
        return visitor.visit(this, argument);
    }
}
