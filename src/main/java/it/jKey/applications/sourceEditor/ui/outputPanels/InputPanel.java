/*
 * Contract for components that report text typed into them to registered InputPanelListener
 * objects.
 */
package it.jKey.applications.sourceEditor.ui.outputPanels;

public interface InputPanel {
	
	public void addInputPanelListener(InputPanelListener listener);
	public void removeInputPanelListener(InputPanelListener listener);
	
}
