package it.jKey.applications.applicationFramework.logic;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.Serializable;

/**
 * Read side of a document. The constants are the property names carried by change events. FILE is
 * also the name vetoable listeners receive before a file change.
 */
public interface DocumentDescriptor extends Serializable {
   static final String FILE="file";
   static final String FILE_NAME="fileName";
   static final String FILE_UPDATED="fileUpdated";
   static final String NEVER_SAVED_BEFORE="neverSavedBefore";
   static final String FILE_EXTENSION="fileExtension";

   /**
   * Adds a listener to monitor events fired by methods that modify this DocumentDescriptor object.
   */
   void addPropertyChangeListener(PropertyChangeListener listener);
   void removePropertyChangeListener(PropertyChangeListener listener);

   void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
   void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

   /**
   * Adds a listener to monitor events fired by methods that modify this DocumentDescriptor object. This listeners throwing PropertyVetoException if PropertyChange is vetoed
   */
    void addVetoableChangeListener(VetoableChangeListener listener);
   void removeVetoableChangeListener(VetoableChangeListener listener);
   
   /**
   * Gets document's representation file. It can be not updated.
   */
   File getFile();
   boolean isFileUpdated();

   /**
   * It returns true if it is a new document that has never been saved.
   */
   boolean isNeverSavedBefore();

   String getFileName(); //Includes extension
   /**
    * In the default descriptor this includes the leading dot, or is null when the name has none.
    */
   String getFileExtension();
   String getFileNameWithNoExtension();
}
