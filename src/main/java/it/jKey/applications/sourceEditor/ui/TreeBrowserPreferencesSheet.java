/*
 * Builds a preferences page with two boxes, one for the file system browser and one for the source
 * browser, each holding a use-editor-font checkbox, a font chooser, and foreground and background
 * color pickers. The constructor creates the widgets, lays them into boxes and then wires the
 * checkboxes. reset loads the eight values from a Preferences node under the
 * SourceEditorProperties keys, and apply writes them back. Ticking a checkbox greys out that
 * browser's own font and color widgets through the update methods, which reset also calls so the
 * widgets match the loaded flags.
 */
package it.jKey.applications.sourceEditor.ui;

import it.jKey.guiComponents.preferencesKit.BoxedPreferencesSheet;
import it.jKey.guiComponents.preferencesKit.propertyEditors.ColorPicker;
import it.jKey.guiComponents.preferencesKit.propertyEditors.FontChooser;
import it.jKey.util.PreferencesDecorator;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.beans.EventHandler;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TreeBrowserPreferencesSheet extends BoxedPreferencesSheet {


	/**
	 * The fields come in two parallel groups of four, one per browser, and each group is read and
	 * written together.
	 */
	private JCheckBox useEditorFontAndColorInSourceBrowserCheckBox;
	private FontChooser sourceBrowserFontChooser;
	private ColorPicker sourceBrowserForegroundColorPicker;
	private ColorPicker sourceBrowserBackgroundColorPicker;
	
	private JCheckBox useEditorFontAndColorInFileSystemBrowserCheckBox;
	private FontChooser fileSystemBrowserFontChooser;
	private ColorPicker fileSystemBrowserForegroundColorPicker;
	private ColorPicker fileSystemBrowserBackgroundColorPicker;

/**
 * Order matters: the panel builders add the fields that createComponents sets, and
 * installListeners dereferences the checkboxes, so both need createComponents to have run first.
 */
public TreeBrowserPreferencesSheet() {
	super();
	createComponents();
	addBox("File Browser Settings", createfileSystemBrowserPanel());
	addBox("Source Browser Settings", createsourceBrowserPanel());
	
	installListeners();
}

/**
 * Only constructs the eight widgets; their values stay unset until reset is called with a
 * Preferences node.
 */
protected void createComponents() {
	useEditorFontAndColorInSourceBrowserCheckBox=new JCheckBox("Use Editor's Font and Colors");
	
	sourceBrowserFontChooser=new FontChooser("Font");
			
	sourceBrowserForegroundColorPicker=new ColorPicker("Foreground");
	sourceBrowserBackgroundColorPicker=new ColorPicker("Background");
	
	
	
	useEditorFontAndColorInFileSystemBrowserCheckBox=new JCheckBox("Use Editor's Font and Colors");
	
	fileSystemBrowserFontChooser=new FontChooser("Font");
	
	fileSystemBrowserForegroundColorPicker=new ColorPicker("Foreground");
	fileSystemBrowserBackgroundColorPicker=new ColorPicker("Background");
}

protected JComponent createfileSystemBrowserPanel() {
	JPanel colorsPanel=new JPanel();
	colorsPanel.setBorder(BorderFactory.createTitledBorder("Colors"));
	// Zero rows with two columns lets the grid grow by rows, so foreground and background sit side
	// by side.
	colorsPanel.setLayout(new GridLayout(0,2));
	colorsPanel.add(fileSystemBrowserForegroundColorPicker);
	colorsPanel.add(fileSystemBrowserBackgroundColorPicker);

	Box panel=Box.createVerticalBox();
	panel.add(useEditorFontAndColorInFileSystemBrowserCheckBox);
	panel.add(fileSystemBrowserFontChooser);
	panel.add(colorsPanel);
	return panel;
	

}

/**
 * Mirrors createfileSystemBrowserPanel for the source browser widgets.
 */
protected JComponent createsourceBrowserPanel() {
	JPanel colorsPanel=new JPanel();
	
	colorsPanel.setBorder(BorderFactory.createTitledBorder("Colors"));
	colorsPanel.setLayout(new GridLayout(0,2));
	colorsPanel.add(sourceBrowserForegroundColorPicker);
	colorsPanel.add(sourceBrowserBackgroundColorPicker);

	Box panel=Box.createVerticalBox();
	
	panel.add(useEditorFontAndColorInSourceBrowserCheckBox);
	panel.add(sourceBrowserFontChooser);
	panel.add(colorsPanel);
	
	return panel;
	
	
}

protected void installListeners() {
	// EventHandler builds ActionListener proxies that call the named public no-argument methods
	// reflectively. Renaming or hiding those methods breaks only at run time.
	useEditorFontAndColorInSourceBrowserCheckBox.addActionListener(EventHandler.create(ActionListener.class,this,"updatesourceBrowserPanel"));
	useEditorFontAndColorInFileSystemBrowserCheckBox.addActionListener(EventHandler.create(ActionListener.class,this,"updatefileSystemBrowserPanel"));
}

/**
 * Enabled state is the inverse of the checkbox: selected means the editor's font and colors are
 * used, so this browser's own choosers cannot be edited.
 */
public void updatesourceBrowserPanel() {
	sourceBrowserForegroundColorPicker.setEnabled(!useEditorFontAndColorInSourceBrowserCheckBox.isSelected());
	sourceBrowserBackgroundColorPicker.setEnabled(!useEditorFontAndColorInSourceBrowserCheckBox.isSelected());
	sourceBrowserFontChooser.setEnabled(!useEditorFontAndColorInSourceBrowserCheckBox.isSelected());
}

public void updatefileSystemBrowserPanel() {
	fileSystemBrowserForegroundColorPicker.setEnabled(!useEditorFontAndColorInFileSystemBrowserCheckBox.isSelected());
	fileSystemBrowserBackgroundColorPicker.setEnabled(!useEditorFontAndColorInFileSystemBrowserCheckBox.isSelected());
	fileSystemBrowserFontChooser.setEnabled(!useEditorFontAndColorInFileSystemBrowserCheckBox.isSelected());
}

/**
 * Keys missing from the node fall back to the flag set, monospaced plain 12 point, black text and
 * a white background, for both browsers.
 */
public void reset(Preferences p) {
	
	useEditorFontAndColorInSourceBrowserCheckBox.setSelected(p.getBoolean(SourceEditorProperties.USE_EDITOR_FONT_AND_COLOR_IN_SOURCE_BROWSER,true));
	sourceBrowserFontChooser.setSelectedFont(PreferencesDecorator.getFont(p,SourceEditorProperties.SOURCE_BROWSER_FONT,new Font("monospaced",Font.PLAIN,12)));
	sourceBrowserForegroundColorPicker.setSelectedColor(PreferencesDecorator.getColor(p,SourceEditorProperties.SOURCE_BROWSER_FOREGROUND,Color.black));
	sourceBrowserBackgroundColorPicker.setSelectedColor(PreferencesDecorator.getColor(p,SourceEditorProperties.SOURCE_BROWSER_BACKGROUND,Color.white));
	
	useEditorFontAndColorInFileSystemBrowserCheckBox.setSelected(p.getBoolean(SourceEditorProperties.USE_EDITOR_FONT_AND_COLOR_IN_FILE_SYSTEM_BROWSER,true));
	fileSystemBrowserFontChooser.setSelectedFont(PreferencesDecorator.getFont(p,SourceEditorProperties.FILE_SYSTEM_BROWSER_FONT,new Font("monospaced",Font.PLAIN,12)));
	fileSystemBrowserForegroundColorPicker.setSelectedColor(PreferencesDecorator.getColor(p,SourceEditorProperties.FILE_SYSTEM_BROWSER_FOREGROUND,Color.black));
	fileSystemBrowserBackgroundColorPicker.setSelectedColor(PreferencesDecorator.getColor(p,SourceEditorProperties.FILE_SYSTEM_BROWSER_BACKGROUND,Color.white));
	
	// JCheckBox.setSelected does not fire an action event, so the enabled states are synced here
	// by hand; without these calls the widgets would keep their previous enabled state.
	updatesourceBrowserPanel();
	updatefileSystemBrowserPanel();
}

/**
 * All eight values are written whatever the checkboxes say, so a browser's own font and colors
 * survive while the editor's are in use.
 */
public void apply(Preferences p) {
		p.putBoolean(SourceEditorProperties.USE_EDITOR_FONT_AND_COLOR_IN_SOURCE_BROWSER,useEditorFontAndColorInSourceBrowserCheckBox.isSelected());
		PreferencesDecorator.putFont(p,SourceEditorProperties.SOURCE_BROWSER_FONT,sourceBrowserFontChooser.getSelectedFont());
		PreferencesDecorator.putColor(p,SourceEditorProperties.SOURCE_BROWSER_FOREGROUND,sourceBrowserForegroundColorPicker.getSelectedColor());
		PreferencesDecorator.putColor(p,SourceEditorProperties.SOURCE_BROWSER_BACKGROUND,sourceBrowserBackgroundColorPicker.getSelectedColor());
		
		p.putBoolean(SourceEditorProperties.USE_EDITOR_FONT_AND_COLOR_IN_FILE_SYSTEM_BROWSER,useEditorFontAndColorInFileSystemBrowserCheckBox.isSelected());
		PreferencesDecorator.putFont(p,SourceEditorProperties.FILE_SYSTEM_BROWSER_FONT,fileSystemBrowserFontChooser.getSelectedFont());
		PreferencesDecorator.putColor(p,SourceEditorProperties.FILE_SYSTEM_BROWSER_FOREGROUND,fileSystemBrowserForegroundColorPicker.getSelectedColor());
		PreferencesDecorator.putColor(p,SourceEditorProperties.FILE_SYSTEM_BROWSER_BACKGROUND,fileSystemBrowserBackgroundColorPicker.getSelectedColor());
	
}



/**
 * Opens the sheet alone in a frame to check its layout; reset is not called, so no stored
 * preferences are shown.
 */
public static void main(String[] args) {
	JFrame frame=new JFrame();
	TreeBrowserPreferencesSheet s=new TreeBrowserPreferencesSheet();
	frame.getContentPane().add(s.getComponent());
	frame.pack();
	frame.setVisible(true);
}

}
