/*
 * DefaultTreeModel that takes only a FileNode as its root.
 */
package it.jKey.guiComponents.fileSystemBrowser;

import javax.swing.tree.DefaultTreeModel;

public class FileSystemModel extends DefaultTreeModel {
  //
  // Constructors
  //
  public FileSystemModel(FileNode treeNode) {
    super(treeNode);
  }
}
