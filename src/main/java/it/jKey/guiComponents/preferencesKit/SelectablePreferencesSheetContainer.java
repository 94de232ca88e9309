/*
 * A sheet container that can also bring one held sheet forward by its key.
 */
package it.jKey.guiComponents.preferencesKit;

public interface SelectablePreferencesSheetContainer extends PreferencesSheetContainer{

    public void setSelectedPreferencesSheet(String key);
}
