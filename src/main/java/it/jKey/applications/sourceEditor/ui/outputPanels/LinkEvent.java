/*
 * Event asking a listener to open a source file at a given line; the firing OutputPanel is the
 * event source, read back by getOutputPanel through a cast.
 */
package it.jKey.applications.sourceEditor.ui.outputPanels;

import java.io.File;
import java.util.EventObject;

public class LinkEvent extends EventObject {

  private int lineToJumpIn ;
  private File sourceFile ;

  public LinkEvent(OutputPanel source,File sourceFile,int line) {
    super(source) ;
    lineToJumpIn = line ;
    this.sourceFile = sourceFile ;
  }
  public OutputPanel getOutputPanel() {
    return (OutputPanel)getSource() ;
  }
  public File getSourceFile() {
    return sourceFile ;
  }
  public int getLineToJumpIn() {
    return lineToJumpIn ;
  }
}
