/*
 * Base for preference sheets that are themselves Swing panels: the panel serves as its own
 * component, and subclasses supply reset and apply.
 */
package it.jKey.guiComponents.preferencesKit;

import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.JPanel;

public abstract class AbstractPreferencesSheet extends JPanel implements PreferencesSheet{

    public Component getComponent(){
	return this;
    }

    public abstract void reset(Preferences prefs);

    public abstract void apply(Preferences prefs);
}
