/*
 * Holds one document's file together with two flags, fileUpdated and neverSavedBefore, and reports
 * changes to them as bean property events. A file change is first offered to vetoable listeners,
 * which can reject it, and is then announced as separate file, file name and extension events. The
 * two flags are linked: marking the file updated clears neverSavedBefore, and marking the document
 * never saved clears fileUpdated.
 */
package it.jKey.applications.applicationFramework.logic;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.File;

import javax.swing.event.SwingPropertyChangeSupport;

public class DefaultDocumentDescriptor implements MutableDocumentDescriptor {
     private File file;
     private boolean fileUpdated=false;
     private boolean neverSavedBefore=true;
     /**
      * Listeners registered here receive the FILE, FILE_NAME, FILE_EXTENSION, FILE_UPDATED and
      * NEVER_SAVED_BEFORE events fired by the setters below.
      */
     private PropertyChangeSupport propertyChangeSupport = new SwingPropertyChangeSupport(this);
     private VetoableChangeSupport vetoablePropertyChangeSupport = new VetoableChangeSupport(this);

     public void addPropertyChangeListener(PropertyChangeListener listener) {propertyChangeSupport.addPropertyChangeListener(listener);}
     public void removePropertyChangeListener(PropertyChangeListener listener) {propertyChangeSupport.removePropertyChangeListener(listener);}
     public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {propertyChangeSupport.addPropertyChangeListener(propertyName,listener);}
     public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {propertyChangeSupport.removePropertyChangeListener(propertyName,listener);}

     public void addVetoableChangeListener(VetoableChangeListener listener) {vetoablePropertyChangeSupport.addVetoableChangeListener(listener);}
     public void removeVetoableChangeListener(VetoableChangeListener listener) {vetoablePropertyChangeSupport.removeVetoableChangeListener(listener);}
     
     public DefaultDocumentDescriptor(File file) {
          this.file=file;
     }
     
     public String getFileName() {
          return file.getName();
     }

     /**
      * The extension keeps its dot and starts at the last dot: notes.txt gives .txt,
      * archive.tar.gz gives .gz, and a name with no dot gives null.
      */
     public String getFileExtension() {
          int index;
          index=file.getName().lastIndexOf(".");
          if (index!=-1) return file.getName().substring(index);
          return null;
     }

     public File getFile() {
          return file;
     }

     public boolean isFileUpdated() {
          return fileUpdated;
     }

     public boolean isNeverSavedBefore() {
          return neverSavedBefore;
     }
     
     public void setFile(File file) throws PropertyVetoException {
          File oldValue;
          oldValue=this.file;
          
          // A veto throws here, before the field changes, so a rejected file leaves the descriptor
          // on its old file and fires no change events.
          vetoablePropertyChangeSupport.fireVetoableChange(FILE, oldValue, file);

          this.file = file;

          propertyChangeSupport.firePropertyChange(FILE, oldValue, file);
          // Both the old and the new file must be non-null, since getName is called on each.
          propertyChangeSupport.firePropertyChange(FILE_NAME, oldValue.getName(), file.getName());
          String oldExtension=null;
          String newExtension=null;
          // The extensions are found the same way as in getFileExtension, so renaming a.txt to
          // a.csv fires an extension change from .txt to .csv.
          int oldDotIndex=oldValue.getName().lastIndexOf(".");
          int newDotIndex=file.getName().lastIndexOf(".");
          if (oldDotIndex!=-1) oldExtension=oldValue.getName().substring(oldDotIndex);
          if (newDotIndex!=-1) newExtension=file.getName().substring(newDotIndex);
          propertyChangeSupport.firePropertyChange(FILE_EXTENSION, oldExtension, newExtension);
     }

     public void setNeverSavedBefore(boolean newValue) {
          Boolean oldValue=new Boolean(neverSavedBefore);
          this.neverSavedBefore=newValue;
          propertyChangeSupport.firePropertyChange(NEVER_SAVED_BEFORE, oldValue, new Boolean(newValue));
          // Keeps the flags consistent, since a never-saved document cannot count as up to date;
          // the cascade stops because setFileUpdated(false) does not call back.
          if (this.neverSavedBefore) setFileUpdated(false);
     }

     public void setFileUpdated(boolean newValue) {
          Boolean oldValue=new Boolean(this.fileUpdated);
          this.fileUpdated=newValue;
          propertyChangeSupport.firePropertyChange(FILE_UPDATED, oldValue, new Boolean(newValue));
          // Marking a never-saved document updated makes it count as saved;
          // setNeverSavedBefore(false) does not call back, so the two setters never loop.
          if (this.fileUpdated && this.neverSavedBefore) setNeverSavedBefore(false);
     }


     public String getFileNameWithNoExtension() {
          String retValue, extension;
          retValue=getFileName();
          extension=getFileExtension();
          // Cuts the extension's length from the end of the name, so notes.txt gives notes and a
          // name such as .profile gives an empty string.
          if (extension!=null) retValue=retValue.substring(0, retValue.length()-extension.length());
          return retValue;
     }
     public String toString() {
          return file.getName();
     }
}
