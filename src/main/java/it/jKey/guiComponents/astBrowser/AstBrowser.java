/*
 * Shows an AstModel in a JTree that can't be edited and turns tree selections into
 * SyntaxTreeSelectionEvents for its own listeners. reparse and setCompilationUnitName pass
 * straight to the model, which then updates the view through its tree events. The cell renderer
 * comes from createTreeCellRenderer. When it is a DefaultTreeCellRenderer, its non-selection
 * colors follow the tree's foreground and background through property listeners.
 */
package it.jKey.guiComponents.astBrowser;

import it.jKey.util.ParsingException;

import java.beans.EventHandler;
import java.beans.PropertyChangeListener;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

public class AstBrowser extends JTree {

    /**
     * SyntaxTreeSelectionListeners, notified in the order they were added.
     */
    private Vector _listeners = new Vector();

    private DefaultTreeCellRenderer cellRenderer;

    private PropertyChangeListener foregroundChangeListener;

    private PropertyChangeListener backgroundChangeListener;

    public AstBrowser(AstModel astModel) {
        super(astModel);
        this.setCellRenderer(createTreeCellRenderer());
        addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                SourceElement selectedElement = (SourceElement) getLastSelectedPathComponent();
                // Null when the selection is cleared, in which case no event is sent.
                if (selectedElement != null) {
                    fireSyntaxTreeSelectionEvent(new SyntaxTreeSelectionEvent(
                            AstBrowser.this, selectedElement));
                }
            }
        });
    }

    public void setCellRenderer(TreeCellRenderer renderer) {
        // Detaches the color listeners bound to the previous renderer, so it stops tracking the
        // tree's colors once replaced.
        if (foregroundChangeListener != null && backgroundChangeListener != null
                && cellRenderer != null) {
            removePropertyChangeListener("foreground", foregroundChangeListener); //$NON-NLS-1$
            removePropertyChangeListener("background", backgroundChangeListener); //$NON-NLS-1$
        }

        super.setCellRenderer(renderer);
        if (renderer instanceof DefaultTreeCellRenderer) {
            // keep the renderer's non-selection colors in sync with the tree's colors
            cellRenderer = (DefaultTreeCellRenderer) renderer;
            cellRenderer.setTextNonSelectionColor(getForeground());
            cellRenderer.setBackgroundNonSelectionColor(getBackground());
            // EventHandler builds a listener that, on each change, calls
            // cellRenderer.setTextNonSelectionColor with the foreground read from the event
            // source, which is this tree.
            foregroundChangeListener = EventHandler
                    .create(PropertyChangeListener.class, cellRenderer,
                            "textNonSelectionColor", "source.foreground"); //$NON-NLS-1$ //$NON-NLS-2$
            backgroundChangeListener = EventHandler
                    .create(PropertyChangeListener.class, cellRenderer,
                            "backgroundNonSelectionColor", "source.background"); //$NON-NLS-1$ //$NON-NLS-2$
            addPropertyChangeListener("foreground", foregroundChangeListener); //$NON-NLS-1$
            addPropertyChangeListener("background", backgroundChangeListener); //$NON-NLS-1$
        } else {
            // Other renderers get no color syncing, and clearing the fields skips the detach step
            // on the next call.
            cellRenderer = null;
            foregroundChangeListener = null;
            backgroundChangeListener = null;
        }
    }

    /**
     * Override to install another renderer; only a DefaultTreeCellRenderer gets the color syncing.
     */
    protected TreeCellRenderer createTreeCellRenderer() {
	return new AstBrowserCellRenderer();
    }

    public void reparse(Reader reader, boolean countErrors, boolean showWarnings)
            throws ParsingException {
	getAstModel().reparse(reader, countErrors, showWarnings);
    }

    public void setCompilationUnitName(String sourceName) {
	getAstModel().setCompilationUnitName(sourceName);
    }

    public final void setEditable(boolean newValue) {
	// Ignores the argument: the tree is never editable, which matches the model's empty
	// valueForPathChanged.
	super.setEditable(false);
    }

    public final void setModel(TreeModel newModel) {
        // Rejects any other model, including null, which is why getAstModel can cast without
        // checking.
        if (newModel instanceof AstModel) {
            super.setModel(newModel);
        } else {
            throw new IllegalArgumentException("This component use only AstModel"); //$NON-NLS-1$
        }
    }

    public final AstModel getAstModel() {
	return (AstModel) getModel();
    }

    public void addSyntaxTreeSelectionListener(SyntaxTreeSelectionListener listener) {
	_listeners.add(listener);
    }

    public void removeSyntaxTreeSelectionListener(SyntaxTreeSelectionListener listener) {
	_listeners.remove(listener);
    }

    protected void fireSyntaxTreeSelectionEvent(SyntaxTreeSelectionEvent event) {
	Enumeration listeners = _listeners.elements();
	while (listeners.hasMoreElements())
	    ((SyntaxTreeSelectionListener) listeners.nextElement())
                    .nodeSelected(event);
    }
}
