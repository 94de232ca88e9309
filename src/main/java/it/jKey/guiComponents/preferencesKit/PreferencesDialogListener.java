/*
 * Callback given a dialog event when preferences have been changed.
 */
package it.jKey.guiComponents.preferencesKit;

import java.util.EventListener;

public interface PreferencesDialogListener extends EventListener{

    public void preferencesChanged(PreferencesDialogEvent evt);
}
