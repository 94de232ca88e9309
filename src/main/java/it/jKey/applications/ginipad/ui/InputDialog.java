/*
 * Shows a modal dialog that asks for a Java class name and a target directory, and returns the
 * choice as a NewSourceData, or null. The class-name field drops every character that cannot
 * appear in a Java identifier. A document listener on that field rebuilds the read-only path field
 * on each change, using the directory currently shown plus "<name>.java". The browse button swaps
 * the directory part in the same way. After the dialog closes, the OK choice and a non-empty name
 * decide whether data is returned.
 */
package it.jKey.applications.ginipad.ui;

import it.jKey.util.BorderLayoutPanel;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class InputDialog {
  /**
   * Blocks until the dialog is closed. It returns null on cancel, on close or when the class name
   * is empty. Otherwise it returns the path field's file and the state of both checkboxes.
   */
  public static NewSourceData showNewSourceDialog(
    Component parent, File initialDirectory) {
    if (initialDirectory == null) {
      // A null directory becomes the working directory.
      initialDirectory = new File("").getAbsoluteFile();
    }
    // A path to an existing file is reduced to its parent directory, so the path field and the
    // chooser both start in a directory.
    if (initialDirectory.isFile()) {
      initialDirectory = initialDirectory.getParentFile();
    }
    // only accepts characters that are valid in a Java identifier
    final JTextField classNameTextField = new JTextField() {
      protected Document createDefaultModel() {
        return new PlainDocument() {
          // Each character is tested and inserted on its own, and the offset only advances for
          // kept characters. Pasting "My Class!" stores "MyClass" at consecutive positions, and
          // null input inserts nothing.
          public void insertString(
            int offset, String s, AttributeSet attributeSet)
            throws BadLocationException {
            if (s == null) {
              return;
            }
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++)
              if ((Character.isJavaIdentifierPart(chars[i]))) {
                super.insertString(offset++, new Character(chars[i]).toString(),
                  attributeSet);
              }
          }
        };
      }
    };
    final JTextField fileTextField = new JTextField();
    fileTextField.setEditable(false);
    // The field starts as "<dir>/.java" because the name is still empty; the listener below keeps
    // the directory part and swaps in the name.
    fileTextField.setText(new File(initialDirectory, ".java").
      getAbsolutePath());

    final JButton browseButton = new JButton(
      new ImageIcon("icons/Open16.gif"));
    browseButton.setToolTipText("Browse filesystem to specify location");

    final JCheckBox defaultConstructorBox = new JCheckBox("Zero argument " +
      "constructor", true);
    final JCheckBox mainBox = new JCheckBox("Generate main", true);

    final JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fileChooser.setSelectedFile(initialDirectory);

    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(0, 1));
    panel.add(new BorderLayoutPanel(new JLabel("Class name "),
        classNameTextField,
        null));
    panel.add(new BorderLayoutPanel(new JLabel("File on disc  "),
        fileTextField, browseButton));
    panel.
      add(new BorderLayoutPanel(null, null, defaultConstructorBox));
    panel.add(new BorderLayoutPanel(null, null, mainBox));

    Object[] optionPaneMessage = new Object[] {panel};

    classNameTextField.getDocument().addDocumentListener(new DocumentListener() {
        private void updateFileTextField() {
          // The directory is recovered from the path currently shown, so a directory picked with
          // Browse survives later edits to the name.
          File parent = new File(fileTextField.getText()).getAbsoluteFile().
            getParentFile();
          fileTextField.setText(new File(parent, classNameTextField.getText() +
            ".java").
            getAbsolutePath());
        }

        public void changedUpdate(DocumentEvent event) {
          updateFileTextField();
        }

        public void insertUpdate(DocumentEvent event) {
          updateFileTextField();
        }

        public void removeUpdate(DocumentEvent event) {
          updateFileTextField();
        }
      });

    browseButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int option = fileChooser.showDialog(null, "Choose Directory");
          File file = fileChooser.getSelectedFile();
          // Only an approved choice with a selected directory changes the path; cancelling the
          // chooser leaves the field as it was.
          if (option == JFileChooser.APPROVE_OPTION && file != null) {
            fileTextField.setText(new File(file,
              classNameTextField.getText() + ".java").getAbsolutePath());
          }
        }
      });
    JOptionPane inputDialog = new JOptionPane(optionPaneMessage,
      JOptionPane.PLAIN_MESSAGE,
      JOptionPane.OK_CANCEL_OPTION);
    JDialog dialog = inputDialog.createDialog(parent, "Create new Java file");

    // The dialog from createDialog is modal, so this call returns only once an option is picked or
    // the window is closed.
    dialog.show();
    dialog.dispose();

    // Cancel, or a dialog closed without picking an option, gives no data.
    if (!new Integer(JOptionPane.OK_OPTION).equals(inputDialog.getValue())) {
      return null;
    }
    else {
      // An empty name gives null even after OK, since the path would then end in just ".java".
      if (classNameTextField.getText().equals("")) {
        return null;
      }
      else {
        // The path text already combines the chosen directory and the class name, so it is used
        // directly.
        return new NewSourceData(new File(fileTextField.getText()),
          defaultConstructorBox.isSelected(),
          mainBox.isSelected());
      }
    }
  }
}
