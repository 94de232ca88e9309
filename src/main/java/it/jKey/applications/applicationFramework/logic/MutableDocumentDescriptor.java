package it.jKey.applications.applicationFramework.logic;

import java.beans.PropertyVetoException;
import java.io.File;

public interface MutableDocumentDescriptor extends DocumentDescriptor  {
     /**
     * This method DOES NOT update physically used file; it only set an internal variable.
     */
     void setFileUpdated(boolean newValue);
     //A vetoed change means the file is not accepted by this implementation
     public void setFile(File file) throws PropertyVetoException;
     /**
      * In the default descriptor, setting true also clears fileUpdated.
      */
     public void setNeverSavedBefore(boolean newValue);
}
