/*
 * Contract for tree nodes that fill in their own children on demand via explore and carry a file
 * filter.
 */
package it.jKey.guiComponents.fileSystemBrowser;

import java.io.FileFilter;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public interface FileNode extends MutableTreeNode {
  //
  // Public methods
  //
  public void        explore(DefaultTreeModel model);
  public void        setFileFilter(FileFilter filter);
}
