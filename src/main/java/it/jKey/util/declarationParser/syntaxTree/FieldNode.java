package it.jKey.util.declarationParser.syntaxTree;

import it.jKey.util.TextPosition;
import it.jKey.util.declarationParser.visitors.ParametrizedSourceDeclarationVisitor;

/**
 * One declarator of a field declaration; its signature holds the type.
 */
public class FieldNode extends DeclarationNode {

    public FieldNode(String signature, TextPosition startPosition, TextPosition endPosition) {
        super(signature, startPosition, endPosition);
    }

    public Object accept(ParametrizedSourceDeclarationVisitor visitor, Object argument) {
        return visitor.visit(this, argument);
    }
}
