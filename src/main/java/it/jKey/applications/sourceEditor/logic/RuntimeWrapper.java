/*
 * A RunningProcess that runs a document with the given preferences and accepts input lines while
 * it runs.
 */
package it.jKey.applications.sourceEditor.logic;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;

import java.io.IOException;
import java.util.prefs.Preferences;

public interface RuntimeWrapper extends RunningProcess
{
  void execute(DocumentDescriptor sourceDd, Preferences preferences) throws ExecutionException, IOException;
  /**
   * Passes one line of input to whatever execute started.
   */
  void processInput(String line);
}
