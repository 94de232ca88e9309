/*
 * Event carrying the pressed file as its source, plus the mouse click count so listeners can tell
 * a single press from a double click.
 */
package it.jKey.guiComponents.fileSystemBrowser;

import java.io.File;
import java.util.EventObject;

public class FileSelectionEvent extends EventObject {
  // Private variables
  //
  private int clickCount;

  // Constructors
  //
  public FileSelectionEvent(File selectedFile, int clickCount) {
    super(selectedFile);
    this.clickCount = clickCount;
  }

  // Public methods
  //
  public File getSelectedFile() {
    return ((File)getSource());
  }

  public int getClickCount() {
    return (clickCount);
  }
}
