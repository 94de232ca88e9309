package it.jKey.util.declarationParser.syntaxTree;

import it.jKey.util.TextPosition;
import it.jKey.util.declarationParser.visitors.ParametrizedSourceDeclarationVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A declaration of a source: its signature, which starts with its name, the positions of its
 * first and last character, and the declarations nested in it, in the order of the source.
 */
public abstract class DeclarationNode {

    private final String signature;
    private final TextPosition startPosition;
    private final TextPosition endPosition;
    private final List children = new ArrayList();

    protected DeclarationNode(String signature, TextPosition startPosition, TextPosition endPosition) {
        this.signature = signature;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public String getSignature() {
        return signature;
    }

    public TextPosition getStartPosition() {
        return startPosition;
    }

    public TextPosition getEndPosition() {
        return endPosition;
    }

    public int getChildCount() {
        return children.size();
    }

    public DeclarationNode getNodeAt(int index) {
        return (DeclarationNode) children.get(index);
    }

    public void addNode(DeclarationNode child) {
        children.add(child);
    }

    public abstract Object accept(ParametrizedSourceDeclarationVisitor visitor, Object argument);
}
