/*
 * A sheet that holds other sheets, each added under a string key.
 */
package it.jKey.guiComponents.preferencesKit;

public interface PreferencesSheetContainer extends PreferencesSheet{

    public void addPreferencesSheet(String key, PreferencesSheet sheet);
}
