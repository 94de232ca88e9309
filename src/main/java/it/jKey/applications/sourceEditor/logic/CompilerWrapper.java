/*
 * A RunningProcess that compiles one document using settings read from the given preferences, and
 * fails with CompileException or IOException.
 */
package it.jKey.applications.sourceEditor.logic;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;

import java.io.IOException;
import java.util.prefs.Preferences;

public interface CompilerWrapper extends RunningProcess
{
  void compile(DocumentDescriptor sourceDd, Preferences preferences) throws CompileException, IOException;
}
