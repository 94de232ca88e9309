/*
 * Event carrying text a user entered into an InputPanel; the panel is the event source, and
 * getInputPanel casts it back.
 */
package it.jKey.applications.sourceEditor.ui.outputPanels;

import java.util.EventObject;

public class InputPanelEvent extends EventObject {
	
	private String string;
	
	public InputPanelEvent(InputPanel panel,String string) {
		super(panel);
		this.string=string;
	}
	
	public InputPanel getInputPanel(){
		return (InputPanel)getSource();
	}
	
	public String getString(){
		return string;
	}

}
