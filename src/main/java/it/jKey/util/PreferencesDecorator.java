package it.jKey.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.prefs.Preferences;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * It offers some facility to acces to {@link Preferences}
 */

public class PreferencesDecorator {

    /**
     * Put file in the specified {@link Preferences} node.
     * @param node the {@link Preferences} node to which this
     * <tt>file</tt> will be added.
     * @param key the key to which this <tt>file</tt> will be inserted.
     * @param file the <tt>file</tt> to insert in the specified
     * {@link Preferences} node.
     */
    public static void putFile(Preferences node, String key, File file) {
        node.put(key, file.getAbsolutePath());
    }

    /**
     * Return file from the specified {@link Preferences} node.
     * @param node the {@link Preferences} node from which this
     * <tt>file</tt> will be obteined.
     * @param key the key from which this <tt>file</tt> will be obteined.
     * @param defaultValue the default value to sets up if <tt>key</tt> is not
     * found in specified <tt>node</tt>.
     * @return the <tt>file</tt> from the specified {@link Preferences} node.
     * If <tt>key</tt> is not found in specified <tt>node</tt> returns
     * <tt>defaultValue</tt>
     */
    public static File getFile(Preferences node, String key, File defaultValue) {
        // The default is stored as an absolute path so that it can be handed to the string-based
        // get.
        String defaultPath = (defaultValue != null ?
            defaultValue.getAbsolutePath() : null);
        String path = node.get(key, defaultPath);

        // Returns null only when the key is missing and no default was given.
        return (path != null ? new File(path) : null);
    }

    /**
     * Return {@link Font} from the specified {@link Preferences} node.
     * @param node the {@link Preferences} node from which this
     * {@link Font} will be obteined.
     * @param key the key from which this {@link Font} will be obteined.
     * @param defaultFont the default value to sets up if <tt>key</tt> is not
     * found in specified <tt>node</tt>.
     * @return the {@link Font} from the specified {@link Preferences} node.
     * If <tt>key</tt> is not found in specified <tt>node</tt> returns
     * <tt>defaultFont</tt>
     */
    public static Font getFont(Preferences node, String key, Font defaultFont) {
        // The stored format is name*style*size, as written by putFont. For example, "Serif*1*12"
        // gives the name Serif, style 1 (Font.BOLD) and size 12.
        String stringFont = node.get(key, null);

        if (stringFont == null)
            return defaultFont;

        // The name ends at the first '*' and the size starts after the last one. The style is
        // whatever lies between them.
        String fontName = stringFont.substring(0, stringFont.indexOf('*'));
        int style = Integer.parseInt(stringFont.substring(
            stringFont.indexOf('*') + 1, stringFont.lastIndexOf('*')));
        int size = Integer.parseInt(stringFont.substring(
            stringFont.lastIndexOf('*') + 1));

        return new Font(fontName, style, size);
    }

    /**
     * Put {@link Font} in the specified {@link Preferences} node.
     * @param node the {@link Preferences} node to which this
     * {@link Font} will be added.
     * @param key the key to which this {@link Font} will be inserted.
     * @param font the {@link Font} to insert in the specified
     * {@link Preferences} node.
     */
    public static void putFont(Preferences node, String key, Font font) {
        String fontName = font.getName();
        int style = font.getStyle();
        int size = font.getSize();

        // The separator '*' must match the parsing in getFont.
        node.put(key, fontName + "*" + style + "*" + size);
    }

    /**
     * Return {@link Color} from the specified {@link Preferences} node.
     * @param node the {@link Preferences} node from which this
     * {@link Color} will be obteined.
     * @param key the key from which this {@link Color} will be obteined.
     * @param defaultColor the default value to sets up if <tt>key</tt> is not
     * found in specified <tt>node</tt>.
     * @return the {@link Color} from the specified {@link Preferences} node.
     * If <tt>key</tt> is not found in specified <tt>node</tt> returns
     * <tt>defaultColor</tt>
     */
    public static Color getColor(Preferences node, String key,
        Color defaultColor) {

        // The packed int holds the alpha byte too, so a translucent color reads back as it was
        // saved.
        return new Color(node.getInt(key, defaultColor.getRGB()), true);
    }

    /**
     * Put {@link Color} in the specified {@link Preferences} node.
     * @param node the {@link Preferences} node to which this
     * {@link Color} will be added.
     * @param key the key to which this {@link Color} will be inserted.
     * @param color the {@link Color} to insert in the specified
     * {@link Preferences} node.
     */
    public static void putColor(Preferences node, String key, Color color) {
        // Stored as one packed int from getRGB, which includes the alpha byte.
        node.putInt(key, color.getRGB());
    }

    /**
     * Return file[] from the specified {@link Preferences} node.
     * @param node the {@link Preferences} node from which this
     * <tt>file[]</tt> will be obteined.
     * @param key the key from which this <tt>file[]</tt> will be obteined.
     * @param defaultValue the default value to sets up if <tt>key</tt> is not
     * found in specified <tt>node</tt>.
     * @return the <tt>file[]</tt> from the specified {@link Preferences} node.
     * If <tt>key</tt> is not found in specified <tt>node</tt> returns
     * <tt>defaultValue</tt>
     */
    public static File[] getFileArray(Preferences node, String key,
        File[] defaultValue) {

        // When the key is missing and the default is null, the path is null. The result is then an
        // empty array, never null.
        String path = node.get(key, (defaultValue != null ?
            writeFileArrayToString(defaultValue) : null));

        return estractFileArrayFromString(path);
    }

    /**
     * Put file[] in the specified {@link Preferences} node.
     * @param node the {@link Preferences} node to which this
     * <tt>file[]</tt> will be added.
     * @param key the key to which this <tt>file[]</tt> will be inserted.
     * @param value the <tt>file[]</tt> to insert in the specified
     * {@link Preferences} node.
     */
    public static void putFileArray(Preferences node, String key, File[] value) {
        String path = writeFileArrayToString(value);

        node.put(key, path);
    }

    /**
     * Estract array of {@link File} of specified {@link String} object.
     * @param vector the {@link String} that contents all {@link File}.
     * @return the array of {@link File} of specified {@link String} object.
     */
    private static File[] estractFileArrayFromString(String vector) {
        // A missing value or an empty string both mean an empty array. An empty array is written
        // as "", so it reads back as empty.
        if (vector == null || vector.equals(""))
            return new File[0];

        Collection aux = new ArrayList();

        // writeFileArrayToString ends every entry with a separator. Dropping the last one prevents
        // a trailing empty entry.
        if (vector.endsWith(File.pathSeparator))
            vector = vector.substring(0, vector.length() - 1);

        int pos;
        // Splits on each File.pathSeparator. On a platform using ':', "/a:/b:" becomes [/a, /b].
        while ((pos = vector.indexOf(File.pathSeparator)) != -1) {
            aux.add(new File(vector.substring(0, pos)));
            vector = vector.substring(pos + 1);
        }
        aux.add(new File(vector));

        return (File[])aux.toArray(new File[0]);
    }

    /**
     * Write file[] as a {@link String} object.
     * @param vector the array of {@link File}.
     * @return the {@link String} which contain all {@link File} of {@link File}
     * array.
     */
    private static String writeFileArrayToString(File[] vector) {
        String aux = "";

        // Each path is absolute and is followed by the separator. For example, [a, b] run from /w
        // gives "/w/a:/w/b:" where the separator is ':'.
        for(int i = 0; i < vector.length; ++i)
            aux += vector[i].getAbsolutePath() + File.pathSeparator;

        return aux;
    }

    public static class PreferencesDecoratorTest extends TestCase {
        private Preferences prefs = null;

        public PreferencesDecoratorTest(String name) {
            super(name);
        }

        public void setUp() throws Exception {
            // The test writes into the user preferences node of this class's package.
            prefs = Preferences.userNodeForPackage(this.getClass());
        }

        public void tearDown() throws Exception {
            // Clears every key in that node, not only the ones this test wrote.
            prefs.clear();
            prefs = null;
        }

        public void testFile() throws Exception {
            int dim = 50;

            for (int i = 0; i < dim; ++i) {
                PreferencesDecorator.putFile(prefs, "FILE_" + i,
                    new File("File_" + String.valueOf(i)));
            }

            for (int i = 0; i < dim; ++i) {
                assertEquals(PreferencesDecorator.getFile(prefs, "FILE_" + i,
                    null).getAbsolutePath(),
                    new File("File_" + String.valueOf(i)).getAbsolutePath());
            }
        }

        public void testFont() throws Exception {
            Font[] font = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAllFonts();

            for (int i = 0; i < font.length; ++i) {
                for (int j = 20; j < 30; ++j) {
                    // Styles 0 to 3 cover plain, bold, italic and bold plus italic. Sizes run from
                    // 20 to 29.
                    for (int k = 0; k < 4; ++k) {
                        PreferencesDecorator.putFont(prefs, "font." + i +
                            "." + j + "." + k, new Font(font[i].getName(),
                            k, j));
                    }
                }
            }

            for (int i = 0; i < font.length; ++i) {
                for (int j = 20; j < 30; ++j) {
                    for (int k = 0; k < 4; ++k) {
                        // Font equality compares name, style and size, so the string round trip
                        // must preserve all three.
                        assertEquals(PreferencesDecorator.getFont(prefs,
                            "font." + i + "." + j + "." + k, null),
                            new Font(font[i].getName(), k, j));
                    }
                }
            }
        }

        public void testColor() throws Exception {
            // Steps of 50 give the values 0, 50, 100, 150, 200 and 250 per channel, which is 216
            // keys.
            for (int i = 0; i < 255; i += 50) {
                for (int j = 0; j < 255; j += 50) {
                    for (int k = 0; k < 255; k += 50) {
                        PreferencesDecorator.putColor(prefs, "Color" + i +
                            "." + j + "." + k, new Color(i, j, k));
                    }
                }
            }

            for (int i = 0; i < 255; i += 50) {
                for (int j = 0; j < 255; j += 50) {
                    for (int k = 0; k < 255; k += 50) {
                        assertEquals(PreferencesDecorator.getColor(prefs,
                            "Color" + i + "." + j + "." + k, Color.WHITE),
                            new Color(i, j, k));
                    }
                }
            }
        }

        public void testFileArray() throws Exception {
            PreferencesDecorator.putFileArray(prefs, "EMPTY_FILE_ARRAY",
                new File[0]);

            // Checks that an empty array written as "" reads back with length 0 rather than as
            // null.
            assertEquals(PreferencesDecorator.getFileArray(prefs,
                "EMPTY_FILE_ARRAY", null).length, 0);

            int dim = 50;
            File[] temp = new File[dim];

            for (int i = 0; i < dim; ++i) {
                // Paths are made absolute because that is the form putFileArray stores and
                // getFileArray returns.
                temp[i] = new File("File_" + i).getAbsoluteFile();
            }


            PreferencesDecorator.putFileArray(prefs, "FILE_ARRAY", temp);
            File[] out = PreferencesDecorator.getFileArray(prefs, "FILE_ARRAY",
                null);

            for (int i = 0; i < dim; ++i)
                assertEquals(temp[i], out[i]);
        }

        public static Test suite() {
            TestSuite suite = new TestSuite();
            suite.addTest(new TestSuite(PreferencesDecoratorTest.class));
            return suite;
        }
    } // PreferencesDecoratorTest

} // PreferencesDecorator
