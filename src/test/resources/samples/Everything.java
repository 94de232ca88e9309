/* File header:
 * a multi-line comment */
package samples.everything;

import java.io.*;
import java.util.Vector;

/** A class with every kind of member and statement. */
public abstract class Everything extends Object implements Runnable, Serializable {
    /**
     * Holds 1, 31, 15 and 99 until the static block replaces the first entry with -31 >>> 2, which
     * is 1073741816 because the unsigned shift fills the sign bits with zeros.
     */
    private static final int[] TABLE = { 1, 0x1F, 017, 'c', };
    /**
     * The instance initializer doubles ratio on every construction, so each object starts with
     * 0.001.
     */
    protected double ratio = .5e-3, other = 1.0f, big = 10L;
    transient Vector items[] = new Vector[2];
    static { TABLE[0] = -TABLE[1] >>> 2; }
    { ratio *= 2; }

    /**
     * Delegates to the int constructor, so the field initializers run once per object.
     */
    public Everything() throws IOException { this(1); }
    Everything(int n) throws IOException, RuntimeException { super(); }

    public abstract void run();
    native int peek();

    synchronized String describe(final Object o, int[] values) {
        String s = "text \"quoted\"\n"; // trailing comment
        char c = '\'';
        int i = 0, j[] = new int[] { 1, 2 };
        long[][] grid = new long[3][];
        // Parsed as (instanceof && !(i < 2)) || i >= 3; with i still 0 it yields false.
        boolean flag = o instanceof String && !(i < 2) || i >= 3 ? true : false;
        s += (String) o + (int) ratio + (c) + (Object[]) null;
        Class k = int[].class;
        outer:
        for (int a = 0, b = 1; a < 10; a++, b--) {
            // On the first pass a is 0, so a != 3 breaks out at once.
            if (a == 2) continue outer; else if (a != 3) break; else ;
            while (b > 0) b -= a << 1 | a & 3 ^ ~a % 4;
            do { --i; i++; ++i; } while (i > 0);
        }
        switch (i) {
            case 1: case 2: s = null; break;
            default: return s;
        }
        try {
            assert i > 0 : "positive";
            assert flag;
            throw new IllegalStateException();
        } catch (IllegalStateException e) {
            synchronized (this) { items[0].addElement(e); }
        } finally {
            i = Everything.this.hashCode();
        }
        Runnable r = new Runnable() {
            // super here is Object seen from the anonymous class.
            public void run() { System.out.println(super.toString()); }
        };
        class Local { int x; }
        return s.substring(0, 1).trim();
    }

    static class Inner implements Cloneable {
        Inner() {}
    }

    interface Callback {
        /**
         * Interface fields are implicitly public static final.
         */
        int LIMIT = 3;
        void call(String what);
        class Holder {}
    }
}

interface Marker extends Cloneable, Serializable {
}
