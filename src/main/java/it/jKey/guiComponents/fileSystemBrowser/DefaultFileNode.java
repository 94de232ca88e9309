/*
 * Tree node for one file or directory, holding the File itself as user object. Exploring it
 * rebuilds its children from disk: subdirectories come first, then the non-directory entries the
 * filter accepts, each group sorted by name ignoring case. It then tells the model that the
 * subtree changed.
 */
package it.jKey.guiComponents.fileSystemBrowser;

import java.io.File;
import java.io.FileFilter;

import javax.swing.tree.DefaultTreeModel;

/**
  * Default File node. It use the File object as User Object. <br>
  */

public class DefaultFileNode extends AbstractFileNode {
  // Constructors
  //
  public DefaultFileNode(File file, FileFilter fileFilter) {
    super(file, fileFilter);
  }

  // Public methods
  //
  public void explore(DefaultTreeModel model) {
    File file = (File)getUserObject();

    // Clearing first means a repeated expansion replaces the old children instead of adding
    // duplicates.
    removeAllChildren();
    if (file.isDirectory()) {
      File[] files = sort(file.listFiles());
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          add(new DefaultFileNode(files[i], getFileFilter()));
        }
      }
      //
      // Then the files that
      // satisfy the filter
      //
      files = sort(file.listFiles(getFileFilter()));
      for (int i = 0; i < files.length; i++) {
        if (!files[i].isDirectory()) {
          add(new DefaultFileNode(files[i], getFileFilter()));
        }
      }
    }
    model.nodeStructureChanged(this);
  }

  public boolean getAllowsChildren() {
    File file = (File)getUserObject();

    return (file.isDirectory());
  }

  public boolean isLeaf() {
    return (!getAllowsChildren());
  }

  public String toString() {
    File file = (File)getUserObject();
    String name = file.getName();

    return ((name.length() > 0) ? name : file.getPath());
  }
}
