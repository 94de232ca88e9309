/*
 * Callback that receives each string typed into an InputPanel it is registered on.
 */
package it.jKey.applications.sourceEditor.ui.outputPanels;

import java.util.EventListener;

public interface InputPanelListener extends EventListener {
	
	public void stringInserted(InputPanelEvent event);

}
