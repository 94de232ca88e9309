/*
 * Adds plain-text editing to the application framework. Each open document gets its own Editor,
 * kept in a map keyed by its descriptor and created, wired and removed through the framework's
 * per-document install and uninstall hooks. Loading reads the file into the document's editor and
 * adds it to a recently-opened list kept in preferences. Saving writes the editor's text to the
 * given file. One shared listener marks the selected document as unsaved on any edit, and one
 * vetoable listener refuses a file change to an unaccepted type or an already open file.
 */
package it.jKey.applications.plainTextEditor.logic;

import it.jKey.applications.applicationFramework.logic.AbstractApplicationLogic;
import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.util.PreferencesDecorator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TextEditorLogic
  extends AbstractApplicationLogic
  implements TextEditorProperties {
  private DocumentListener documentUpdateListener;
  private Map editorMap;
  private VetoableChangeListener fileTypeChecker;

  public TextEditorLogic() {
  }

  protected void _installProgramDomainComponents() {
    // Raw map from DocumentDescriptor to Editor; getEditorForDocument casts its values back to
    // Editor.
    editorMap = new HashMap();
  }

  protected void _installListeners() {
    documentUpdateListener = new DocumentPropertiesUpdater();
    // Only FILE property changes are checked, and all others pass. With no file filter every file
    // type is accepted, but an already open file is still refused.
    fileTypeChecker = new VetoableChangeListener() {
        public void vetoableChange(PropertyChangeEvent evt) throws
          PropertyVetoException {
          if (DocumentDescriptor.FILE.equals(evt.getPropertyName())) {
            File newFile = (File) evt.getNewValue();
            if (getFileFilter() == null ||
                getFileFilter().accept(newFile)) {
              if (isAlreadyOpened(newFile)) {
                throw new PropertyVetoException("File " + newFile +
                  " already opened", evt);
              }
              else {
                return;
              }
            }
            else {
              throw new PropertyVetoException("File type not supported", evt);
            }
          }
        }
      };
  }

  protected void _installDefaults() {
  }

  protected Editor createEditor() {
    return new DefaultEditor();
  }

  /**
   * The document's editor must already be installed. The reader is closed in the finally block
   * even if reading fails, and the recent list is updated only after a successful read.
   */
  protected void _loadDocumentImpl(DocumentDescriptor doc) throws IOException {
    Editor editor = getEditorForDocument(doc);
    Reader reader = null;
    try {
      File file = doc.getFile();
      reader = new FileReader(file);
      editor.read(reader);

      //RECENTLY LOADED FILES MANAGEMENT
      refreshRecentlyOpenedDocumentList(doc.getFile());
    }
    finally {
      if (reader != null) {
        reader.close();
      }
    }
  }

  protected void _saveDocumentAsImpl(DocumentDescriptor doc, File file) throws
    IOException {
    Editor editor = getEditorForDocument(doc);
    Writer writer = null;
    try {
      // FileWriter replaces any existing content of the target file.
      writer = new FileWriter(file);
      editor.write(writer);
    }
    finally {
      if (writer != null) {
        writer.close();
      }
    }
  }

  /**
   * Puts the file at the front of the recent list unless it is already there, in which case the
   * order stays as it was. The list is capped at the preference value, which defaults to 8. With 8
   * entries and a cap of 8, the new array keeps 8 and drops the oldest; with 3 entries it grows to
   * 4.
   */
  private void refreshRecentlyOpenedDocumentList(File file) {
    File[] recentlyOpenedFiles = PreferencesDecorator.getFileArray(
      getPreferences(), EDITOR_RECENTLY_OPENED_FILES,
      new File[] {});

    //file already in the list
    for (int i = 0; i < recentlyOpenedFiles.length; i++) {
      if (recentlyOpenedFiles[i].equals(file)) {
        return;
      }
    }

    //new file opened
    int maxRecentlyOpenedFiles = getPreferences().getInt(
      EDITOR_MAX_RECENTLY_OPENED_FILES, 8);
    File[] newRecentlyOpenedFiles = new File[
      recentlyOpenedFiles.length >= maxRecentlyOpenedFiles ?
      maxRecentlyOpenedFiles : recentlyOpenedFiles.length + 1];
    newRecentlyOpenedFiles[0] = file;
    for (int i = 1; i < newRecentlyOpenedFiles.length; i++) {
      newRecentlyOpenedFiles[i] = recentlyOpenedFiles[i - 1];
    }
    PreferencesDecorator.putFileArray(getPreferences(),
      EDITOR_RECENTLY_OPENED_FILES,
      newRecentlyOpenedFiles);
  }

  /**
   * One editor per document; subclasses can override createEditor to supply another Editor.
   */
  protected void _installComponentsForDocument(DocumentDescriptor doc) {
    Editor editor = createEditor();
    editorMap.put(doc, editor);
  }

  /**
   * All documents share the same two listener instances, so uninstalling removes exactly what this
   * method added.
   */
  protected void _installListenersForDocument(DocumentDescriptor doc) {
    getEditorForDocument(doc).addDocumentListener(documentUpdateListener);
    doc.addVetoableChangeListener(fileTypeChecker);
  }

  protected void _installDefaultsForDocument(DocumentDescriptor doc) {
  }

  protected void _uninstallListenersForDocument(DocumentDescriptor doc) {
    getEditorForDocument(doc).removeDocumentListener(documentUpdateListener);
    doc.removeVetoableChangeListener(fileTypeChecker);
  }

  protected void _uninstallDefaultsForDocument(DocumentDescriptor doc) {
  }

  protected void _uninstallComponentsForDocument(DocumentDescriptor doc) {
    editorMap.remove(doc);
  }

  /**
   * Any insert, remove or attribute change calls setFileUpdated(false) on the selected document,
   * not on a document looked up from the event.
   */
  class DocumentPropertiesUpdater
    implements DocumentListener {
    public void changedUpdate(DocumentEvent evt) {
      getSelectedMutableDocument().setFileUpdated(false);
    }

    public void insertUpdate(DocumentEvent evt) {
      getSelectedMutableDocument().setFileUpdated(false);
    }

    public void removeUpdate(DocumentEvent evt) {
      getSelectedMutableDocument().setFileUpdated(false);
    }
  }

  /**
   * Returns null for a null document and for one that has no editor installed.
   */
  public Editor getEditorForDocument(DocumentDescriptor doc) {
    if (doc == null) {
      return null;
    }
    return (Editor) editorMap.get(doc);
  }

  public Editor getEditorForSelectedDocument() {
    return getEditorForDocument(getSelectedDocument());
  }
}
