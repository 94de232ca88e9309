/*
 * Builds a preferences sheet holding a font chooser and two color pickers for the editor. reset
 * copies stored values into the controls, falling back to defaults when a key is absent. apply
 * writes the controls' current values back under the same TextEditorUIPropertyKeys through
 * PreferencesDecorator, so each control's key must match in both methods.
 */
package it.jKey.applications.plainTextEditor.ui;

import it.jKey.guiComponents.preferencesKit.BoxedPreferencesSheet;
import it.jKey.guiComponents.preferencesKit.propertyEditors.ColorPicker;
import it.jKey.guiComponents.preferencesKit.propertyEditors.FontChooser;
import it.jKey.util.PreferencesDecorator;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.prefs.Preferences;

import javax.swing.JPanel;

/**
 * Preferences sheet used to modify editor colors and font preferences
 */
public class EditorPreferencesSheet extends BoxedPreferencesSheet{
  private FontChooser editorFontChooser = new FontChooser();
  private ColorPicker foregroundColorPicker = new ColorPicker("Editor Foreground Color");
  private ColorPicker backgroundColorPicker = new ColorPicker("Editor Background Color");

  public EditorPreferencesSheet() {

    JPanel colorPanel = new JPanel();
    // A GridLayout with one row and zero columns puts any number of components side by side in
    // equal widths, here the foreground and background pickers.
    colorPanel.setLayout(new GridLayout(1,0));
    colorPanel.add(foregroundColorPicker);
    colorPanel.add(backgroundColorPicker);

    addBox("Editor Font", editorFontChooser);
    addBox("Editor Colors", colorPanel);
  }

  public void reset(Preferences preferences) {
    // When nothing is stored these defaults apply: black text, a white background and a plain 12
    // point monospaced font.
    foregroundColorPicker.setSelectedColor(PreferencesDecorator.getColor(preferences, TextEditorUIPropertyKeys.EDITOR_FOREGROUND_COLOR, Color.black));
    backgroundColorPicker.setSelectedColor(PreferencesDecorator.getColor(preferences, TextEditorUIPropertyKeys.EDITOR_BACKGROUND_COLOR, Color.white));
    editorFontChooser.setSelectedFont(PreferencesDecorator.getFont(preferences, TextEditorUIPropertyKeys.EDITOR_FONT, new Font("monospaced", Font.PLAIN, 12)));
  }

  public void apply(Preferences preferences) {
    PreferencesDecorator.putColor(preferences, TextEditorUIPropertyKeys.EDITOR_FOREGROUND_COLOR, foregroundColorPicker.getSelectedColor());
    PreferencesDecorator.putColor(preferences, TextEditorUIPropertyKeys.EDITOR_BACKGROUND_COLOR, backgroundColorPicker.getSelectedColor());
    PreferencesDecorator.putFont(preferences, TextEditorUIPropertyKeys.EDITOR_FONT, editorFontChooser.getSelectedFont());
  }
}
