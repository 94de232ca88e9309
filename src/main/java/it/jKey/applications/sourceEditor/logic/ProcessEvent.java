/*
 * Signals the start or end of a RunningProcess, which is the event source that getRunningProcess
 * returns.
 */
package it.jKey.applications.sourceEditor.logic;

import java.util.EventObject;

public class ProcessEvent extends EventObject
{
  String line;

  public ProcessEvent(RunningProcess runningProcess)
  {
    super(runningProcess);
  }
  
  public RunningProcess getRunningProcess()
  {
    return (RunningProcess)getSource();
  }
}
