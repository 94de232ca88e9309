/*
 * Names the lookup keys for window size, position and maximized state, look and feel, skins,
 * document-interface mode, and editor font, colours and icon size.
 */
package it.jKey.applications.plainTextEditor.ui;

public interface TextEditorUIPropertyKeys
{
  /**
   * Each value is the literal lookup string, so changing one makes lookups miss entries kept under
   * the old string.
   */
  String
    HORIZONTAL_SIZE = "TextEditorUI.HorizontalSize",
    SKIN_PREFIX = "TextEditorUI.skin.", //"+"key della skin"
    VERTICAL_SIZE = "TextEditorUI.VerticalSize",
    HORIZONTAL_POSITION = "TextEditorUI.HorizontalPosition",
    VERTICAL_POSITION = "TextEditorUI.VerticalPosition",
    MAXIMIZED = "TextEditorUI.maximized",
    LOOK_AND_FEEL = "TextEditorUI.lookAndFeel",
    MULTI_DOCUMENT_INTERFACE = "TextEditorUI.MultiDocumentInterface",
    
    EDITOR_FONT = "TextEditor.editor.font",
    EDITOR_FOREGROUND_COLOR = "TextEditor.editor.foreground.color",
    EDITOR_BACKGROUND_COLOR = "TextEditor.editor.backgroundground.color",
    SMALL_ICONS = "TextEditor.smallIcons";
}
