/*
 * Enables the save action when the selected document's isFileUpdated flag is false and disables it
 * when the flag is true. It reacts both to selection changes in the document list model and to
 * FILE_UPDATED changes reported by a descriptor.
 */
package it.jKey.applications.plainTextEditor.ui;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Enables/Disables the save action according to the selected document state.
 */
class SaveActionEnabler implements ListDataListener, PropertyChangeListener{
  private Action saveAction;
  
    public SaveActionEnabler(Action saveAction){
       this.saveAction = saveAction;
     }
		 
	 public void contentsChanged(ListDataEvent e) {
		 DocumentDescriptor descriptor = (DocumentDescriptor) ((ComboBoxModel) e.getSource()).getSelectedItem();
		 // With no selected document, the action keeps its current state.
		 if (descriptor != null)
		   saveAction.setEnabled(!descriptor.isFileUpdated());
	 } 
	 
     public void intervalAdded(ListDataEvent e){}
     
     public void intervalRemoved(ListDataEvent e){ }
     
     public void propertyChange(PropertyChangeEvent e){
        // The new value must be a Boolean, and it is negated in the same way as in
        // contentsChanged.
        if (e.getPropertyName().equals(DocumentDescriptor.FILE_UPDATED)) 
          saveAction.setEnabled(!((Boolean) e.getNewValue()).booleanValue());
     }	   	
  }
