/*
 * Checks that RunningProcessUtility reads a source file's package declaration, skipping comments
 * and string literals, and derives the source root from it.
 */
package it.jKey.applications.ginipad.logic;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class RunningProcessUtilityTest {

    /**
     * Creates the missing parent folders, then writes the text; GinipadLogicTest also uses it to
     * create its sources.
     */
    static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    @Test
    public void declaredPackageAndSourceRoot() throws Exception {
        File root = new File(System.getProperty("java.io.tmpdir"), "ginipad-root" + System.nanoTime());
        // A block comment before the package and an import after it must not disturb the read; the
        // result is "a.b".
        File inPackage = write(new File(root, "a/b/A.java"), "/* a */ package a.b;\nimport java.util.*;\nclass A {}\n");
        // "package x;" here lies inside a string literal, so no package is found and the result is
        // "".
        File plain = write(new File(root, "B.java"), "class B { String s = \"package x;\"; }\n");
        assertEquals("a.b", RunningProcessUtility.getDeclaredPackage(inPackage));
        assertEquals("", RunningProcessUtility.getDeclaredPackage(plain));
        // Package a.b places A.java two folders below root, so the root is the classpath.
        assertEquals(root, RunningProcessUtility.estractClasspath(inPackage));
    }
}
