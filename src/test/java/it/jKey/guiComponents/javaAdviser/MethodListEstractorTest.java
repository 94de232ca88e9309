/*
 * Follows the completion path: ScopeParser reads SOURCE's package and imports and the variables in
 * scope at a row and column, then MethodListEstractor.parseLine resolves the name on the given
 * line to a type and lists its methods as strings such as "addElement(Object)". A name not in
 * scope at that position gives null. Types are loaded through this test's class loader.
 */
package it.jKey.guiComponents.javaAdviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.jKey.util.TextPosition;
import it.jKey.util.variableParser.dataStructure.PackageAndImportDeclarations;
import it.jKey.util.variableParser.dataStructure.Scope;
import it.jKey.util.variableParser.parser.ScopeParser;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

/** Completion as JavaAdviser asks for it: the scope at the caret, then the type of the name before it. */
public class MethodListEstractorTest {

    /**
     * Row 8 is the line "    v." in f, row 11 the blank line in g; the unterminated string at the
     * end checks that scope parsing copes with a broken tail.
     */
    static final String SOURCE = "package p;\n"
        + "import java.util.Hashtable;\n"
        + "import java.io.*;\n"
        + "class A {\n"
        + "  Hashtable table, other[] = { null };\n"
        + "  void f(java.util.Vector v, String s) {\n"
        + "    File file = new File(\"x\"), dir;\n"
        + "    v.\n"
        + "  }\n"
        + "  void g() {\n"
        + "    \n"
        + "  }\n"
        + "  int \"unterminated\n";

    /**
     * parseInnerScope is given two readers over the same SOURCE, and the name's type is resolved
     * with this test's class loader.
     */
    static Object[] advise(String line, int row, int column) throws Exception {
        PackageAndImportDeclarations imports = ScopeParser.parsePackageAndImportDeclarations(new StringReader(SOURCE));
        Scope scope = ScopeParser.parseInnerScope(new StringReader(SOURCE), new StringReader(SOURCE),
            new TextPosition(row, column));
        return MethodListEstractor.parseLine(line, MethodListEstractorTest.class.getClassLoader(), scope, imports);
    }

    @Test
    public void packageAndImports() throws Exception {
        PackageAndImportDeclarations imports = ScopeParser.parsePackageAndImportDeclarations(new StringReader(SOURCE));
        assertEquals("p", imports.getDeclaredPackage());
        assertEquals("[java.util.Hashtable]", Arrays.asList(imports.getImportedClasses()).toString());
        // java.lang is listed first although never written, and package imports keep their
        // trailing dot.
        assertEquals("[java.lang., java.io.]", Arrays.asList(imports.getImportedPackages()).toString());
    }

    @Test
    public void parameterWithFullName() throws Exception {
        // v is declared with the full name java.util.Vector, so no import is needed.
        assertTrue(Arrays.asList(advise("    v", 8, 6)).contains("addElement(Object)"));
    }

    @Test
    public void localOfImportedPackageAndParameterOfJavaLang() throws Exception {
        // dir is the second variable of a File declaration resolved through java.io.*, and s a
        // String resolved through java.lang.
        assertTrue(Arrays.asList(advise("    dir", 8, 6)).contains("isDirectory()"));
        assertTrue(Arrays.asList(advise("    s", 8, 6)).contains("substring(int,int)"));
    }

    @Test
    public void fieldOfImportedClassInAnotherMethod() throws Exception {
        // Row 11 is inside g, where the class's field table is still visible.
        assertTrue(Arrays.asList(advise("    table", 11, 5)).contains("put(Object,Object)"));
    }

    @Test
    public void nameOutOfScopeGivesNothing() throws Exception {
        // v belongs to f, so it is unknown inside g and at row 4 column 9, the opening brace of
        // class A.
        assertNull(advise("    v", 11, 5));
        assertNull(advise("    v", 4, 9));
    }
}
