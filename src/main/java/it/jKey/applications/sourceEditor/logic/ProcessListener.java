/*
 * Called when a RunningProcess starts and again when it terminates.
 */
package it.jKey.applications.sourceEditor.logic;

public interface ProcessListener
{
  void processStarted(ProcessEvent ev);
  void processTerminated(ProcessEvent ev);
}
