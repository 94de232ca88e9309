package it.jKey.applications.plainTextEditor.ui;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;

/**
 * Runs the quit action when the window it listens to is closing.
 */

public class ApplicationTerminator extends WindowAdapter {

  private Action quitAction;
  
  
  /**
   * The action is kept and run on every window close; it is never replaced after construction.
   */
  public ApplicationTerminator(Action quitAction) {
    
    this.quitAction = quitAction;
  }
  
  
  public void windowClosing(WindowEvent e) {
    // The quit action gets this terminator as source, id 0 and command "Exit".
    quitAction.actionPerformed(new ActionEvent(this, 0, "Exit"));
  }
  
}
