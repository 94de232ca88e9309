/*
 * Declares the names of the editor's commands as implicitly public static final string constants,
 * so every class that uses them shares one spelling for each action.
 */
package it.jKey.applications.plainTextEditor.ui;

public interface TextEditorActions
{
  String newAction = "New";
  String openAction = "Open";
  String closeAction = "Close";
  String saveAction = "Save";
  String saveAsAction = "SaveAs";
  String cutAction = "Cut";
  String copyAction = "Copy";
  String pasteAction = "Paste";
  String selectAllAction = "SelectAll";
  /**
   * The quit command's name is "Exit", not "Quit".
   */
  String quitAction = "Exit";
  String promptPreferencesDialogAction = "Preferences";
  String undoAction = "Undo";
  String redoAction = "Redo";
  String promptFindDialogAction = "Find...";
  String promptReplaceDialogAction = "Replace...";
  String promptAboutDialogAction = "About";
  String promptAboutSkinLFDialogAction = "About Skin L&F";
  String promptHelpDialogAction = "Help";
  String openAllRecentlyOpenedFilesAction = "Open all...";
}
