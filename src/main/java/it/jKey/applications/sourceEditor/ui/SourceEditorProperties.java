/*
 * Holds the preference keys for the source editor's window layout and for the look of its consoles
 * and tree browsers; TreeBrowserPreferencesSheet reads and writes the browser keys through
 * java.util.prefs.Preferences. Every key has the "sourceEditorUI." prefix followed by the part it
 * configures, so keys stay distinct within one preferences node. Each console and browser has a
 * use-editor-font-and-color flag beside its own font and color keys.
 */
package it.jKey.applications.sourceEditor.ui;

public interface SourceEditorProperties {
	
	public static final String BROWSER_MAINPANEL_DIVIDER_LOCATION = "sourceEditorUI.browserMainpanelDividerLocation";
	public static final String EDITOR_CONSOLE_DIVIDER_LOCATION = "sourceEditorUI.editorConsoleDividerLocation";
	public static final String CONSOLE_VISIBLE="sourceEditorUI.consoleVisible";
	public static final String TREE_VISIBLE="sourceEditorUI.treeVisible";
	public static final String FIELDS_VISIBLE_IN_BROWSER="sourceEditorUI.astBrowser.fieldsVisible";
	public static final String OPERATIONS_VISIBLE_IN_BROWSER="sourceEditorUI.astBrowser.operationsVisible";
	
	/**
	 * Compiler console settings; unlike the runtime console, the compiler console also has
	 * separate error and message color keys.
	 */
	public static final String	USE_EDITOR_FONT_AND_COLOR_IN_COMPILER_CONSOLE="sourceEditorUI.compilerConsole.useEditorFontAndColor";
	
	public static final String	COMPILER_CONSOLE_FONT="sourceEditorUI.compilerConsole.font";
	
	public static final String	COMPILER_CONSOLE_BACKGROUND="sourceEditorUI.compilerConsole.background";
	public static final String	COMPILER_CONSOLE_FOREGROUND="sourceEditorUI.compilerConsole.foreground";
	public static final String	COMPILER_CONSOLE_ERROR_COLOR="sourceEditorUI.compilerConsole.errorColor";
	public static final String	COMPILER_CONSOLE_MESSAGES_COLOR="sourceEditorUI.compilerConsole.messagesColor";
	
	
	public static final String	USE_EDITOR_FONT_AND_COLOR_IN_RUNTIME_CONSOLE="sourceEditorUI.runtimeConsole.useEditorFontAndColor";
	
	public static final String	RUNTIME_CONSOLE_FONT="sourceEditorUI.runtimeConsole.font";
	
	public static final String	RUNTIME_CONSOLE_BACKGROUND="sourceEditorUI.runtimeConsole.background";
	public static final String	RUNTIME_CONSOLE_FOREGROUND="sourceEditorUI.runtimeConsole.foreground";
	
	/**
	 * While this flag is true, the preferences sheet disables the source browser's own font and
	 * color pickers; the sheet's default for the flag is true.
	 */
	public static final String	USE_EDITOR_FONT_AND_COLOR_IN_SOURCE_BROWSER="sourceEditorUI.sourceBrowser.useEditorFontAndColor";
	
	public static final String	SOURCE_BROWSER_BACKGROUND="sourceEditorUI.sourceBrowser.background";
	public static final String	SOURCE_BROWSER_FOREGROUND="sourceEditorUI.sourceBrowser.foreground";
	public static final String	SOURCE_BROWSER_FONT="sourceEditorUI.sourceBrowser.font";
	
	/**
	 * The same rule holds for the file system browser: its own font and colors are kept but greyed
	 * out while this flag is set.
	 */
	public static final String	USE_EDITOR_FONT_AND_COLOR_IN_FILE_SYSTEM_BROWSER="sourceEditorUI.fileSystemBrowser.useEditorFontAndColor";
	
	public static final String	FILE_SYSTEM_BROWSER_BACKGROUND="sourceEditorUI.fileSystemBrowser.background";
	public static final String	FILE_SYSTEM_BROWSER_FOREGROUND="sourceEditorUI.fileSystemBrowser.foreground";
	public static final String	FILE_SYSTEM_BROWSER_FONT="sourceEditorUI.fileSystemBrowser.font";
	
	

}
