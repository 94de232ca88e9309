/*
 * Read-only view of open documents, exposed as a combo box model with a selection.
 */
package it.jKey.applications.applicationFramework.logic;

import javax.swing.ComboBoxModel;

public interface DocumentList extends ComboBoxModel {
     int getSize();
     
     void setSelectedDocument(DocumentDescriptor aDocument);
     DocumentDescriptor getSelectedDocument();
     DocumentDescriptor getDocumentAt(int index);
}
