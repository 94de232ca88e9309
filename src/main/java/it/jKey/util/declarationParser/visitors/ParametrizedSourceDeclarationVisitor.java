package it.jKey.util.declarationParser.visitors;

import it.jKey.util.declarationParser.syntaxTree.ClassNode;
import it.jKey.util.declarationParser.syntaxTree.CompilationUnitNode;
import it.jKey.util.declarationParser.syntaxTree.ConstructorNode;
import it.jKey.util.declarationParser.syntaxTree.FieldNode;
import it.jKey.util.declarationParser.syntaxTree.InterfaceNode;
import it.jKey.util.declarationParser.syntaxTree.MethodNode;

/**
 * Visitor of the declaration tree; the argument and the result are the visitor's own, for
 * instance the element that a node's children are attached to.
 */
public interface ParametrizedSourceDeclarationVisitor {

    Object visit(CompilationUnitNode node, Object argument);

    Object visit(ClassNode node, Object argument);

    Object visit(InterfaceNode node, Object argument);

    Object visit(MethodNode node, Object argument);

    Object visit(ConstructorNode node, Object argument);

    Object visit(FieldNode node, Object argument);
}
