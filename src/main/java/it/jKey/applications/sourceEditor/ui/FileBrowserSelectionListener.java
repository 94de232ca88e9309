package it.jKey.applications.sourceEditor.ui;

import it.jKey.applications.applicationFramework.logic.AlreadyOpenedException;
import it.jKey.applications.applicationFramework.logic.DocumentList;
import it.jKey.applications.sourceEditor.logic.SourceEditorLogic;
import it.jKey.guiComponents.fileSystemBrowser.FileSelectionEvent;
import it.jKey.guiComponents.fileSystemBrowser.FileSelectionListener;

import javax.swing.JOptionPane;

/**
 * A simple I/O selection listener to handle file browsing by the
 * sourceEditor. Double-clicking on a file (not a directory) listed by the
 * file browser loads it into the source editor ready for user
 * modifications; if the file is already open, its document becomes the
 * selected one.
 *
 */
public class FileBrowserSelectionListener implements FileSelectionListener {
    private SourceEditorLogic target;
    public FileBrowserSelectionListener(SourceEditorLogic target) {
        this.target = target;
    }
    public void fileSelected(FileSelectionEvent event) {
        // Only double clicks on files load anything; single clicks and directories are ignored.
        if (event.getClickCount() == 2 && !event.getSelectedFile().isDirectory()) {
            try {
                target.loadDocument(event.getSelectedFile());
            } catch (AlreadyOpenedException alexc) {
                DocumentList list = target.getDocumentList();
                for (int i = 0; i < list.getSize(); i++) {
                    if (list.getDocumentAt(i).getFile().getAbsolutePath().equals(
                        event.getSelectedFile().getAbsolutePath())) {
                        list.setSelectedDocument(list.getDocumentAt(i));
                        return;
                    }
                }
                // Returns without trying other handlers; any other load failure below is shown.
                return;
            } catch (Exception exc) {
                JOptionPane.showMessageDialog(null, exc.getMessage(), "Error Message", JOptionPane.WARNING_MESSAGE);
            }
        }
    }
}
