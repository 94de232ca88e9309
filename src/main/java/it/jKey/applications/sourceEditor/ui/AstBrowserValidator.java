/*
 * Keeps one AST browser's tree in step with its editor's text, reparsing only when the text is
 * known to have changed and this browser is the one currently shown. Document edits, a replaced
 * document and a change to the field or operation visibility preferences set the dirty flag. Focus
 * loss, change events, list content changes and those same document and preference changes ask for
 * a synchronization. Every request queues one shared Runnable on the event thread, and it does
 * nothing unless the flag is set and the browser is current, so repeated triggers between edits
 * cost no reparse.
 */
package it.jKey.applications.sourceEditor.ui;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.applications.plainTextEditor.logic.Editor;
import it.jKey.guiComponents.astBrowser.AstBrowser;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class AstBrowserValidator
implements
    FocusListener,
    PropertyChangeListener,
    PreferenceChangeListener ,
    DocumentListener,
    ListDataListener,
    ChangeListener {
    private Editor editor;
    private AstBrowser browser;
    /**
     * Starts true so the first synchronization after construction parses the document even before
     * any edit has been seen.
     */
    private boolean dirty = true;
    private AbstractSourceEditorUI sourceEditorUI;
    private Preferences prefs;

    public AstBrowserValidator (
        Editor editor, AstBrowser browser, AbstractSourceEditorUI sourceEditorUI) {
        this.editor = editor;
        this.browser = browser;
        this.sourceEditorUI = sourceEditorUI;
        // The preferences object is fetched once; both visibility flags are read from it again at
        // each reparse.
        prefs = sourceEditorUI.getPreferences();
    }


    /**
     * Each document callback only marks the tree stale; parsing waits until a focus loss, state
     * change or list change asks for a sync.
     */
    public void changedUpdate(DocumentEvent event) {
        dirty = true;
    }
    public void insertUpdate(DocumentEvent event) {
        dirty = true;
    }
    public void removeUpdate(DocumentEvent event) {
        dirty = true;
    }

    public void focusGained(FocusEvent event) {}
    /**
     * Losing focus is where typed edits reach the tree, and only if something marked it dirty.
     */
    public void focusLost(FocusEvent event) {
        synchronizeBrowserWithEditor();
    }
    public void propertyChange(PropertyChangeEvent event) {
        // A replaced document changes the whole text source, so the flag is forced and a sync is
        // queued at once.
        if (event.getPropertyName().equals("document")) {
            dirty = true;
            synchronizeBrowserWithEditor();
        }
        if (event.getPropertyName().equals(DocumentDescriptor.FILE_NAME)) {
            // A new file name only relabels the browser and does not mark the tree stale.
            browser.setCompilationUnitName((String) event.getNewValue());
        }
    }
    /**
     * Preference events arrive off the event thread, so invokeAndWait moves the flag change onto
     * the event thread before the sync is queued.
     */
    public void preferenceChange (PreferenceChangeEvent event) {
        if (event.getKey().equals(SourceEditorProperties.FIELDS_VISIBLE_IN_BROWSER) ||
            event.getKey().equals(SourceEditorProperties.OPERATIONS_VISIBLE_IN_BROWSER)) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        dirty = true;
                        synchronizeBrowserWithEditor();
                    }
                });
            } catch (Exception e) {
                // Any failure, interruption included, is only printed to standard error.
                e.printStackTrace();
            }
        }
    }
    public void stateChanged(ChangeEvent event) {
        synchronizeBrowserWithEditor();
    }
    public void contentsChanged(ListDataEvent event) {
        synchronizeBrowserWithEditor();
    }
    public void intervalAdded(ListDataEvent event) {}
    public void intervalRemoved(ListDataEvent event) {}

    /**
     * True only when the browser panel is shown, a document is selected and the browser mapped to
     * that document is this one; a background browser keeps its dirty flag until a later trigger
     * finds it current.
     */
    private boolean isCurrentBrowserVisible() {
        return
            sourceEditorUI.isAstBrowserVisible()
            && sourceEditorUI.getSourceEditorLogic().getSelectedDocument()!= null
                && sourceEditorUI.getAstBrowserForDocument(
                    sourceEditorUI.getSourceEditorLogic().getSelectedDocument()).equals(browser);
    }

    /**
     * invokeLater runs the work on the event thread after events already pending; several calls
     * queue several runs, but once the first clears the flag the rest do nothing.
     */
    protected void synchronizeBrowserWithEditor() {
        SwingUtilities.invokeLater(synchronizer);
    }

    private Runnable synchronizer = new Runnable() {
        public void run() {
            if (dirty && isCurrentBrowserVisible()) {
                // Cleared before the text is read, so an edit made meanwhile (a document is
                // filled off the event thread at start) leaves it dirty for the next trigger;
                // any exception sets it again, so the next trigger tries again.
                dirty = false;
                try {
                    // Both visibility preferences default to true when they have never been
                    // stored.
                    browser.reparse(
                        editor.getDocumentReader(),
                        prefs.getBoolean(
                            SourceEditorProperties.FIELDS_VISIBLE_IN_BROWSER, true),
                        prefs.getBoolean(
                            SourceEditorProperties.OPERATIONS_VISIBLE_IN_BROWSER, true)
                    );
                    // Reached only after a successful reparse; if it throws, the catch below marks
                    // the tree stale again.
                    browser.expandRow(1);
                } catch (Exception exc) {
                    dirty = true;
                }
            }
        }
    };
}
