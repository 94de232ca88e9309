/*
 * Receives AstBrowser selection events; clearing the selection fires none.
 */
package it.jKey.guiComponents.astBrowser;

public interface SyntaxTreeSelectionListener {

    public void nodeSelected(SyntaxTreeSelectionEvent e);
}
