/*
 * Carries one line of text from a RunningProcess to InOutListener methods; the process is the
 * event source, and getRunningProcess casts it back.
 */
package it.jKey.applications.sourceEditor.logic;

import java.util.EventObject;

public class InOutEvent extends EventObject
{
  private String line;

  public InOutEvent(RunningProcess runningProcess, String line)
  {
    super(runningProcess);
    this.line = line;
  }
  
  public RunningProcess getRunningProcess()
  {
    return (RunningProcess)getSource();
  }

  public String readLine()
  {
    return line;
  }
}
