/*
 * Serves an outline of source elements to Swing as a TreeModel and refreshes it in place on each
 * reparse. A subclass's _parse adds nodes under the root. reparse first flags every node
 * removable, then activates and announces nodes that are new, and last drops and announces nodes
 * that are still flagged. The root and the listener list are created once and shared by all these
 * steps.
 */
package it.jKey.guiComponents.astBrowser;

import it.jKey.util.ParsingException;
import it.jKey.util.TextPosition;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Stack;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public abstract class AbstractAstModel implements AstModel {

    private RootNode root;

    /**
     * A listener added twice is notified twice.
     */
    private Collection listenerList = new ArrayList();

    public AbstractAstModel() {
        this.root = createRootNode();
    }

    /**
     * Called from the constructor, so an override runs before the subclass's fields are
     * initialized.
     */
    protected RootNode createRootNode() {
	return new RootNode("Root", TextPosition.MIN, TextPosition.MIN);
    }

    public Object getChild(Object parent, int index) {
	return ((SourceElement) parent).getChildAt(index);
    }

    public int getChildCount(Object parent) {
	return ((SourceElement) parent).getChildCount();
    }

    public boolean isLeaf(Object node) {
	return ((SourceElement) node).isLeaf();
    }

    public void valueForPathChanged(TreePath path, Object newValue) {}

    public int getIndexOfChild(Object parent, Object child) {
	return ((SourceElement) parent).getIndexOfChild((SourceElement) child);
    }

    public void addTreeModelListener(TreeModelListener listener) {
	listenerList.add(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
	listenerList.remove(listener);
    }

    public final void reparse(Reader reader, boolean countErrors,
            boolean showWarnings) throws ParsingException {
	// Every node is marked removable; nodes found again by the parser are kept,
	// the rest is removed afterwards.
	try {
	    _markRemovable();
	    _parse(reader, countErrors, showWarnings);
	} catch (ParsingException e) {
	    // Adds an error node under the root before rethrowing; the finally block then announces it
	    // like any other new node.
	    _handleParsingException(e);
	    throw e;
	} finally {
	    // Runs even when parsing failed. Insertions are announced before removals, while stale
	    // nodes are still present, so each event's index matches the child list that listeners
	    // last saw.
	    _checkAdded();
	    _removeRemovableNode();
	}
    }

    protected abstract void _parse(Reader reader, boolean errors,
            boolean warnings) throws ParsingException;

    protected void _handleParsingException(ParsingException e) {
	// Shown in red through Swing's HTML labels. It is kept for this pass only, since the next
	// reparse flags it removable again.
	MutableSourceElement result = new DefaultSourceElement(
		"<HTMl><FONT COLOR=\"red\">" + e.getMessage(), SourceElement.COMPILATION_UNIT, e
			.getStartPosition(), e.getEndPosition());
	((MutableSourceElement) getRoot()).addOrReplace(result).setRemovable(false);
    }

    protected void _markRemovable() {
	markRemovable(root);
    }

    protected void _removeRemovableNode() {
	Stack path = new Stack();
	removeRemovableNode(root, path);
    }

    protected void _checkAdded() {
	Stack path = new Stack();
	checkAdded(root, path);
    }

    protected void markRemovable(MutableSourceElement node) {
	node.setRemovable(true);
	for (int i = 0; i < node.getChildCount(); i++) {
	    markRemovable((MutableSourceElement) node.getChildAt(i));
        }
    }

    /**
     * Post-order: descendants are cleaned first. path holds the ancestors from the root down to
     * node, and each event reports it as the parent's path.
     */
    protected void removeRemovableNode(MutableSourceElement node, Stack path) {
	if (node.isLeaf())
	    return;
	path.push(node);
	for (int i = 0; i < node.getChildCount(); i++) {
	    removeRemovableNode((MutableSourceElement) node.getChildAt(i), path);
        }
	// Walks backwards so each removal leaves lower indices valid; removing children 3 and 1 of
	// five reports 3, then 1.
	for (int i = node.getChildCount() - 1; i >= 0; i--) {
	    MutableSourceElement currentChild = (MutableSourceElement) node
		    .getChildAt(i);
	    if (currentChild.isRemovable()) {
		node.removeChildAt(i);
		fireNodeRemoved(new TreeModelEvent(this, path.toArray(),
			new int[] { i }, new Object[] { currentChild }));
            }
        }
	path.pop();
    }

    public void setCompilationUnitName(String sourceName) {
	root.setSourceName(sourceName);
    }

    /**
     * New nodes start inactive. Activating them means each insertion is announced once, and the
     * recursion announces a new node's new children after the node itself.
     */
    protected void checkAdded(MutableSourceElement node, Stack path) {
	if (node.isLeaf())
	    return;
	path.push(node);
	for (int i = 0; i < node.getChildCount(); i++) {
	    MutableSourceElement currentChild = (MutableSourceElement) node
		    .getChildAt(i);
	    if (!currentChild.isActive()) {
		currentChild.activate();
		fireNodeInserted(new TreeModelEvent(this, path.toArray(),
			new int[] { i }, new Object[] { currentChild }));
            }
	    checkAdded(currentChild, path);
        }
	path.pop();
    }

    public Object getRoot() {
	return root;
    }

    protected void fireNodeInserted(TreeModelEvent e) {
	// Dispatches from an array copy, so listeners may be added or removed during notification.
	TreeModelListener listeners[] = (TreeModelListener[]) listenerList
		.toArray(new TreeModelListener[0]);
	for (int i = 0; i < listeners.length; i++)
	    listeners[i].treeNodesInserted(e);
    }

    protected void fireNodeRemoved(TreeModelEvent e) {
	TreeModelListener listeners[] = (TreeModelListener[]) listenerList
		.toArray(new TreeModelListener[0]);
	for (int i = 0; i < listeners.length; i++)
	    listeners[i].treeNodesRemoved(e);
    }
}
