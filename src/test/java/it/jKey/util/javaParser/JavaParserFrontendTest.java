/*
 * Checks JavaParserFrontend: a sample with comments, parsed into a CompilationUnit and written
 * back by TreeDumper, gives its own text again, and syntax and lexical errors come out as
 * ParsingException with their position.
 */
package it.jKey.util.javaParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import it.jKey.util.ParsingException;
import it.jKey.util.javaParser.syntaxtree.CompilationUnit;
import it.jKey.util.javaParser.visitor.TreeDumper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class JavaParserFrontendTest {

    /**
     * Reads the classpath resource /samples/name as UTF-8, one character at a time; public so
     * PrettyPrinterTest can reuse it.
     */
    public static String sample(String name) throws Exception {
        Reader reader = new InputStreamReader(
            JavaParserFrontendTest.class.getResourceAsStream("/samples/" + name), "UTF-8");
        StringWriter text = new StringWriter();
        for (int c = reader.read(); c != -1; c = reader.read()) text.write(c);
        return text.toString();
    }

    @Test
    public void sourceWithCommentsDumpsBackUnchanged() throws Exception {
        String source = sample("Everything.java");
        CompilationUnit unit = JavaParserFrontend.CompilationUnit(new StringReader(source));
        StringWriter out = new StringWriter();
        unit.accept(new TreeDumper(out));
        // trim ignores whitespace differences at the start and end only.
        assertEquals(source.trim(), out.toString().trim());
    }

    @Test
    public void syntaxErrorGivesItsPosition() throws Exception {
        try {
            // Row 2 column 11 is the ";" after "int x = ".
            JavaParserFrontend.CompilationUnit(new StringReader("class A {\n  int x = ;\n}"));
            fail();
        } catch (ParsingException e) {
            assertEquals(2, e.getStartPosition().getRow());
            assertEquals(11, e.getStartPosition().getColumn());
        }
    }

    @Test
    public void lexicalErrorGivesItsPosition() throws Exception {
        try {
            // The char literal is not closed before the line break; only the row is checked.
            JavaParserFrontend.CompilationUnit(new StringReader("class A {\n  char c = '\n}"));
            fail();
        } catch (ParsingException e) {
            assertEquals(2, e.getStartPosition().getRow());
        }
    }
}
