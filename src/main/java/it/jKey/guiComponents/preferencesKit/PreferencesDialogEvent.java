/*
 * Event carrying only its source, the dialog whose preferences changed.
 */
package it.jKey.guiComponents.preferencesKit;

import java.util.EventObject;

public class PreferencesDialogEvent extends EventObject {
    public PreferencesDialogEvent(Object source) {
	super(source);
    }
}
