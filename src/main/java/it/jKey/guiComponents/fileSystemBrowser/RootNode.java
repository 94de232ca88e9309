/*
 * Top node labelled "My Computer" with one DriveNode per file-system root. The roots are listed
 * only on the first exploration, so later expansions keep the same children.
 */
package it.jKey.guiComponents.fileSystemBrowser;

import java.io.File;
import java.io.FileFilter;

import javax.swing.tree.DefaultTreeModel;

public class RootNode extends AbstractFileNode {
  // Private variables
  //
  private boolean inizialized = false;

  // Constructors
  //
  public RootNode(FileFilter fileFilter) {
    super("My Computer", fileFilter);
  }

  // Public methods
  //
  public void explore(DefaultTreeModel model) {
    if (!inizialized) {
      File[] roots = File.listRoots();

      for (int i = 0; i < roots.length; i++) {
        add(new DriveNode(roots[i], getFileFilter()));
      }
      model.nodeStructureChanged(this);
      inizialized = true;
    }
  }

  public boolean getAllowsChildren() {
    return (true);
  }

  public boolean isLeaf() {
    return (!getAllowsChildren());
  }
}
