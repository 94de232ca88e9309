/*
 * Swing tree that browses the file system lazily: a node lists its children only when explore is
 * called on it, and explore rebuilds them and notifies the shared DefaultTreeModel. Expanding a
 * row calls explore on the node at the end of the expanded path. A mouse press on a
 * DefaultFileNode row becomes a FileSelectionEvent, sent to listeners in registration order. When
 * a DefaultTreeCellRenderer is installed, its non-selection colours follow the tree's foreground
 * and background through property change listeners.
 */
package it.jKey.guiComponents.fileSystemBrowser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.EventHandler;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class FileSystemBrowser extends JTree {
  // Private variables
  //
  private FileFilter                            fileFilter;
  private Collection                            fileSelectionListenerList = new ArrayList();
  private DefaultTreeCellRenderer               cellRenderer;
  private PropertyChangeListener                foregroundChangeListener;
  private PropertyChangeListener                backgroundChangeListener;
  // Constructors
  //
  public FileSystemBrowser(File file, FileFilter fileFilter) {
    this(new FileSystemModel(new DefaultFileNode(file, fileFilter)), fileFilter);
  }

  public FileSystemBrowser() {
    this(new FileSystemModel(new RootNode(null)), null);
  }

  public FileSystemBrowser(FileFilter fileFilter) {
    this(new FileSystemModel(new RootNode(fileFilter)), fileFilter);
  }

  public FileSystemBrowser(TreeModel treeModel, FileFilter fileFilter) {
    super(treeModel);
    putClientProperty("JTree.lineStyle", "Angled");
    // The root must be a FileNode and the model a DefaultTreeModel, or the casts here and in the
    // listeners fail.
    FileNode root = (FileNode)treeModel.getRoot();

    addTreeExpansionListener(new TreeExpansionListener() {
      public void treeCollapsed(TreeExpansionEvent event) {
      }

      // A directory node rebuilds its children on each expansion, so collapsing and re-expanding
      // picks up changes on disk.
      public void treeExpanded(TreeExpansionEvent event) {
        ((FileNode)event.getPath().getLastPathComponent()).explore((DefaultTreeModel)getModel());
      }
    });
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent mouseEvent) {
        // The node of the row pressed, null when no row is under the mouse; the instanceof check
        // below skips it.
        TreePath pressedPath = getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
        DefaultMutableTreeNode selectedNode = (pressedPath == null) ? null : (DefaultMutableTreeNode)pressedPath.getLastPathComponent();

        // Root and drive rows raise no event. A double click gives two presses, so listeners see
        // counts 1 and then 2.
        if (selectedNode instanceof DefaultFileNode) {
          File selectedFile = (File)selectedNode.getUserObject();

          fireFileSelected(new FileSelectionEvent(selectedFile, mouseEvent.getClickCount()));
        }
      }
    });
    // The first level is filled directly, then row 0 is expanded so it shows.
    root.explore((DefaultTreeModel)treeModel);
    expandRow(0);
  }

  public void addFileSelectionListener(FileSelectionListener listener) {
    fileSelectionListenerList.add(listener);
  }

  public void removeFileSelectionListener(FileSelectionListener listener) {
    fileSelectionListenerList.remove(listener);
  }

  /**
   * JTree's constructor also goes through this override, so the TreeModel constructor throws
   * IllegalArgumentException for any other model.
   */
  public void setModel(TreeModel treeModel) {
    if (treeModel instanceof FileSystemModel) {
      super.setModel(treeModel);
    } else {
      throw new IllegalArgumentException("Can use only FileSystemModel");
    }
  }

  public void setCellRenderer(TreeCellRenderer tcr) {
    // Listeners tied to the previous renderer are detached so it stops tracking the tree colours.
    if ((foregroundChangeListener != null) && (backgroundChangeListener != null) && (cellRenderer != null)) {
      removePropertyChangeListener("foreground", foregroundChangeListener);
      removePropertyChangeListener("background", backgroundChangeListener);
    }
    super.setCellRenderer(tcr);
    if (tcr instanceof DefaultTreeCellRenderer) {
      cellRenderer = (DefaultTreeCellRenderer)tcr;
      cellRenderer.setTextNonSelectionColor(getForeground());
      cellRenderer.setBackgroundNonSelectionColor(getBackground());
      cellRenderer.setLeafIcon(new ImageIcon("icons/GinipadSmallIcon.gif"));
      // On each change these read the new colour from the event source, this tree, and set it on
      // the renderer.
      foregroundChangeListener = EventHandler.create(PropertyChangeListener.class, cellRenderer, "textNonSelectionColor", "source.foreground");
      backgroundChangeListener = EventHandler.create(PropertyChangeListener.class, cellRenderer, "backgroundNonSelectionColor", "source.background");
      addPropertyChangeListener("foreground", foregroundChangeListener);
      addPropertyChangeListener("background", backgroundChangeListener);
    } else {
      cellRenderer = null;
      foregroundChangeListener = null;
      backgroundChangeListener = null;
    }
  }
  //
  // Protected methods
  //
  protected void fireFileSelected(FileSelectionEvent event) {
    // Copying to an array lets a listener add or remove listeners without disturbing this loop.
    FileSelectionListener listeners[] = (FileSelectionListener[])fileSelectionListenerList.toArray(new FileSelectionListener[0]);

    for (int i = 0; i < listeners.length; i++) {
      listeners[i].fileSelected(event);
    }
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame("File Browser");

    frame.setSize(500, 600);
    frame.getContentPane().add(new JScrollPane(new FileSystemBrowser()));
    frame.setVisible(true);
  }
}
