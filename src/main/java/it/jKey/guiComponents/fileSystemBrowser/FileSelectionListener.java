/*
 * Callback the browser invokes when a file node row is pressed.
 */
package it.jKey.guiComponents.fileSystemBrowser;

import java.util.EventListener;

public interface FileSelectionListener extends EventListener {
  public void fileSelected(FileSelectionEvent fileSelectionEvent);
}
