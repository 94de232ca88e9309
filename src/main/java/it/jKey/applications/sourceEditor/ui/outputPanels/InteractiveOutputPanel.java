/*
 * Adds to OutputPanel a list of LinkToSourceListener objects, notified in the order they were
 * added whenever a subclass calls fireLinkToSource, and requires subclasses to accept separate
 * colors for messages and errors.
 */
package it.jKey.applications.sourceEditor.ui.outputPanels;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class InteractiveOutputPanel extends OutputPanel {
	
	private Collection listenerList=new ArrayList();
 
	public void addLinkToSourceListener(LinkToSourceListener listener) {
		listenerList.add(listener);
	}
	public void removeLinkToSourceListener(LinkToSourceListener listener) {
		listenerList.remove(listener);
	}
	public abstract void setMessagesColor(Color c);
	public abstract void setErrorColor(Color c);
	
	protected void fireLinkToSource(LinkEvent event) {
		for (Iterator i=listenerList.iterator();i.hasNext();){
			((LinkToSourceListener)i.next()).linkToSource(event);
		}
	}

}
