package it.jKey.util.declarationParser.syntaxTree;

import it.jKey.util.TextPosition;
import it.jKey.util.declarationParser.visitors.ParametrizedSourceDeclarationVisitor;

/**
 * A method; its signature holds the parameter types and the result type.
 */
public class MethodNode extends DeclarationNode {

    public MethodNode(String signature, TextPosition startPosition, TextPosition endPosition) {
        super(signature, startPosition, endPosition);
    }

    public Object accept(ParametrizedSourceDeclarationVisitor visitor, Object argument) {
        return visitor.visit(this, argument);
    }
}
