/*
 * Extends the find dialog with a replace row, relying on the FindDialog constructor calling
 * setupComponents, buildGui, registerListeners and disableFind in that order. replace loops over
 * matches of the find text in the selected document's editor and asks at each one whether to
 * replace it, replace all, skip or stop. It ends with a "Finished!" message once no further match
 * is found.
 */
package it.jKey.applications.plainTextEditor.ui;

import it.jKey.applications.plainTextEditor.logic.NotFoundException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Dialog usful for find and replace operations
 */
public class FindAndReplaceDialog extends FindDialog{
  
  /**
   * These fields are created by setupComponents while the superclass constructor runs; an
   * initializer here would run after that call and overwrite them.
   */
  private JTextField replaceTextField;
  private JButton replaceButton;

  public FindAndReplaceDialog(TextEditorUI target) {
    super(target);
  }

  protected void setupFrame() {
    setTitle("Find And Replace");
    setResizable(false);
  }

  protected void setupFrameBehaviour() {
    setDefaultCloseOperation(HIDE_ON_CLOSE);
  }
  
   protected void setupComponents() {
     super.setupComponents();
     replaceTextField = new JTextField(15);
     replaceButton = new JButton(new ImageIcon("icons/Replace16.gif"));
   }
   
   protected Box createMainBox() {
     
     // The inherited box already holds the find row, so the replace row goes below it, and
     // FindDialog.buildGui adds its spacing after both.
     Box mainBox = super.createMainBox();
     
     
     Box replaceBox = Box.createHorizontalBox();
     replaceBox.add(new JLabel("Replace with:"));
     replaceBox.add(replaceTextField);
     replaceBox.add(replaceButton);
     
     mainBox.add(replaceBox);
     
     return mainBox;
   }

   protected Border createTitledBorder() {
     return BorderFactory.createTitledBorder("Find And Replace");
   }
   
  protected void registerListeners() {
    super.registerListeners();
    
    ReplaceButtonListener replaceButtonListener = new ReplaceButtonListener();
    replaceButton.addActionListener(replaceButtonListener);
    replaceTextField.addActionListener(replaceButtonListener);
    
  }
  
  protected void enableFind() {
    super.enableFind();
    // The replace controls follow the find controls, so they stay disabled until the find text
    // matches somewhere.
    replaceButton.setEnabled(true);
    replaceTextField.setEnabled(true);
  }
  
  protected void disableFind() {
    super.disableFind();
    replaceButton.setEnabled(false);
    replaceTextField.setEnabled(false);
  }
 
  private int promptReplaceAll() {
    Object[] options = { "Replace", "Replace All", "Next", "CANCEL" };

    // showOptionDialog returns the index of the chosen entry in options, 0 to 3, or CLOSED_OPTION
    // when the prompt is dismissed.
    return JOptionPane.showOptionDialog(this, "Replace this occourrence of "
     + getFindTextField().getText(), "Replace?", JOptionPane.DEFAULT_OPTION,
     JOptionPane.WARNING_MESSAGE, null, options, options[0]);
  }
  
  public void replace() {
    try {
      boolean stop = false;
      while (!stop) {
        // Each pass first moves to the match at the current offset; once none is left,
        // NotFoundException ends the loop and the finished message is shown.
        getTarget().getTextEditorLogic().getEditorForSelectedDocument().goToStringFromActualOffset(
          getFindTextField().getText(), getCaseSensitiveButton().isSelected());
      
        // options: 1 = replace all, 2 = next, 3 or a closed prompt = cancel, anything else replaces
        // this occurrence
        switch (promptReplaceAll()) {
          case 1: getTarget().getTextEditorLogic().getEditorForSelectedDocument().replaceAll(
          getFindTextField().getText(), replaceTextField.getText(), getCaseSensitiveButton().isSelected());
                  stop = true;
                  break; 
          case 2: getTarget().getTextEditorLogic().getEditorForSelectedDocument().goToStringFromNextOffset(
          getFindTextField().getText(), getCaseSensitiveButton().isSelected());
                  break; 
          case 3:
          case JOptionPane.CLOSED_OPTION:
                  stop = true;
                  break; 
          // Index 0, "Replace", lands here: only the current occurrence is replaced, and the loop
          // continues with the next search.
          default: getTarget().getTextEditorLogic().getEditorForSelectedDocument().replaceStringFromActualOffset(
          getFindTextField().getText(), replaceTextField.getText(), getCaseSensitiveButton().isSelected());
                  break; 
        }
      }// end while
    } // end try
    catch (NotFoundException e) {
     JOptionPane.showMessageDialog(this, "Finished!", "Finished!", JOptionPane.WARNING_MESSAGE);
    }
  }

  class ReplaceButtonListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
       replace();
     }
   }
 
  public static void main(String[] args) {
    // Shows the dialog with no owner and no target editor.
    FindAndReplaceDialog findAndReplaceDialog = new FindAndReplaceDialog(null);
    findAndReplaceDialog.setVisible(true);
  }


}
