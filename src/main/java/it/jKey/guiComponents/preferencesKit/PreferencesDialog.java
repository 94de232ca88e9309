/*
 * A dialog holding selectable preference sheets that can show itself and tell listeners when
 * preferences change.
 */
package it.jKey.guiComponents.preferencesKit;

public interface PreferencesDialog extends SelectablePreferencesSheetContainer{

    public void showPreferencesDialog();

    public void addPreferencesDialogListener(PreferencesDialogListener listener);
    public void removePreferencesDialogListener(PreferencesDialogListener listener);
}
