/*
 * Modal search dialog acting on the editor of the selected document. The constructor builds it
 * through a fixed sequence of overridable steps (frame, components, layout, listeners, then
 * disabled state), which FindAndReplaceDialog extends. Each edit of the find field searches from
 * the current offset and turns the field black or red depending on whether a match exists. Enter
 * or the next button searches from the next offset and reports a miss in a message box.
 */
package it.jKey.applications.plainTextEditor.ui;

import it.jKey.applications.plainTextEditor.logic.Editor;
import it.jKey.applications.plainTextEditor.logic.NotFoundException;
import it.jKey.util.TextComponentDecorator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.beans.EventHandler;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Search form with a case sensitive check box
 */
public class FindDialog extends JDialog {

  private TextEditorUI target;
  private JButton nextButton;
  private JButton cancelButton;
  private JTextField findTextField;
  private JCheckBox caseSensitiveButton;

  public FindDialog(TextEditorUI target) {
    // true makes the dialog modal, blocking input to the owner frame while it is shown.
    super(target, true);
    this.target = target; 
    setupFrame();
    setupFrameBehaviour();
    setupComponents();
    buildGui();
    registerListeners();
    // Starting disabled keeps the next button off and the field red until a first search succeeds.
    disableFind();
  } 
  
   protected TextEditorUI getTarget(){
       return target;
   } 

  protected void setupFrame() {
   setTitle("Find");
   setResizable(false);
  }
   
  public void setVisible(boolean visible) {
   // Focus and selection are set before showing because super.setVisible(true) on a modal dialog
   // does not return until the dialog is hidden; selecting the old text lets new typing replace
   // it.
   if (visible) {
      findTextField.requestFocus();
      findTextField.selectAll();
    }
    super.setVisible(visible);
  }

  protected void setupFrameBehaviour() {
    setDefaultCloseOperation(HIDE_ON_CLOSE);
  }
  
  protected void setupComponents() { 
    findTextField = new JTextField(15);  
    nextButton = new JButton(new ImageIcon("icons/FindAgain16.gif"));
    cancelButton = new JButton("Cancel");
    caseSensitiveButton = new JCheckBox("Case sensitive", false);
  }
  
  protected JTextField getFindTextField() {
    return findTextField;
  }
  
  protected JCheckBox getCaseSensitiveButton(){
    return caseSensitiveButton;
  }

  protected Box createMainBox() { 
    
    Box mainBox = Box.createVerticalBox();

    Box findBox = Box.createHorizontalBox();
    findBox.add(new JLabel("Find:                 "));
    findBox.add(findTextField); 
    findBox.add(nextButton);
 
    mainBox.add(Box.createVerticalStrut(20));
    mainBox.add(findBox);
    
    return mainBox;
  }

  protected Border createTitledBorder() {
    return BorderFactory.createTitledBorder("Find");
  }
  
  protected void buildGui() {
    Box mainBox = createMainBox();
    // This is added after createMainBox returns, so the spacing comes after any rows a subclass
    // appends.
    mainBox.add(Box.createVerticalStrut(50));
    
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BorderLayout());
    JPanel caseSensitivePanel = new JPanel();
    caseSensitivePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    caseSensitivePanel.add(caseSensitiveButton);
    
    JPanel cancelPanel = new JPanel();
    cancelPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    cancelPanel.add(cancelButton);
    buttonPanel.add("North", caseSensitivePanel);
    buttonPanel.add("South", cancelPanel);
     
    JPanel mainPanel = new JPanel();
    mainPanel.setBorder(createTitledBorder());    
    mainPanel.setLayout(new BorderLayout());  
    mainPanel.add(mainBox); 
    mainPanel.add("South", buttonPanel); 
    setContentPane(mainPanel);
    pack();
  }
  
  protected void registerListeners() {
    // EventHandler calls findNext by reflection, so that method must stay public and keep its
    // name; the same listener serves the button and Enter in the field.
    ActionListener listener = EventHandler.create(ActionListener.class, this, "findNext");
    nextButton.addActionListener(listener);
    findTextField.addActionListener(listener);

    // The cancel button calls the dialog's hide method, which hides it without disposing it, the
    // same as HIDE_ON_CLOSE.
    listener = EventHandler.create(ActionListener.class, this, "hide");
    cancelButton.addActionListener(listener);

    TextComponentDecorator.addDocumentListener(findTextField, new TextFieldDocumentListener());
  }
  
  class TextFieldDocumentListener implements DocumentListener{

     public void changedUpdate(DocumentEvent e){ }
     
     /**
      * Every insertion or deletion reruns the search, so matching follows the text as it is typed;
      * attribute changes reported through changedUpdate are ignored.
      */
     public void insertUpdate(DocumentEvent e){
            findCurrent();
     }
     
     public void removeUpdate(DocumentEvent e){
            findCurrent();
     }
  }
  
  protected void enableFind() { 
    findTextField.setForeground(Color.black);
    nextButton.setEnabled(true);
  }
  
  protected void disableFind() {
    findTextField.setForeground(Color.red);
    nextButton.setEnabled(false);
  }
  
  public void findCurrent() {
    try {
      Editor editor = target.getTextEditorLogic().getEditorForSelectedDocument();
      // The editor component takes focus while the match is located, and after a successful search
      // focus goes back to the find field so typing can continue.
      editor.getEditorComponent().requestFocus();
      editor.goToStringFromActualOffset(findTextField.getText(), caseSensitiveButton.isSelected());
      findTextField.requestFocus();
      enableFind();
    } catch (NotFoundException e) {
      disableFind();
    }
  }

  public void findNext() {
    try {
      // Searching from the next offset lets repeated presses move on from the current match.
      getTarget().getTextEditorLogic().getEditorForSelectedDocument().goToStringFromNextOffset(
        findTextField.getText(), caseSensitiveButton.isSelected());
    }
    catch (NotFoundException e) {
      JOptionPane.showMessageDialog(this, "Not Found", "String Not Found", JOptionPane.WARNING_MESSAGE);
    }
  }

  public static void main(String[] args) {
     // Shows the dialog with no owner and no target editor.
     FindDialog findDialog = new FindDialog(null);
     findDialog.setVisible(true);
  }
}
