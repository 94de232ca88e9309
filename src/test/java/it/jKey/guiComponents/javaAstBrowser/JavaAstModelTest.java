/*
 * Checks the tree JavaAstModel builds with reparse(reader, fields, operations): top-level types at
 * the root, their members below, each SourceElement with a signature and start and end positions
 * as row:column. outline prints the tree recursively, so a single string comparison checks
 * structure, order and positions at once. A syntax error leaves one error node in place of the
 * tree.
 */
package it.jKey.guiComponents.javaAstBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import it.jKey.guiComponents.astBrowser.SourceElement;
import it.jKey.util.ParsingException;

import java.io.StringReader;

import org.junit.Test;

public class JavaAstModelTest {

    /**
     * Has two fields in one declaration, a constructor, an overloaded move with an anonymous class
     * inside, a nested class and an interface.
     */
    static final String SOURCE = "package p;\n"
        + "public class Shape {\n"
        + "  int x, y[];\n"
        + "  Shape(int size) { }\n"
        + "  void move(int dx) { }\n"
        + "  void move(int dx, String[] how) { Runnable r = new Runnable() { public void run() {} }; }\n"
        + "  static class Inner { }\n"
        + "}\n"
        + "interface Drawable {\n"
        + "  void draw();\n"
        + "}\n";

    /** The tree as lines of signature and rows, each child indented under its parent. */
    static String outline(SourceElement element, String indent) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < element.getChildCount(); i++) {
            SourceElement child = element.getChildAt(i);
            // Each line reads "signature start-end", e.g. "  Inner 7:3-7:24".
            text.append(indent).append(child.getSignature()).append(" ")
                .append(child.getStartPosition().getRow()).append(":").append(child.getStartPosition().getColumn())
                .append("-").append(child.getEndPosition().getRow()).append(":").append(child.getEndPosition().getColumn())
                .append("\n").append(outline(child, indent + "  "));
        }
        return text.toString();
    }

    @Test
    public void declarationsWithFieldsAndOperations() throws Exception {
        JavaAstModel model = new JavaAstModel();
        model.reparse(new StringReader(SOURCE), true, true);
        // Nested type first, then fields, then methods and the constructor; the anonymous Runnable
        // gets no node. x and y share the range of their whole declaration: "int x, y[];" spans
        // columns 3 to 13, the end column being the semicolon's.
        assertEquals("Shape 2:1-8:1\n"
            + "  Inner 7:3-7:24\n"
            + "  x : int 3:3-3:13\n"
            + "  y : int[] 3:3-3:13\n"
            + "  move(int) : void 5:3-5:23\n"
            + "  move(int, String[]) : void 6:3-6:91\n"
            + "  Shape(int) 4:3-4:21\n"
            + "Drawable 9:1-11:1\n"
            + "  draw() : void 10:3-10:14\n", outline((SourceElement) model.getRoot(), ""));
    }

    @Test
    public void togglesFilterFieldsAndOperations() throws Exception {
        JavaAstModel model = new JavaAstModel();
        model.reparse(new StringReader(SOURCE), true, false);
        // The regex cuts the " row:col-row:col" suffix off every line. With fields only, the
        // methods disappear and Drawable has no children.
        assertEquals("Shape\n  Inner\n  x : int\n  y : int[]\nDrawable\n",
            outline((SourceElement) model.getRoot(), "").replaceAll(" [0-9:-]*\n", "\n"));
        // Operations only: no x or y, while Inner stays.
        model.reparse(new StringReader(SOURCE), false, true);
        assertEquals("Shape\n  Inner\n  move(int) : void\n  move(int, String[]) : void\n  Shape(int)\nDrawable\n  draw() : void\n",
            outline((SourceElement) model.getRoot(), "").replaceAll(" [0-9:-]*\n", "\n"));
    }

    @Test
    public void syntaxErrorGivesOneErrorNode() throws Exception {
        JavaAstModel model = new JavaAstModel();
        // Two passes on one model, so the second meets the error node the first one left.
        for (int i = 0; i < 2; i++) reparseWithError(model);
    }

    /** The same error found again keeps its node. */
    static void reparseWithError(JavaAstModel model) throws Exception {
        try {
            // Row 2 column 11 is the "{" where a parameter or ")" should follow "f( ".
            model.reparse(new StringReader("class A {\n  void f( {\n}"), true, true);
            fail();
        } catch (ParsingException e) {
            // After the exception, the model's root holds the error node in place of the tree.
            SourceElement root = (SourceElement) model.getRoot();
            assertEquals(1, root.getChildCount());
            // The signature is the parser's message wrapped in red HTML, with the position it
            // reports.
            assertEquals("<HTMl><FONT COLOR=\"red\">Encountered \" \"{\" \"{ \"\" at line 2, column 11.",
                root.getChildAt(0).getSignature());
            assertEquals(2, root.getChildAt(0).getStartPosition().getRow());
            assertEquals(11, root.getChildAt(0).getStartPosition().getColumn());
        }
    }
}
