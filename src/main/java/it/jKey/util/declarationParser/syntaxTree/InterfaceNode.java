/*
 * Node of an interface, named by its signature; ParserFrontend pushes it while visiting the body,
 * so fields, methods and nested types land under it.
 */
package it.jKey.util.declarationParser.syntaxTree;

import it.jKey.util.TextPosition;
import it.jKey.util.declarationParser.visitors.ParametrizedSourceDeclarationVisitor;

/**
 * An interface, with its fields, methods and nested types.
 */
public class InterfaceNode extends DeclarationNode {

    public InterfaceNode(String signature, TextPosition startPosition, TextPosition endPosition) {
        super(signature, startPosition, endPosition);
    }

    /**
     * Calls the visitor's InterfaceNode overload with the same argument.
     */
    public Object accept(ParametrizedSourceDeclarationVisitor visitor, Object argument) {
        return visitor.visit(this, argument);
    }
}
