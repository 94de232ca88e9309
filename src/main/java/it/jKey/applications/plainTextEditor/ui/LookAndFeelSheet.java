/*
 * Preferences sheet with three groups of radio buttons: look and feel, multi document interface
 * and icon size. The look and feel group lists the installed Swing look and feels, followed by any
 * theme pack skins found in the themePack resource folder. reset selects buttons from stored
 * preferences or their defaults, and apply writes the selections back. Both methods rely on the
 * buttons and lfInfo created by the constructor.
 */
package it.jKey.applications.plainTextEditor.ui;

import it.jKey.guiComponents.preferencesKit.BoxedPreferencesSheet;

import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.util.prefs.Preferences;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

/**
 * Preferences sheet used to modify the look and feel settings
 */
public class LookAndFeelSheet extends BoxedPreferencesSheet {
  private JRadioButton tabbedButton;
  private JRadioButton cardButton;
  private JRadioButton internalFrameButton;
  /**
   * Holds the installed look and feels in the same order as the first lfInfo.length entries of
   * lookAndFeelButtons, so one index serves both; the remaining buttons are skins.
   */
  private UIManager.LookAndFeelInfo[] lfInfo;
  private JRadioButton[] lookAndFeelButtons;
  private JRadioButton smallIconRadioButton;
  private JRadioButton largeIconRadioButton;

  public LookAndFeelSheet() {
    addBox("Swing Look & Feel", createLookAndFeelPanel());
    addBox("Next time start with different Multi Document Interface", createMdiPanel());
    addBox("Next time start with different Icon Set", createIconPanel());
  }

  protected JPanel createLookAndFeelPanel() {
    JPanel panel = new JPanel();
    Box lfBox = Box.createVerticalBox();

    lfInfo = UIManager.getInstalledLookAndFeels();

    // Only a resource URL whose path names an existing directory on disk is scanned; otherwise
    // skinFiles stays empty and only installed look and feels are listed.
    URL url = getClass().getResource("/themePack/");
    File[] skinFiles = new File[0];
    if (url != null) {
      // URL paths encode spaces as %20, which removeEscape turns back into spaces before the File
      // is built.
      File skinDir = new File(removeEscape(url.getFile()));
      if (skinDir.exists()) {
        skinFiles = skinDir.listFiles(new FileFilter() {
          public boolean accept(File file) {
            if (file.isDirectory())
              return false;
            // The substring taken below depends on this test, because every accepted name is at
            // least as long as "themepack.zip".
            if (file.getName().endsWith("themepack.zip"))
              return true;
            return false;
          }
        });
      }
    }


    // There is one slot for each installed look and feel plus one for each skin file.
    lookAndFeelButtons = new JRadioButton[lfInfo.length + skinFiles.length];
    ButtonGroup lfButtonGroup = new ButtonGroup();

    for (int i = 0; i < lfInfo.length; i++) {
      lookAndFeelButtons[i] = new JRadioButton(lfInfo[i].getName());
      lfBox.add(lookAndFeelButtons[i]);
      lfButtonGroup.add(lookAndFeelButtons[i]);
    }

    for(int i = 0; i < skinFiles.length; i++){
      // The suffix is cut off to get the skin name, e.g. "bluethemepack.zip" gives "blue". This
      // name is also the value saved with the TextEditorUIPropertyKeys.SKIN_PREFIX prefix.
      String buttonName = skinFiles[i].getName().substring(0, skinFiles[i].getName().length() - "themepack.zip".length());
      lookAndFeelButtons[lfInfo.length + i] = new JRadioButton(buttonName);
      lfBox.add(lookAndFeelButtons[lfInfo.length + i]);
      lfButtonGroup.add(lookAndFeelButtons[lfInfo.length + i]);
    }

    panel.add(lfBox);
    return panel;
  }

  private String removeEscape(String name) {
    StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < name.length(); i++) {
      // Only %20 is decoded, and any other two-character escape is copied unchanged, so
      // "/My%20Docs%41" gives "/My Docs%41"; a '%' without two characters after it is copied as
      // is.
      if (name.charAt(i) == '%' && i + 2 < name.length()) {
        String escape = name.substring(i + 1, i + 3);
        if (escape.equals("20")) {
          buffer.append(" ");
        } else {
          buffer.append("%" + escape);
        }
        // Together with the loop's own increment, this moves past the '%' and both escape
        // characters.
        i += 2;
      } else {
        buffer.append(name.charAt(i));
      }
    }
    return buffer.toString();
  }

  protected JPanel createMdiPanel() {
    JPanel panel = new JPanel();
    tabbedButton = new JRadioButton("Tabbed");
    cardButton = new JRadioButton("Card");
    internalFrameButton = new JRadioButton("Internal Frame");

    Box mdiBox = Box.createVerticalBox();
    mdiBox.add(tabbedButton);
    mdiBox.add(cardButton);
    mdiBox.add(internalFrameButton);

    ButtonGroup group = new ButtonGroup();
    group.add(tabbedButton);
    group.add(cardButton);
    group.add(internalFrameButton);
    panel.add(mdiBox);
    return panel;
  }

  protected JPanel createIconPanel() {
    JPanel panel = new JPanel();
    smallIconRadioButton = new JRadioButton("Small Icons");
    largeIconRadioButton = new JRadioButton("Large Icons");
    Box iconBox = Box.createVerticalBox();
    iconBox.add(smallIconRadioButton);
    iconBox.add(largeIconRadioButton);
    ButtonGroup group = new ButtonGroup();
    group.add(smallIconRadioButton);
    group.add(largeIconRadioButton);
    panel.add(iconBox);
    return panel;
  }

  public void reset(Preferences preferences) {

    // A missing or unrecognized value selects the tabbed button.
    String mdi = preferences.get(TextEditorUIPropertyKeys.MULTI_DOCUMENT_INTERFACE, TextEditorUIPropertyValues.MDI_TABBED);
    if (mdi.equals(TextEditorUIPropertyValues.MDI_CARD))
      cardButton.setSelected(true);
    else if (mdi.equals(TextEditorUIPropertyValues.MDI_INTERNAL_FRAME))
      internalFrameButton.setSelected(true);
    else
      tabbedButton.setSelected(true);

    // Without a stored value, the cross-platform look and feel is preselected.
    String lookAndFeel = preferences.get(TextEditorUIPropertyKeys.LOOK_AND_FEEL,
      UIManager.getCrossPlatformLookAndFeelClassName());

    for (int i = 0; i < lfInfo.length; i++) {
      if (lfInfo[i].getClassName().equals(lookAndFeel)) {
        lookAndFeelButtons[i].setSelected(true);
        break;
      }
    
      // Skins are stored as SKIN_PREFIX followed by the button label, so the prefix is removed
      // before the value is compared with the skin button texts.
      if(lookAndFeel.startsWith(TextEditorUIPropertyKeys.SKIN_PREFIX))
         lookAndFeel = lookAndFeel.substring(TextEditorUIPropertyKeys.SKIN_PREFIX.length());
      for(int skinIndex = lfInfo.length; skinIndex < lookAndFeelButtons.length; skinIndex++){
        if(lookAndFeelButtons[skinIndex].getText().equals(lookAndFeel)){
          lookAndFeelButtons[skinIndex].setSelected(true);
          break;
        }
      }
    }


    // Both buttons are set explicitly, so exactly one is selected whatever was stored; small icons
    // are the default.
    boolean smallIcons = preferences.getBoolean(TextEditorUIPropertyKeys.SMALL_ICONS, true);
    smallIconRadioButton.setSelected(smallIcons);
    largeIconRadioButton.setSelected(!smallIcons);
  }

  public void apply(Preferences preferences) {
    // If neither card nor internal frame is selected, tabbed is written.
    if (cardButton.isSelected())
      preferences.put(TextEditorUIPropertyKeys.MULTI_DOCUMENT_INTERFACE, TextEditorUIPropertyValues.MDI_CARD);
    else if (internalFrameButton.isSelected())
      preferences.put(TextEditorUIPropertyKeys.MULTI_DOCUMENT_INTERFACE, TextEditorUIPropertyValues.MDI_INTERNAL_FRAME);
    else
      preferences.put(TextEditorUIPropertyKeys.MULTI_DOCUMENT_INTERFACE, TextEditorUIPropertyValues.MDI_TABBED);


    for (int i = 0; i < lfInfo.length; i++) {
      if (lookAndFeelButtons[i].isSelected()) {
        preferences.put(TextEditorUIPropertyKeys.LOOK_AND_FEEL, lfInfo[i].getClassName());
        break;
      }
      
      for(int skinIndex = lfInfo.length; skinIndex < lookAndFeelButtons.length; skinIndex++){
        if (lookAndFeelButtons[skinIndex].isSelected()){
           // The prefix marks the value as a skin name rather than a look and feel class name,
           // matching the prefix that reset removes.
           preferences.put(TextEditorUIPropertyKeys.LOOK_AND_FEEL, TextEditorUIPropertyKeys.SKIN_PREFIX + lookAndFeelButtons[skinIndex].getText());
           break;
        }
      }
    }
    preferences.putBoolean(TextEditorUIPropertyKeys.SMALL_ICONS, smallIconRadioButton.isSelected());
  }
}
