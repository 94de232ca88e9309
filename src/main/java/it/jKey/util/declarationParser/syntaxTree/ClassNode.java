/*
 * Node of a class: ParserFrontend gives it the class name as signature and adds members while it
 * is on top of the parent stack.
 */
package it.jKey.util.declarationParser.syntaxTree;

import it.jKey.util.TextPosition;
import it.jKey.util.declarationParser.visitors.ParametrizedSourceDeclarationVisitor;

/**
 * A class, with its fields, constructors, methods and nested types.
 */
public class ClassNode extends DeclarationNode {

    public ClassNode(String signature, TextPosition startPosition, TextPosition endPosition) {
        super(signature, startPosition, endPosition);
    }

    /**
     * Calls the visitor's ClassNode overload and returns its result as is.
     */
    public Object accept(ParametrizedSourceDeclarationVisitor visitor, Object argument) {
        return visitor.visit(this, argument);
    }
}
