package it.jKey.util.prettyPrinter;

import it.jKey.util.javaParser.JavaParserConstants;
import it.jKey.util.javaParser.syntaxtree.ArrayInitializer;
import it.jKey.util.javaParser.syntaxtree.Block;
import it.jKey.util.javaParser.syntaxtree.CastExpression;
import it.jKey.util.javaParser.syntaxtree.DoStatement;
import it.jKey.util.javaParser.syntaxtree.ForStatement;
import it.jKey.util.javaParser.syntaxtree.IfStatement;
import it.jKey.util.javaParser.syntaxtree.LabeledStatement;
import it.jKey.util.javaParser.syntaxtree.NodeListOptional;
import it.jKey.util.javaParser.syntaxtree.NodeSequence;
import it.jKey.util.javaParser.syntaxtree.NodeToken;
import it.jKey.util.javaParser.syntaxtree.Statement;
import it.jKey.util.javaParser.syntaxtree.SwitchLabel;
import it.jKey.util.javaParser.syntaxtree.SwitchStatement;
import it.jKey.util.javaParser.syntaxtree.WhileStatement;
import it.jKey.util.javaParser.visitor.DepthFirstVisitor;

import java.util.HashSet;
import java.util.Set;

/**
 * Lays out a parsed source: it gives every token, comments included, a new line and column, which
 * the TreeDumper then follows. Declarations and statements start on lines of their own, indented
 * by indentstep spaces a level; blank lines of the source are kept (one at the most), and so are
 * comments, on their own line or after the code as they were.
 */
public class TreeFormatter extends DepthFirstVisitor implements JavaParserConstants {

    private final int indentstep;

    /**
     * Line wrap column; 0: none. A token that would end past it goes to the next line, two levels
     * in, where a space would stand before it and the line holds more than its indentation.
     */
    private final int offset;

    /** true: opening braces end the line that they open; false: they stand on their own line. */
    private final boolean setindentation;

    private int indent;
    private int curLine = 1;
    private int curColumn = 1;
    private boolean lineBreak;
    private boolean glue = true;
    private NodeToken previous;
    /** Whether the last token ends an operand, so that a following + - ++ -- is binary or postfix. */
    private boolean previousOperand;
    private int previousEndLine = 1;

    /** Braces of array initializers and the semicolons of for headers: no line structure. */
    private final Set inline = new HashSet();
    private final Set labelColons = new HashSet();
    private final Set castCloses = new HashSet();
    private final Set doWhiles = new HashSet();

    public TreeFormatter(int indentstep, int offset, boolean setindentation) {
        this.indentstep = indentstep;
        this.offset = offset;
        this.setindentation = setindentation;
    }

    public void visit(NodeToken n) {
        boolean blockBrace = !inline.contains(n) && (n.kind == LBRACE || n.kind == RBRACE);
        if (n.kind == RBRACE && blockBrace) {
            indent -= indentstep;
            lineBreak = true;
        }
        if (n.kind == LBRACE && blockBrace && !setindentation) lineBreak = true;
        if (previous != null && previous.kind == RBRACE && !inline.contains(previous)) {
            if (n.kind == SEMICOLON || n.kind == COMMA || n.kind == RPAREN || n.kind == DOT) {
                lineBreak = false;
                glue = true;
            } else if (setindentation && (n.kind == ELSE || n.kind == CATCH || n.kind == FINALLY
                    || doWhiles.contains(n))) {
                lineBreak = false;
            }
        }
        if (n.kind == EOF) lineBreak = true;
        boolean operandBefore = previousOperand;
        if (!lineBreak && !glue && !spaced(previous, n, operandBefore)) glue = true;

        for (int i = 0; i < n.numSpecials(); i++) placeComment(n.getSpecialAt(i));
        place(n);
        previous = n;

        if ((n.kind == LBRACE || n.kind == RBRACE) && blockBrace || n.kind == SEMICOLON && !inline.contains(n)
                || labelColons.contains(n)) {
            lineBreak = true;
        }
        if (n.kind == LBRACE && blockBrace) indent += indentstep;
        boolean step = n.kind == INCR || n.kind == DECR;
        previousOperand = operand(n) || step && operandBefore;
        glue = n.kind == BANG || n.kind == TILDE || (step || n.kind == PLUS || n.kind == MINUS) && !operandBefore;
    }

    /** Remembers where the token was in the source, then gives it its new place. */
    private void place(NodeToken n) {
        int originalBegin = n.beginLine;
        int originalEnd = n.endLine;
        if (previous == null) {
            lineBreak = false;
        } else if (lineBreak) {
            curLine += originalBegin - previousEndLine >= 2 && n.kind != EOF ? 2 : 1;
            curColumn = indent + 1;
        } else {
            if (!glue) curColumn++;
            // A line wraps only where a space would stand, and never before a comment.
            if (offset > 0 && !glue && curColumn > indent + 1 && n.kind != SINGLE_LINE_COMMENT
                    && n.kind != MULTI_LINE_COMMENT && curColumn + n.tokenImage.length() - 1 > offset) {
                curLine++;
                curColumn = indent + 2 * indentstep + 1;
            }
        }
        n.beginLine = curLine;
        n.beginColumn = curColumn;
        for (int i = 0; i < n.tokenImage.length(); i++) {
            if (n.tokenImage.charAt(i) == '\n') {
                curLine++;
                curColumn = 1;
            } else {
                curColumn++;
            }
        }
        n.endLine = curLine;
        n.endColumn = curColumn - 1;
        lineBreak = false;
        glue = false;
        previousEndLine = originalEnd;
    }

    /**
     * A comment that stood on a line of its own keeps a line of its own; one that followed code
     * stays after it. A line comment always ends its line.
     */
    private void placeComment(NodeToken comment) {
        boolean breakAfter = lineBreak;
        if (previous != null && comment.beginLine == previousEndLine) {
            lineBreak = false;
            glue = false;
        } else {
            lineBreak = previous != null;
            breakAfter = true;
        }
        place(comment);
        previous = previous == null ? comment : previous;
        lineBreak = breakAfter || comment.kind == SINGLE_LINE_COMMENT;
    }

    private boolean operand(NodeToken n) {
        switch (n.kind) {
            case IDENTIFIER: case INTEGER_LITERAL: case FLOATING_POINT_LITERAL: case CHARACTER_LITERAL:
            case STRING_LITERAL: case RPAREN: case RBRACKET: case THIS: case SUPER: case CLASS:
            case NULL: case TRUE: case FALSE:
                return !castCloses.contains(n);
            default:
                return false;
        }
    }

    /** Whether a space stands between two tokens of one line. */
    private boolean spaced(NodeToken left, NodeToken right, boolean operandBefore) {
        if (left == null || labelColons.contains(right)) return false;
        switch (right.kind) {
            case SEMICOLON: case COMMA: case RPAREN: case RBRACKET: case DOT: case LBRACKET:
                return false;
            case LPAREN:
                return left.kind != IDENTIFIER && left.kind != THIS && left.kind != SUPER;
            case INCR: case DECR:
                if (operandBefore) return false;
                break;
            default:
        }
        return left.kind != LPAREN && left.kind != LBRACKET && left.kind != DOT;
    }

    /** A statement that is not a block goes on the next line, one level in. */
    private void body(Statement statement) {
        if (statement.f0.choice instanceof Block) {
            statement.accept(this);
        } else {
            lineBreak = true;
            indent += indentstep;
            statement.accept(this);
            indent -= indentstep;
        }
    }

    public void visit(IfStatement n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
        n.f3.accept(this);
        body(n.f4);
        if (n.f5.present()) {
            NodeSequence elsePart = (NodeSequence) n.f5.node;
            if (!(n.f4.f0.choice instanceof Block)) lineBreak = true;
            elsePart.elementAt(0).accept(this);
            Statement statement = (Statement) elsePart.elementAt(1);
            if (statement.f0.choice instanceof IfStatement) statement.accept(this);
            else body(statement);
        }
    }

    public void visit(WhileStatement n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
        n.f3.accept(this);
        body(n.f4);
    }

    public void visit(DoStatement n) {
        doWhiles.add(n.f2);
        n.f0.accept(this);
        body(n.f1);
        n.f2.accept(this);
        n.f3.accept(this);
        n.f4.accept(this);
        n.f5.accept(this);
        n.f6.accept(this);
    }

    public void visit(ForStatement n) {
        inline.add(n.f3);
        inline.add(n.f5);
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
        n.f3.accept(this);
        n.f4.accept(this);
        n.f5.accept(this);
        n.f6.accept(this);
        n.f7.accept(this);
        body(n.f8);
    }

    /** Labels stand one level in from the switch, their statements one level further. */
    public void visit(SwitchStatement n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
        n.f3.accept(this);
        n.f4.accept(this);
        for (int i = 0; i < n.f5.size(); i++) {
            NodeSequence group = (NodeSequence) n.f5.elementAt(i);
            group.elementAt(0).accept(this);
            indent += indentstep;
            group.elementAt(1).accept(this);
            indent -= indentstep;
        }
        n.f6.accept(this);
    }

    public void visit(SwitchLabel n) {
        NodeSequence label = (NodeSequence) n.f0.choice;
        NodeToken colon = (NodeToken) label.elementAt(label.size() - 1);
        labelColons.add(colon);
        label.accept(this);
    }

    public void visit(LabeledStatement n) {
        labelColons.add(n.f1);
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }

    public void visit(CastExpression n) {
        castCloses.add(((NodeSequence) n.f0.choice).elementAt(2));
        n.f0.accept(this);
    }

    public void visit(ArrayInitializer n) {
        inline.add(n.f0);
        inline.add(n.f3);
        super.visit(n);
    }
}
