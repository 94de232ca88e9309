package it.jKey.guiComponents.fileSystemBrowser;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The "My Computer" tree: a press on a file row selects that file. */
public class FileSystemBrowserTest {

    /** The browser's own mouse listener; the look and feel's, which selects rows, needs a display. */
    static void press(FileSystemBrowser tree, int x, int y) {
        MouseListener[] listeners = tree.getMouseListeners();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i].getClass().getName().startsWith(FileSystemBrowser.class.getName())) {
                listeners[i].mousePressed(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 2, false, MouseEvent.BUTTON1));
            }
        }
    }

    @Test
    public void onlyThePressedRowIsReported() throws Exception {
        File folder = new File(System.getProperty("java.io.tmpdir"), "ginipad-tree" + System.nanoTime());
        folder.mkdirs();
        File file = new File(folder, "A.java");
        file.createNewFile();
        FileSystemBrowser tree = new FileSystemBrowser(folder, null);
        final List selected = new ArrayList();
        tree.addFileSelectionListener(new FileSelectionListener() {
            public void fileSelected(FileSelectionEvent event) {
                selected.add(event.getSelectedFile());
            }
        });

        Rectangle row = tree.getRowBounds(1);
        tree.setSelectionRow(1);
        press(tree, row.x + 2, row.y + 2);
        assertEquals(1, selected.size());
        assertEquals(file, selected.get(0));

        // empty space below the rows, with the file still selected
        press(tree, row.x + 2, row.y + 10 * row.height);
        assertEquals(1, selected.size());
    }
}
