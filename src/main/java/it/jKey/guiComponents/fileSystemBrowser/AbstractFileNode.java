package it.jKey.guiComponents.fileSystemBrowser;

import java.io.File;
import java.io.FileFilter;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public abstract class AbstractFileNode extends DefaultMutableTreeNode
				       implements FileNode {

  // Private variables
  //
  private FileFilter fileFilter;

  // Constructors
  //
  public AbstractFileNode(Object userObject, FileFilter fileFilter) {
    super(userObject);
    this.fileFilter = fileFilter;
  }

  //
  // Abstract Methods
  //
  abstract public void explore(DefaultTreeModel model);

  /**
   * Sorts by name ignoring case and returns the same array it was given, or an empty array for
   * null; e.g. [b, A, c] becomes [A, b, c].
   */
  static public File[] sort(File[] files) {
    // A directory that can't be listed yields no files
    if (files == null) {
      return (new File[0]);
    }
    //
    // Simple in-place exchange sort by name, ignoring case;
    // meant for small arrays
    //
    for (int i = 0; i < files.length; i++) {
      for (int j = i; j < files.length; j++) {
        // After each inner pass files[i] holds the smallest remaining name, so the prefix up to i
        // stays sorted.
        if (files[j].getName().compareToIgnoreCase(files[i].getName()) < 0) {
          File tmp = files[j];
          files[j] = files[i];
          files[i] = tmp;
        }
      }
    }
    return (files);
  }
  //
  // Assessors
  //
  public void setFileFilter(FileFilter fileFilter) {
    this.fileFilter = fileFilter;
  }

  public FileFilter getFileFilter() {
    return (fileFilter);
  }
}
