package it.jKey.applications.sourceEditor.ui.outputPanels;

import javax.swing.JPanel;

/**
 * Base for output panels. Subclasses decide how output, error and message lines look and how
 * clearing works.
 */
public abstract class OutputPanel extends JPanel {

  public OutputPanel() {
    super() ;
  }
  /**
   * Appends an output line in the panel. The line will have an appropriate style
   * @param line the line to print out
   */
  abstract public void appendOutputLine(String line) ;
  abstract public void appendErrorLine(String line) ;
  abstract public void appendMessageLine(String line) ;
  abstract public void clearPanel() ;
}
