/*
 * Runs the lifecycle of the documents an application has open, keeping them in one shared list
 * whose selected entry is the target of the no-argument save and close calls. Creating or loading
 * a document builds a descriptor, then has the subclass install components, defaults and listeners
 * for it in that order, before the descriptor is added to the list and selected. Closing removes
 * it from the list and uninstalls in the reverse order. Saving sets the descriptor's file first
 * and leaves the writing to the subclass, putting the old file back if writing fails.
 */
package it.jKey.applications.applicationFramework.logic;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.prefs.Preferences;

public abstract class AbstractApplicationLogic implements ApplicationLogic {
     /**
      * Holds every open document; it is also the combo box model, so its selection is what
      * getSelectedDocument and the parameterless save and close methods act on.
      */
     private MutableDocumentList documentList = new DefaultMutableDocumentList();
     /**
      * Shared by all instances and only ever incremented, so successive untitled documents are
      * named Untitled0.txt, Untitled1.txt and so on across the whole program.
      */
     private static long cardinal = 0;

     /**
      * Runs the three application-level hooks in a fixed order, so the defaults and listeners
      * steps run after the components step.
      */
     public AbstractApplicationLogic() {
          _installProgramDomainComponents();
          _installDefaults();
          _installListeners();
     }
     /**
     * Installs components necessary to determine application behavior (notice that components for document NOT included).
     */
     protected abstract void _installProgramDomainComponents();
     /**
     * Installs listeners only on application's components (not on document's components).
     */    
     protected abstract void _installListeners();
     protected abstract void _installDefaults();
     

     /**
      * The node is chosen from the package of the runtime subclass, so applications in different
      * packages keep separate preferences.
      */
     public Preferences getPreferences() {
     return Preferences.userNodeForPackage(this.getClass());
     }
     
     public final MutableDocumentDescriptor newDocument() {
          MutableDocumentDescriptor retValue;

          retValue=_createDefaultDocumentDescriptor();
          _installComponentsForDocument(retValue);
          _installDefaultsForDocument(retValue);
          _installListenersForDocument(retValue);

          // setFileUpdated(true) first clears neverSavedBefore, then setNeverSavedBefore(true)
          // sets fileUpdated back to false, so a new document ends with fileUpdated false and
          // neverSavedBefore true.
          retValue.setFileUpdated(true);
          retValue.setNeverSavedBefore(true);
          documentList.addDocument(retValue);
          documentList.setSelectedDocument(retValue);
          return retValue;
     }
     
     /**
      * Checks the filter and duplicates before any hook runs, so a rejected file leaves nothing
      * installed.
      */
     public final MutableDocumentDescriptor loadDocument(File file) throws IOException, FileTypeNotSupportedException, AlreadyOpenedException {

          MutableDocumentDescriptor retValue;

          if (getFileFilter()!=null) {
               if (!getFileFilter().accept(file)) throw new FileTypeNotSupportedException();
          }
          if (isAlreadyOpened(file)) throw new AlreadyOpenedException();

          retValue=_createDefaultDocumentDescriptor(file);
          _installComponentsForDocument(retValue);
          _installDefaultsForDocument(retValue);

          // On a read failure only defaults and components are removed, in reverse order, since
          // listeners are installed only after a successful read; the exception is rethrown
          // unchanged.
          try{
               _loadDocumentImpl(retValue);
          } catch (IOException e) {
               _uninstallDefaultsForDocument(retValue);
               _uninstallComponentsForDocument(retValue);
               throw e;
          }

          _installListenersForDocument(retValue);

          // The descriptor starts with neverSavedBefore true, and setting fileUpdated to true
          // clears it, so a loaded document counts as saved and up to date.
          retValue.setFileUpdated(true);
          documentList.addDocument(retValue);
          documentList.setSelectedDocument(retValue);

          return retValue;
     }


     /**
     * Installs components necessary to determine application behavior (notice that components for document IS included).
     */
     protected abstract void _installComponentsForDocument(DocumentDescriptor d);
     /**
     * Installs defaults for the document provided.
     */    
     protected abstract void _installDefaultsForDocument(DocumentDescriptor d);
     protected abstract void _loadDocumentImpl(DocumentDescriptor d) throws IOException;
     /**
     * Installs listeners on document's components.
     */    
     protected abstract void _installListenersForDocument(DocumentDescriptor d);


     public final void saveDocument() throws UndeclaredFileException, IOException, FileTypeNotSupportedException {
          if (getDocumentList().getSize()==0) return;
          saveDocument(getSelectedDocument());
     }

     public final void saveDocument(DocumentDescriptor childDescriptor) throws UndeclaredFileException, IOException, FileTypeNotSupportedException {
          // A never-saved document has only its generated Untitled name, so it has to go through
          // saveDocumentAs with a chosen file instead.
          if (childDescriptor.isNeverSavedBefore()) throw new UndeclaredFileException();
          saveDocumentAs(childDescriptor, childDescriptor.getFile());
     }

     public final void saveDocumentAs(File file) throws IOException, FileTypeNotSupportedException {
          if (documentList.getSize()==0) return;
          saveDocumentAs(getSelectedDocument(), file);
     }

     /**
      * Expects childDescriptor to be a MutableDocumentDescriptor, as it is cast below.
      */
     public final void saveDocumentAs(DocumentDescriptor childDescriptor, File file) throws IOException, FileTypeNotSupportedException {
          MutableDocumentDescriptor mcd;
          File oldFile=childDescriptor.getFile();

          mcd=(MutableDocumentDescriptor)childDescriptor;
          // The file is set before writing so that a veto, meaning the file is not accepted, stops
          // the save before anything is written.
          try { mcd.setFile(file); } catch (PropertyVetoException e) { throw new FileTypeNotSupportedException(); }

          try {
          _saveDocumentAsImpl(childDescriptor, file);
          } catch (IOException e) {
               //the document goes back to its old file, since the new one was not written
               try { mcd.setFile(oldFile); } catch (PropertyVetoException ve) {}
               throw e;
          }

          // Runs only after a successful write; for a document never saved before this also clears
          // neverSavedBefore through the descriptor's cascade.
          mcd.setFileUpdated(true);
     }

     protected abstract void _saveDocumentAsImpl(DocumentDescriptor childDescriptor, File file) throws IOException;


     //close document!
     public final void closeDocument() {
          if (getDocumentList().getSize()==0) return;
          closeDocument(getSelectedDocument());
     }

     public final void closeDocument(DocumentDescriptor childDescriptor) {
          // Removed from the list first, then uninstalled in the reverse of the order newDocument
          // and loadDocument install.
          getMutableDocumentList().removeDocument(childDescriptor);
          _uninstallListenersForDocument(childDescriptor);
          _uninstallDefaultsForDocument(childDescriptor);
          _uninstallComponentsForDocument(childDescriptor);
     }


     //Utilities methods
     protected boolean isAlreadyOpened(File file) {
          // Relative paths are resolved against the current directory before comparison.
          File absoluteFile=file.getAbsoluteFile();
          for (int i=0; i<getDocumentList().getSize(); i++) {
               // Absolute paths are compared with File.equals, not by canonical path or file contents.
               if (getDocumentList().getDocumentAt(i).getFile().getAbsoluteFile().equals(absoluteFile)) return true;
          }
          return false;
     }

     
     protected abstract void _uninstallComponentsForDocument(DocumentDescriptor d);
     protected abstract void _uninstallDefaultsForDocument(DocumentDescriptor d);
     protected abstract void _uninstallListenersForDocument(DocumentDescriptor d);


     protected MutableDocumentDescriptor _createDefaultDocumentDescriptor(File file) {
          return new DefaultDocumentDescriptor(file);
     }

     protected MutableDocumentDescriptor _createDefaultDocumentDescriptor() {
          // For example, the third untitled document in a run gets the relative file
          // Untitled2.txt.
          return _createDefaultDocumentDescriptor(new File("Untitled"+Long.toString(cardinal++)+".txt"));
     }

     //Setters & getters
     public DocumentList getDocumentList() {
          return documentList;
     }
     protected final MutableDocumentList getMutableDocumentList() {
          return documentList;
     }
     
     public final DocumentDescriptor getSelectedDocument() {
          return documentList.getSelectedDocument();
     }
     protected final MutableDocumentDescriptor getSelectedMutableDocument() {
          return (MutableDocumentDescriptor)documentList.getSelectedDocument();
     }
     
     /**
      * Returning null, as here, turns off the file-type check in loadDocument; subclasses override
      * it to restrict which files load.
      */
     public FileFilter getFileFilter() {
          return null;
     }
}
