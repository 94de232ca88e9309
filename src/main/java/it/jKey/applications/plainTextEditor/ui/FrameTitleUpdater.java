/*
 * Keeps a frame's title on the selected document's file name. It listens both to the document list
 * model for selection changes and to document descriptors for changes of the file name.
 */
package it.jKey.applications.plainTextEditor.ui;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxModel;
import javax.swing.JFrame;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Used to update a frame' title with a selected document name
 */

class FrameTitleUpdater implements ListDataListener, PropertyChangeListener{
  private String applicationName;
  private JFrame frame;
  
    public FrameTitleUpdater(JFrame frame, String applicationName){
       this.frame = frame;
       this.applicationName = applicationName;
     }
		 
	 /**
	  * With no selected item, the title falls back to the application name.
	  */
	 public void contentsChanged(ListDataEvent e) {
		 DocumentDescriptor descriptor = (DocumentDescriptor) ((ComboBoxModel) e.getSource()).getSelectedItem();
		 if (descriptor != null)
		   frame.setTitle(descriptor.getFileName());
		 else
		   frame.setTitle(applicationName);
	 } 
	 
     public void intervalAdded(ListDataEvent e) {
     } 
     
     public void intervalRemoved(ListDataEvent e) {
     }
     
     public void propertyChange(PropertyChangeEvent e) {
        // Only FILE_NAME changes matter, and their new value becomes the title directly.
        if (e.getPropertyName().equals(DocumentDescriptor.FILE_NAME)) 
          frame.setTitle((String) e.getNewValue());
     }	   	
  }
