/*
 * Builds a preferences page with two boxed groups, runtime console then compiler console, each
 * with a check box for using the editor's look, a font chooser and colour pickers. reset copies
 * stored values into the widgets and apply writes them back under the same keys, so the two
 * methods must stay key for key in step. Checking a box disables that group's font chooser and
 * foreground and background pickers, while the compiler's error and message pickers stay editable.
 * The constructor creates the widgets before laying them out and attaches listeners last.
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

/**
 * A special PreferencesSheet that lets the user customize the output
 * style of the compiler and of the runtime console. This is done by means
 * of a font chooser and by specifying some preferred colors with a color
 * picker.
 * <P>
 * The user, for both the compiler and runtime console, can elect to use
 * the same font and colors which are currently used for the editor component.
 *
 */
public class ConsolePreferencesSheet extends BoxedPreferencesSheet {
    /**
     * Compiler console widgets; this group alone also has error and message colours.
     */
    private JCheckBox  useEditorFontAndColorInCompilerConsoleCheckBox;
    private FontChooser compilerConsoleFontChooser;
    private ColorPicker compilerConsoleForegroundColorPicker;
    private ColorPicker compilerConsoleBackgroundColorPicker;
    private ColorPicker compilerConsoleErrorColorPicker;
    private ColorPicker compilerConsoleMessagesColorPicker;


    /**
     * Runtime console widgets: only a font, a foreground and a background.
     */
    private JCheckBox  useEditorFontAndColorInRuntimeConsoleCheckBox;
    private FontChooser runtimeConsoleFontChooser;
    private ColorPicker runtimeConsoleForegroundColorPicker;
    private ColorPicker runtimeConsoleBackgroundColorPicker;

    /**
     * createComponents must run first, since the panel builders add these fields to containers and
     * null fields would fail there.
     */
    public ConsolePreferencesSheet() {
        createComponents();
        addBox("Runtime Console Settings",createRuntimeConsolePanel());
        addBox("Compiler Console Settings",createCompilerConsolePanel());
        installListeners();
    }

    /**
     * The widgets hold no stored values yet; reset loads them from a Preferences node.
     */
    protected void createComponents() {
        useEditorFontAndColorInCompilerConsoleCheckBox = new JCheckBox("Use Editor's Font and Colors");
        compilerConsoleFontChooser = new FontChooser("Font");
        compilerConsoleForegroundColorPicker = new ColorPicker("Foreground");
        compilerConsoleBackgroundColorPicker = new ColorPicker("Background");
        compilerConsoleErrorColorPicker = new ColorPicker("Errors");
        compilerConsoleMessagesColorPicker = new ColorPicker("Messages");

        useEditorFontAndColorInRuntimeConsoleCheckBox = new JCheckBox("Use Editor's Font and Colors");
        runtimeConsoleFontChooser = new FontChooser("Font");
        runtimeConsoleForegroundColorPicker = new ColorPicker("Foreground");
        runtimeConsoleBackgroundColorPicker = new ColorPicker("Background");
    }

    protected JComponent createRuntimeConsolePanel() {
        JPanel runtimeConsolePanel = new JPanel();
        runtimeConsolePanel.setBorder(BorderFactory.createTitledBorder("Colors"));
        // GridLayout(0,2) allows any number of rows in two columns, so the two runtime pickers
        // share one row while the four compiler pickers take two rows.
        runtimeConsolePanel.setLayout(new GridLayout(0,2));
        runtimeConsolePanel.add(runtimeConsoleForegroundColorPicker);
        runtimeConsolePanel.add(runtimeConsoleBackgroundColorPicker);
        Box b = Box.createVerticalBox();
        b.add(useEditorFontAndColorInRuntimeConsoleCheckBox);
        b.add(runtimeConsoleFontChooser);
        b.add(runtimeConsolePanel);
        return b;
    }
    protected JComponent createCompilerConsolePanel() {
        JPanel compilerConsolePanel = new JPanel();
        compilerConsolePanel.setBorder(BorderFactory.createTitledBorder("Colors"));
        compilerConsolePanel.setLayout(new GridLayout(0,2));
        compilerConsolePanel.add(compilerConsoleForegroundColorPicker);
        compilerConsolePanel.add(compilerConsoleBackgroundColorPicker);
        compilerConsolePanel.add(compilerConsoleErrorColorPicker);
        compilerConsolePanel.add(compilerConsoleMessagesColorPicker);
        Box b = Box.createVerticalBox();
        b.add(useEditorFontAndColorInCompilerConsoleCheckBox);
        b.add(compilerConsoleFontChooser);
        b.add(compilerConsolePanel);
        return b;
    }

    protected void installListeners() {
        // EventHandler.create builds a proxy that calls the named public no-argument method by
        // reflection, so the update methods must stay public and keep these exact names, or the
        // failure shows only at runtime.
        useEditorFontAndColorInCompilerConsoleCheckBox.addActionListener(EventHandler.create(ActionListener.class, this, "updateCompilerConsolePanel"));
        useEditorFontAndColorInRuntimeConsoleCheckBox.addActionListener(EventHandler.create(ActionListener.class, this, "updateRuntimeConsolePanel"));
    }


    /**
     * Example: box checked, isSelected is true, so setEnabled(false) greys the font chooser and
     * both pickers; error and message pickers are never touched here.
     */
    public void updateCompilerConsolePanel() {
        compilerConsoleForegroundColorPicker.setEnabled(!useEditorFontAndColorInCompilerConsoleCheckBox.isSelected());
        compilerConsoleBackgroundColorPicker.setEnabled(!useEditorFontAndColorInCompilerConsoleCheckBox.isSelected());
        compilerConsoleFontChooser.setEnabled(!useEditorFontAndColorInCompilerConsoleCheckBox.isSelected());
    }
    public void updateRuntimeConsolePanel() {
        runtimeConsoleForegroundColorPicker.setEnabled(!useEditorFontAndColorInRuntimeConsoleCheckBox.isSelected());
        runtimeConsoleBackgroundColorPicker.setEnabled(!useEditorFontAndColorInRuntimeConsoleCheckBox.isSelected());
        runtimeConsoleFontChooser.setEnabled(!useEditorFontAndColorInRuntimeConsoleCheckBox.isSelected());
    }
    /**
     * Defaults when a key is absent: check boxes true, fonts monospaced plain 12, foreground
     * black, background white, errors red, messages blue.
     */
    public void reset(Preferences prefs) {
        useEditorFontAndColorInCompilerConsoleCheckBox.setSelected(prefs.getBoolean(
                SourceEditorProperties.USE_EDITOR_FONT_AND_COLOR_IN_COMPILER_CONSOLE,true));
        compilerConsoleFontChooser.setSelectedFont(
                PreferencesDecorator.getFont(prefs,SourceEditorProperties.COMPILER_CONSOLE_FONT,new Font("monospaced",Font.PLAIN,12)));
        compilerConsoleForegroundColorPicker.setSelectedColor(PreferencesDecorator.getColor(prefs,
                SourceEditorProperties.COMPILER_CONSOLE_FOREGROUND,Color.black));
        compilerConsoleBackgroundColorPicker.setSelectedColor(PreferencesDecorator.getColor(prefs,
                SourceEditorProperties.COMPILER_CONSOLE_BACKGROUND,Color.white));
        compilerConsoleErrorColorPicker.setSelectedColor(PreferencesDecorator.getColor(prefs,
                SourceEditorProperties.COMPILER_CONSOLE_ERROR_COLOR,Color.red));
        compilerConsoleMessagesColorPicker.setSelectedColor(PreferencesDecorator.getColor(prefs,
                SourceEditorProperties.COMPILER_CONSOLE_MESSAGES_COLOR,Color.blue));

        useEditorFontAndColorInRuntimeConsoleCheckBox.setSelected(prefs.getBoolean(
                SourceEditorProperties.USE_EDITOR_FONT_AND_COLOR_IN_RUNTIME_CONSOLE,true));
        runtimeConsoleFontChooser.setSelectedFont(
                PreferencesDecorator.getFont(prefs,SourceEditorProperties.RUNTIME_CONSOLE_FONT,new Font("monospaced",Font.PLAIN,12)));
        runtimeConsoleForegroundColorPicker.setSelectedColor(PreferencesDecorator.getColor(prefs,
                SourceEditorProperties.RUNTIME_CONSOLE_FOREGROUND,Color.black));
        runtimeConsoleBackgroundColorPicker.setSelectedColor(PreferencesDecorator.getColor(prefs,
                SourceEditorProperties.RUNTIME_CONSOLE_BACKGROUND,Color.white));


        // setSelected fires no action event, so the enabled state of the widgets is refreshed here
        // by hand.
        updateCompilerConsolePanel();
        updateRuntimeConsolePanel();
    }

    /**
     * Every widget value is written, disabled ones included, so custom fonts and colours survive
     * while the editor's look is in use.
     */
    public void apply(Preferences prefs) {
        prefs.putBoolean(SourceEditorProperties.USE_EDITOR_FONT_AND_COLOR_IN_COMPILER_CONSOLE
            , useEditorFontAndColorInCompilerConsoleCheckBox.isSelected());
        PreferencesDecorator.putFont(prefs,SourceEditorProperties.COMPILER_CONSOLE_FONT,
            compilerConsoleFontChooser.getSelectedFont());
        PreferencesDecorator.putColor(prefs,SourceEditorProperties.COMPILER_CONSOLE_FOREGROUND,
            compilerConsoleForegroundColorPicker.getSelectedColor());
        PreferencesDecorator.putColor(prefs,SourceEditorProperties.COMPILER_CONSOLE_BACKGROUND,
            compilerConsoleBackgroundColorPicker.getSelectedColor());
        PreferencesDecorator.putColor(prefs,SourceEditorProperties.COMPILER_CONSOLE_ERROR_COLOR,
            compilerConsoleErrorColorPicker.getSelectedColor());
        PreferencesDecorator.putColor(prefs,SourceEditorProperties.COMPILER_CONSOLE_MESSAGES_COLOR,
            compilerConsoleMessagesColorPicker.getSelectedColor());

        prefs.putBoolean(SourceEditorProperties.USE_EDITOR_FONT_AND_COLOR_IN_RUNTIME_CONSOLE
            , useEditorFontAndColorInRuntimeConsoleCheckBox.isSelected());
        PreferencesDecorator.putFont(prefs,SourceEditorProperties.RUNTIME_CONSOLE_FONT,
            runtimeConsoleFontChooser.getSelectedFont());
        PreferencesDecorator.putColor(prefs,SourceEditorProperties.RUNTIME_CONSOLE_FOREGROUND,
            runtimeConsoleForegroundColorPicker.getSelectedColor());
        PreferencesDecorator.putColor(prefs,SourceEditorProperties.RUNTIME_CONSOLE_BACKGROUND,
            runtimeConsoleBackgroundColorPicker.getSelectedColor());
    }

    /**
     * Shows the sheet alone in a frame without loading any preferences, so the widgets keep the
     * state createComponents gave them.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        ConsolePreferencesSheet sheet = new ConsolePreferencesSheet();
        frame.getContentPane().add(sheet.getComponent());
        frame.pack();
        frame.setVisible(true);
    }
}
