/*
 * Extends the read-only document list with adding and removing documents.
 */
package it.jKey.applications.applicationFramework.logic;

public interface MutableDocumentList extends DocumentList {
     public void addDocument(DocumentDescriptor aDocument);
     public void removeDocument(DocumentDescriptor aDocument);
}
