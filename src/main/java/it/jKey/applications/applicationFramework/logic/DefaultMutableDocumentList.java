/*
 * Keeps open documents in a Swing combo box model, so the same list can serve as a document
 * selector's model.
 */
package it.jKey.applications.applicationFramework.logic;

import javax.swing.DefaultComboBoxModel;

public class DefaultMutableDocumentList extends DefaultComboBoxModel implements MutableDocumentList {
     public void setSelectedDocument(DocumentDescriptor aDocument) {
          setSelectedItem(aDocument);
     }
     public DocumentDescriptor getSelectedDocument() {
          return (DocumentDescriptor)getSelectedItem();
     }
     public DocumentDescriptor getDocumentAt(int index) {
          return (DocumentDescriptor)getElementAt(index);
     }
     public void addDocument(DocumentDescriptor aDocument) {
          // Calls the superclass directly because this class's own addElement always throws.
          super.addElement(aDocument);
     }
     public void removeDocumentAt(int index) {
          removeElementAt(index);
     }
     public void insertDocumentAt(DocumentDescriptor childDescriptor, int index) {
          insertElementAt(childDescriptor, index);
     }
     public void removeDocument(DocumentDescriptor aDocument) {
          removeElement(aDocument);
     }

     /**
      * Blocks the generic add of arbitrary objects, steering callers to addDocument.
      */
     public void addElement(Object obj) {
          throw new RuntimeException("Do not use this method. Use addDocument(DocumentDescriptor t) instead");
     }
}
