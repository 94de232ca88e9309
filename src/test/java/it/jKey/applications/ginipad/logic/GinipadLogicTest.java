/*
 * Drives GinipadLogic end to end on a real source file. Each test writes a Java source into a
 * fresh temporary directory and loads it into a logic whose JDK location preference is stubs/jdk.
 * It then attaches a Console that records every line the compiler or runtime reports, tagged out,
 * err or msg. Console.waitFor blocks until an expected text has arrived, so the assertions run
 * only after the asynchronous process has reported. The run test compiles first and checks the
 * class file before it fetches the runtime of the selected document and starts it with
 * execDocument.
 */
package it.jKey.applications.ginipad.logic;

import static org.junit.Assert.assertTrue;

import it.jKey.applications.sourceEditor.logic.InOutEvent;
import it.jKey.applications.sourceEditor.logic.InOutListener;
import it.jKey.applications.sourceEditor.logic.RuntimeWrapper;
import it.jKey.util.PreferencesDecorator;

import java.io.File;

import org.junit.Test;

/** Compile and Run as the Tools menu starts them, with the stand-in JDK of stubs/jdk. */
public class GinipadLogicTest {

    /** Collects every line that a process reports, tagged by kind. */
    static class Console implements InOutListener {
        /**
         * Appends and reads both synchronize on this Console, so lines reported by the listeners
         * and the polling test thread share one consistent buffer.
         */
        final StringBuffer lines = new StringBuffer();

        /**
         * The prefix lets an assertion tell standard output, error output and tool messages apart,
         * as in "out: Hello World".
         */
        public synchronized void outputLineEmitted(InOutEvent ev) { lines.append("out: ").append(ev.readLine()).append('\n'); }
        public synchronized void errorLineEmitted(InOutEvent ev) { lines.append("err: ").append(ev.readLine()).append('\n'); }
        public synchronized void messageLineEmitted(InOutEvent ev) { lines.append("msg: ").append(ev.readLine()).append('\n'); }

        /**
         * Polls at most 300 times with wait(100), about 30 seconds, and stops as soon as the text
         * is in the buffer; nothing calls notify, so each round lasts its full timeout, and wait
         * releases the monitor so listeners can append meanwhile. The whole buffer is returned
         * even on timeout, so a failing assertion shows what did arrive.
         */
        synchronized String waitFor(String text) throws InterruptedException {
            for (int i = 0; i < 300 && lines.indexOf(text) == -1; i++) wait(100);
            return lines.toString();
        }
    }

    /**
     * The JDK location is stored as an absolute File before the document is loaded, so compile and
     * run use the executables under stubs/jdk in the working directory.
     */
    static GinipadLogic logic(File source) throws Exception {
        GinipadLogic logic = new GinipadLogic();
        PreferencesDecorator.putFile(logic.getPreferences(), GinipadProperties.JDK_LOCATION, new File("stubs/jdk").getAbsoluteFile());
        logic.loadDocument(source);
        return logic;
    }

    /**
     * The nanoTime suffix gives every call a new directory, so tests and repeated runs never share
     * sources or class files.
     */
    static File root() {
        return new File(System.getProperty("java.io.tmpdir"), "ginipad-run" + System.nanoTime());
    }

    @Test
    public void compileAndRunWithTypedInput() throws Exception {
        // The source declares package greet and sits in a greet folder, so the temporary root is
        // its source root; it reads one line from standard input, greets it, then prints a
        // 2000-character line of x.
        File source = RunningProcessUtilityTest.write(new File(root(), "greet/Hello.java"), "package greet;\n"
            + "public class Hello {\n"
            + "  public static void main(String[] args) throws Exception {\n"
            + "    assert args != null;\n"
            + "    String name = new java.io.BufferedReader(new java.io.InputStreamReader(System.in)).readLine();\n"
            + "    System.out.println(\"Hello \" + name);\n"
            + "    System.out.println(new String(new char[2000]).replace('\\0', 'x'));\n"
            + "  }\n"
            + "}\n");
        GinipadLogic logic = logic(source);
        Console compiler = new Console();
        logic.getCompiler().addInOutListener(compiler);
        logic.compileDocument();
        // The message argument is evaluated first and does the waiting; the second waitFor returns
        // at once because "compiled." is already in the buffer.
        assertTrue(compiler.waitFor("compiled."), compiler.waitFor("compiled.").indexOf("msg: File Hello.java compiled.") != -1);
        // The class file lands beside the source, in the package folder.
        assertTrue(new File(source.getParentFile(), "Hello.class").exists());

        // The listener is attached before execDocument, so it receives the run's output from its
        // first line.
        RuntimeWrapper runtime = logic.getRuntimeForDocument(logic.getSelectedDocument());
        Console console = new Console();
        runtime.addInOutListener(console);
        logic.execDocument();
        // Hello blocks on readLine until this "World\n" arrives through the runtime's input.
        runtime.processInput("World\n");
        String lines = console.waitFor("terminated.");
        assertTrue(lines, lines.indexOf("out: Hello World") != -1);
        // a line longer than the console's pipe comes through whole
        assertTrue(lines, lines.indexOf("out: " + new String(new char[2000]).replace('\0', 'x') + "\n") != -1);
        // The tool's message that the process ended is reported as a msg line naming the class.
        assertTrue(lines, lines.indexOf("msg: Process Hello terminated.") != -1);
    }

    @Test
    public void compileErrorGivesItsLine() throws Exception {
        // No package and a syntax error on row 2, so the compile fails.
        File source = RunningProcessUtilityTest.write(new File(root(), "Broken.java"),
            "public class Broken {\n  int x = ;\n}\n");
        GinipadLogic logic = logic(source);
        Console compiler = new Console();
        logic.getCompiler().addInOutListener(compiler);
        logic.compileDocument();
        // A failed compile gives no "compiled." line, so the wait is for a line containing
        // "interrupted".
        String lines = compiler.waitFor("interrupted");
        // javac's error line starts with the absolute source path and the row, here 2.
        assertTrue(lines, lines.indexOf("err: " + source.getAbsolutePath() + ":2: error") != -1);
    }
}
