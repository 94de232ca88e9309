/*
 * Round-trips a new document of TextEditorLogic through saveDocumentAs, closeDocument and
 * loadDocument, checking its text and its saved state.
 */
package it.jKey.applications.plainTextEditor.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;

import java.io.File;

import org.junit.Test;

public class TextEditorLogicTest {

    @Test
    public void newDocumentSavedAndLoadedBack() throws Exception {
        TextEditorLogic logic = new TextEditorLogic();
        DocumentDescriptor doc = logic.newDocument();
        Editor editor = logic.getEditorForDocument(doc);
        // The embedded newline checks that line breaks survive the save and the load.
        editor.insertString(0, "first line\nsecond line");
        File file = File.createTempFile("plain", ".txt");
        file.deleteOnExit();
        // Saves the selected document, which is the one newDocument just created.
        logic.saveDocumentAs(file);
        // Closing first means loadDocument builds a new descriptor from the file instead of
        // reusing the open one.
        logic.closeDocument();

        DocumentDescriptor loaded = logic.loadDocument(file);
        assertEquals("first line\nsecond line", logic.getEditorForDocument(loaded).getText());
        // A document just loaded from its file counts as up to date with it.
        assertTrue(loaded.isFileUpdated());
    }
}
