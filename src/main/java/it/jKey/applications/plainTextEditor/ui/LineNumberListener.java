/*
 * Shows the caret's position in the status bar's east label as "Ln:row | Col:col" each time a text
 * component's caret moves.
 */
package it.jKey.applications.plainTextEditor.ui;

import it.jKey.guiComponents.statusBar.StatusBar;
import it.jKey.util.TextComponentDecorator;
import it.jKey.util.TextPosition;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

class LineNumberListener implements CaretListener {
  
  private StatusBar statusBar;
  
  public LineNumberListener(StatusBar statusBar) {
    this.statusBar = statusBar;
  }
  
  public void caretUpdate(CaretEvent e) {
    // The event source must be a JTextComponent; TextComponentDecorator converts the caret offset
    // (dot) into a row and a column.
    TextPosition position = TextComponentDecorator.textPositionFromCaretPosition(
     (JTextComponent) e.getSource(), e.getDot());
    statusBar.setEastLabelText("Ln:" + position.getRow() + " | Col:" + position.getColumn());
  }
}
