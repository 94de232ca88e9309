/*
 * Lists the three string values for the multi-document interface mode.
 */
package it.jKey.applications.plainTextEditor.ui;

public interface TextEditorUIPropertyValues
{
  String
    MDI_TABBED = "tabbed",
    MDI_INTERNAL_FRAME = "internalFrame",
    MDI_CARD = "card";
}
