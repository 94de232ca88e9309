/*
 * Preference keys for the recently opened files list and for its maximum length.
 */
package it.jKey.applications.plainTextEditor.logic;

public interface TextEditorProperties{
  public static final String EDITOR_MAX_RECENTLY_OPENED_FILES =
    "TextEditor.maxRecentlyOpenedFiles";

  public static final String EDITOR_RECENTLY_OPENED_FILES =
    "TextEditor.recentlyOpenedFiles";
}
