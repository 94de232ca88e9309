/*
 * One unit of preference editing: reset loads its values from a Preferences node, apply stores
 * them, and getComponent gives what displays it.
 */
package it.jKey.guiComponents.preferencesKit;

import java.awt.Component;
import java.util.prefs.Preferences;

public interface PreferencesSheet{

    public void reset(Preferences prefs);
    public void apply(Preferences prefs);
    public Component getComponent();
}
