/*
 * Tree node for a file-system root, whose children are DefaultFileNode instances listed in the
 * same order as in the directory node.
 */
package it.jKey.guiComponents.fileSystemBrowser;

import java.io.File;
import java.io.FileFilter;

import javax.swing.tree.DefaultTreeModel;

public class DriveNode extends AbstractFileNode {
  // Constructors
  //
  public DriveNode(File file, FileFilter fileFilter) {
    super(file, fileFilter);
  }

  // Public methods
  //
  public void explore(DefaultTreeModel model) {
    File file = (File)getUserObject();

    removeAllChildren();
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      files = sort(files);
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          add(new DefaultFileNode(files[i], getFileFilter()));
        }
      }
      //
      // Then the files that
      // satisfy the filter
      //
      files = file.listFiles(getFileFilter());
      files = sort(files);
      for (int i = 0; i < files.length; i++) {
        if (!files[i].isDirectory()) {
          add(new DefaultFileNode(files[i], getFileFilter()));
        }
      }
    }
    model.nodeStructureChanged(this);
  }

  /**
   * A root is never drawn as a leaf, even when isDirectory is false for it.
   */
  public boolean getAllowsChildren() {
    return (true);
  }

  public boolean isLeaf() {
    return (!getAllowsChildren());
  }

  public String toString() {
    File file = (File)getUserObject();
    String name = file.getName();

    // A root usually has an empty getName, so the full path is shown instead.
    return ((name.length() > 0) ? name : file.getPath());
  }
}
