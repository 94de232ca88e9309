/*
 * Runs the generated Java parser and walks its tree depth first, turning each type declaration
 * into a node that becomes the parent of the members found under it. A stack holds the open
 * declarations, with the compilation unit at the bottom; each type is pushed before its members
 * are visited and popped after. Methods, constructors and fields become leaves and stop the walk,
 * as do initializer blocks. Every node spans from the first to the last non-empty token of its
 * declaration, as found by Tokens.
 */
package it.jKey.util.declarationParser;

import it.jKey.util.ParsingException;
import it.jKey.util.TextPosition;
import it.jKey.util.declarationParser.syntaxTree.ClassNode;
import it.jKey.util.declarationParser.syntaxTree.CompilationUnitNode;
import it.jKey.util.declarationParser.syntaxTree.ConstructorNode;
import it.jKey.util.declarationParser.syntaxTree.DeclarationNode;
import it.jKey.util.declarationParser.syntaxTree.FieldNode;
import it.jKey.util.declarationParser.syntaxTree.InterfaceNode;
import it.jKey.util.declarationParser.syntaxTree.MethodNode;
import it.jKey.util.javaParser.JavaParserFrontend;
import it.jKey.util.javaParser.syntaxtree.ClassDeclaration;
import it.jKey.util.javaParser.syntaxtree.CompilationUnit;
import it.jKey.util.javaParser.syntaxtree.ConstructorDeclaration;
import it.jKey.util.javaParser.syntaxtree.FieldDeclaration;
import it.jKey.util.javaParser.syntaxtree.FormalParameter;
import it.jKey.util.javaParser.syntaxtree.FormalParameters;
import it.jKey.util.javaParser.syntaxtree.Initializer;
import it.jKey.util.javaParser.syntaxtree.InterfaceDeclaration;
import it.jKey.util.javaParser.syntaxtree.MethodDeclaration;
import it.jKey.util.javaParser.syntaxtree.NestedClassDeclaration;
import it.jKey.util.javaParser.syntaxtree.NestedInterfaceDeclaration;
import it.jKey.util.javaParser.syntaxtree.Node;
import it.jKey.util.javaParser.syntaxtree.NodeListOptional;
import it.jKey.util.javaParser.syntaxtree.NodeSequence;
import it.jKey.util.javaParser.syntaxtree.NodeToken;
import it.jKey.util.javaParser.syntaxtree.UnmodifiedClassDeclaration;
import it.jKey.util.javaParser.syntaxtree.UnmodifiedInterfaceDeclaration;
import it.jKey.util.javaParser.syntaxtree.VariableDeclarator;
import it.jKey.util.javaParser.visitor.DepthFirstVisitor;

import java.io.Reader;
import java.util.Stack;

/**
 * Parses a source with the Java parser and keeps its declarations: types, nested types under
 * their type, fields (one node a declarator), constructors and methods. Bodies are not looked
 * into, so local and anonymous classes are left out.
 */
public class ParserFrontend extends DepthFirstVisitor {

    /**
     * The top is the node that the next declaration is added to; type() keeps pushes and pops
     * paired, so only the root is left after the walk.
     */
    private final Stack parents = new Stack();

    /**
     * Only parse creates a visitor, seeded with the root so that top-level types have a parent.
     */
    private ParserFrontend(CompilationUnitNode root) {
        parents.push(root);
    }

    /**
     * A syntax error becomes a ParsingException whose message is one line of HTML text, with
     * the positions of the offending token.
     */
    public static CompilationUnitNode parse(Reader reader) throws ParsingException {
        CompilationUnit unit;
        try {
            unit = JavaParserFrontend.CompilationUnit(reader);
        } catch (ParsingException e) {
            // Only the first line is kept, and "&" is escaped before "<" and ">" so their entities
            // are not escaped again: "a < b & c" becomes "a &lt; b &amp; c".
            String message = e.getMessage().trim();
            if (message.indexOf('\n') != -1) message = message.substring(0, message.indexOf('\n'));
            message = message.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
            throw new ParsingException(message, e.getStartPosition(), e.getEndPosition());
        }
        Tokens tokens = new Tokens(unit);
        // The root has an empty signature and spans the whole unit, or TextPosition.MIN at both
        // ends when no token has text.
        CompilationUnitNode root = new CompilationUnitNode("", tokens.start(), tokens.end());
        unit.accept(new ParserFrontend(root));
        return root;
    }

    /**
     * Classes and interfaces, top-level or nested, all go to type() with their unmodified part,
     * which holds the name and the body.
     */
    public void visit(ClassDeclaration n) {
        type(n, n.f1);
    }

    public void visit(NestedClassDeclaration n) {
        type(n, n.f1);
    }

    public void visit(InterfaceDeclaration n) {
        type(n, n.f1);
    }

    public void visit(NestedInterfaceDeclaration n) {
        type(n, n.f1);
    }

    private void type(Node declaration, Node unmodified) {
        // Taken from the whole declaration, so the span includes the modifiers.
        Tokens tokens = new Tokens(declaration);
        DeclarationNode type;
        if (unmodified instanceof UnmodifiedClassDeclaration) {
            String name = ((UnmodifiedClassDeclaration) unmodified).f1.tokenImage;
            type = new ClassNode(name, tokens.start(), tokens.end());
        } else {
            String name = ((UnmodifiedInterfaceDeclaration) unmodified).f1.tokenImage;
            type = new InterfaceNode(name, tokens.start(), tokens.end());
        }
        ((DeclarationNode) parents.peek()).addNode(type);
        parents.push(type);
        // Visits the unmodified part, not the declaration, which would dispatch back to the visit
        // method and recurse without end; nested types met here push and pop their own nodes.
        unmodified.accept(this);
        parents.pop();
    }

    public void visit(MethodDeclaration n) {
        Tokens tokens = new Tokens(n);
        // Name, parameter types, " : ", then the result type with the brackets written after the
        // parameter list: "int[] m(String s, int a[])[]" gives "m(String, int[]) : int[][]".
        String signature = n.f2.f0.tokenImage + parameters(n.f2.f1) + " : "
            + new Tokens(n.f1).text + brackets(n.f2.f2.size());
        ((DeclarationNode) parents.peek()).addNode(new MethodNode(signature, tokens.start(), tokens.end()));
    }

    public void visit(ConstructorDeclaration n) {
        Tokens tokens = new Tokens(n);
        // A constructor has no result type, so its signature is the name and the parameter types,
        // e.g. "Foo(int, String[])".
        String signature = n.f1.tokenImage + parameters(n.f2);
        ((DeclarationNode) parents.peek()).addNode(new ConstructorNode(signature, tokens.start(), tokens.end()));
    }

    public void visit(FieldDeclaration n) {
        Tokens tokens = new Tokens(n);
        // Token images are joined without spaces, so "java.util.List" stays as written.
        String type = new Tokens(n.f1).text;
        field(n.f2, type, tokens);
        // Further declarators sit in f3 as (comma, declarator) pairs, so element 1 is taken; "int
        // a, b[];" gives "a : int" and "b : int[]", both spanning the whole declaration.
        for (int i = 0; i < n.f3.size(); i++) {
            field((VariableDeclarator) ((NodeSequence) n.f3.elementAt(i)).elementAt(1), type, tokens);
        }
    }

    private void field(VariableDeclarator declarator, String type, Tokens tokens) {
        String signature = declarator.f0.f0.tokenImage + " : " + type + brackets(declarator.f0.f1.size());
        ((DeclarationNode) parents.peek()).addNode(new FieldNode(signature, tokens.start(), tokens.end()));
    }

    /**
     * Left empty so the walk does not enter initializer blocks and collect the classes declared
     * there.
     */
    public void visit(Initializer n) {
    }

    /** The parameter types, as in "(int, String[])". */
    private static String parameters(FormalParameters parameters) {
        StringBuffer text = new StringBuffer("(");
        // When no parameter is declared the result is "()".
        if (parameters.f1.present()) {
            NodeSequence list = (NodeSequence) parameters.f1.node;
            text.append(parameter((FormalParameter) list.elementAt(0)));
            // The remaining parameters come as (comma, parameter) pairs, hence element 1 of each.
            NodeListOptional more = (NodeListOptional) list.elementAt(1);
            for (int i = 0; i < more.size(); i++) {
                NodeSequence next = (NodeSequence) more.elementAt(i);
                text.append(", ").append(parameter((FormalParameter) next.elementAt(1)));
            }
        }
        return text.append(")").toString();
    }

    private static String parameter(FormalParameter parameter) {
        return new Tokens(parameter.f1).text + brackets(parameter.f2.f1.size());
    }

    /**
     * Zero dimensions give an empty string.
     */
    private static String brackets(int dimensions) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < dimensions; i++) text.append("[]");
        return text.toString();
    }

    /** The tokens of a node: their text run together, and the place of the first and the last. */
    static class Tokens extends DepthFirstVisitor {
        private NodeToken first;
        private NodeToken last;
        private final StringBuffer buffer = new StringBuffer();
        final String text;

        Tokens(Node node) {
            node.accept(this);
            text = buffer.toString();
        }

        public void visit(NodeToken n) {
            // A token with an empty image adds nothing to the text and does not move the span.
            if (n.tokenImage.length() == 0) return;
            if (first == null) first = n;
            last = n;
            buffer.append(n.tokenImage);
        }

        TextPosition start() {
            // TextPosition.MIN when the node holds no token with text.
            return first == null ? TextPosition.MIN : new TextPosition(first.beginLine, first.beginColumn);
        }

        TextPosition end() {
            return last == null ? TextPosition.MIN : new TextPosition(last.endLine, last.endColumn);
        }
    }
}
