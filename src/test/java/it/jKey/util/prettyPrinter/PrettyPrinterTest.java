/*
 * Checks PrettyPrinter.beautify(reader, writer, indentstep, offset, compact) on a messy one-class
 * source. Compact puts opening braces at the end of their line, otherwise on a line of their own,
 * and indentstep sets the indent width. An offset of 21 breaks a long line; the other tests pass 0
 * and no line is broken. It also checks that formatted output formats to itself, that nothing is
 * written on a syntax error, and that main prints a file formatted with an indent of 2, offset 0
 * and aligned braces.
 */
package it.jKey.util.prettyPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import it.jKey.util.ParsingException;
import it.jKey.util.javaParser.JavaParserFrontendTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class PrettyPrinterTest {

    /**
     * Packs a line comment, runs of blank lines, unspaced operators, a unary minus, a cast and
     * if/else onto a few lines.
     */
    static final String MESSY = "class MyClass{private int field; // kept\n\n\n"
        + "public void method(){statement1();if(x>-1)y++;else{z=(int)-x;}\n"
        + "while(true){statement3();}}}";

    static String beautify(String source, int indentstep, int offset, boolean compact) throws Exception {
        StringWriter out = new StringWriter();
        PrettyPrinter.beautify(new StringReader(source), out, indentstep, offset, compact);
        return out.toString();
    }

    @Test
    public void compactStyle() throws Exception {
        // Three blank lines become one, the line comment stays on its line, and the minus in "-1"
        // and "(int) -x" stays unary.
        assertEquals("class MyClass {\n"
            + "  private int field; // kept\n"
            + "\n"
            + "  public void method() {\n"
            + "    statement1();\n"
            + "    if (x > -1)\n"
            + "      y++;\n"
            + "    else {\n"
            + "      z = (int) -x;\n"
            + "    }\n"
            + "    while (true) {\n"
            + "      statement3();\n"
            + "    }\n"
            + "  }\n"
            + "}\n", beautify(MESSY, 2, 0, true));
    }

    @Test
    public void alignedBracesWithIndentWidth() throws Exception {
        // Same input with indent 4 and compact off: each brace on its own line at its statement's
        // indent.
        assertEquals("class MyClass\n"
            + "{\n"
            + "    private int field; // kept\n"
            + "\n"
            + "    public void method()\n"
            + "    {\n"
            + "        statement1();\n"
            + "        if (x > -1)\n"
            + "            y++;\n"
            + "        else\n"
            + "        {\n"
            + "            z = (int) -x;\n"
            + "        }\n"
            + "        while (true)\n"
            + "        {\n"
            + "            statement3();\n"
            + "        }\n"
            + "    }\n"
            + "}\n", beautify(MESSY, 4, 0, false));
    }

    @Test
    public void lineWrapAtColumn() throws Exception {
        // "  int total = first +" is 21 characters, so the line breaks there and the rest
        // continues 6 spaces deep.
        assertEquals("class A {\n"
            + "  int total = first +\n"
            + "      second + third;\n"
            + "}\n", beautify("class A { int total = first + second + third; }", 2, 21, true));
    }

    @Test
    public void formattingItsOwnOutputChangesNothing() throws Exception {
        // Formatting its own output with the same settings must return identical text.
        String once = beautify(JavaParserFrontendTest.sample("Everything.java"), 3, 30, true);
        assertEquals(once, beautify(once, 3, 30, true));
    }

    @Test
    public void syntaxErrorWritesNothing() throws Exception {
        StringWriter out = new StringWriter();
        try {
            PrettyPrinter.beautify(new StringReader("class A { void f( }"), out, 2, 0, true);
            fail();
        } catch (ParsingException e) {
            // An empty writer shows no partial output precedes the exception.
            assertEquals("", out.toString());
        }
    }

    @Test
    public void commandLinePrintsTheFormattedFile() throws Exception {
        File file = File.createTempFile("Messy", ".java");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write(MESSY);
        writer.close();
        // System.out is restored in finally so later tests print normally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            PrettyPrinter.main(new String[] { file.getPath() });
        } finally {
            System.setOut(out);
        }
        // main's output equals beautify with indent 2, offset 0 and aligned braces.
        assertEquals(beautify(MESSY, 2, 0, false), printed.toString());
    }
}
