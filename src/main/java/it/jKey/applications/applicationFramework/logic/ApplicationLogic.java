/*
 * Minimal contract for application logic: serializable, and provides user preferences.
 */
package it.jKey.applications.applicationFramework.logic;

import java.io.Serializable;
import java.util.prefs.Preferences;

public interface ApplicationLogic extends Serializable {
     Preferences getPreferences();
}
