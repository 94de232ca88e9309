/*
 * Root of the declaration tree: parse creates it with an empty signature and spanning all tokens,
 * and top-level types are added to it.
 */
package it.jKey.util.declarationParser.syntaxTree;

import it.jKey.util.TextPosition;
import it.jKey.util.declarationParser.visitors.ParametrizedSourceDeclarationVisitor;

/**
 * The whole source, with its top-level types.
 */
public class CompilationUnitNode extends DeclarationNode {

    public CompilationUnitNode(String signature, TextPosition startPosition, TextPosition endPosition) {
        super(signature, startPosition, endPosition);
    }

    /**
     * Calls the visitor's CompilationUnitNode overload, where a visitor usually starts.
     */
    public Object accept(ParametrizedSourceDeclarationVisitor visitor, Object argument) {
        return visitor.visit(this, argument);
    }
}
