/*
 * Carries the element selected in an AstBrowser; getSource returns that browser, and
 * getSourceElement returns the element.
 */
package it.jKey.guiComponents.astBrowser;

import java.util.EventObject;

public class SyntaxTreeSelectionEvent extends EventObject {

    private SourceElement _node;
    
    public SyntaxTreeSelectionEvent(AstBrowser source, SourceElement node) {
	super(source);
	_node = node;
    }
    
    public SourceElement getSourceElement() {
	return _node;
    }
}
