/*
 * Runs system command lines as child processes and turns their activity into RunningProcess
 * events. For each command, executeCommandLine starts a WaitProcessEnd thread and two grabber
 * threads, whose lineReady calls forward stdout and stderr lines. The processes Vector is the
 * shared state, and the synchronized methods serialize these threads on this object.
 */
package it.jKey.applications.sourceEditor.processUtility;

import it.jKey.applications.sourceEditor.logic.InOutEvent;
import it.jKey.applications.sourceEditor.logic.ProcessEvent;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

//esegue linee di comando di sistema e inoltra le righe di output/errore ai listeners
public class SystemRunningProcess extends AbstractRunningProcess implements OutputGrabberSingleObserver
{
  /**
   * Live processes in launch order; processInput writes to the last one.
   */
  private Vector processes;
  
  public SystemRunningProcess()
  {
    super();
    processes = new Vector();
  }
  
  public boolean isProcessing() { return processes.size() > 0; }
  
  public void processInput(String line)
  {
    if(isProcessing())
    {
      // Writes exactly the characters of line, encoded in the platform default charset; write
      // errors are printed and dropped.
      try
      {
        //il processo è sempre l'ultimo attivato
        ((Process)processes.lastElement()).getOutputStream().write(line.getBytes());
        ((Process)processes.lastElement()).getOutputStream().flush();
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
  /**
   * Each destroyed process's WaitProcessEnd still calls processTerminated later: its remove finds
   * nothing, but the message and the event still fire.
   */
  public synchronized void stopProcessing()
  {
    //termino la esecuzione di tutti i processi
    Enumeration enu = processes.elements();
    while(enu.hasMoreElements()) ((Process)enu.nextElement()).destroy();
    processes.removeAllElements();
  }

  protected synchronized void processTerminated(Process process, String message)
  {
    printMessage(message);
    processes.remove(process);
    fireProcessTerminated(new ProcessEvent(this));
  }
  
  //OutputGrabberSingleObserver interface
  
  public synchronized void lineReady(AbstractOutputGrabber outputGrabber)
  {
    // The grabber has just written one whole line into its pipe on this same thread, so readLine
    // returns that line without blocking.
    if(outputGrabber instanceof OutputGrabber)
    {
      try
      {
        String line = outputGrabber.getOutput().readLine();
        fireOutputLineEmitted(new InOutEvent(this, line));
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
    else if(outputGrabber instanceof ErrorGrabber)
    {
      try
      {
        String line = outputGrabber.getOutput().readLine();
        fireErrorLineEmitted(new InOutEvent(this, line));
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
  public synchronized void outputGrabberTerminated(AbstractOutputGrabber outputGrabber)
  {
    outputGrabber.detach(this);
  }
  
  protected synchronized void executeCommandLine(String cmd, String correctTerminationMessage, String incorrectTerminationMessage)
  {
    try
    {
      // Started is fired before exec, so if exec throws IOException, listeners see started and
      // then terminated with no process.
      fireProcessStarted(new ProcessEvent(this));
      Process process = Runtime.getRuntime().exec(cmd);
      // The waiter starts before the process is added, but its processTerminated call waits for
      // this object's lock until this method returns, so add always comes first.
      new WaitProcessEnd(process, correctTerminationMessage, incorrectTerminationMessage).start();
      OutputGrabber outputGrabber = new OutputGrabber(process.getInputStream());
      outputGrabber.attach(this);
      ErrorGrabber errorGrabber = new ErrorGrabber(process.getErrorStream());
      errorGrabber.attach(this);
      printMessage(cmd);
      outputGrabber.start();
      errorGrabber.start();
    
      processes.add(process);
    }
    catch(IOException e)
    {
      fireProcessTerminated(new ProcessEvent(this));
    }
  }
  
  protected void printMessage(String line)
  {
    fireMessageLineEmitted(new InOutEvent(this, line));
  }
  
  /**
   * Waits on a daemon thread for one process to exit, then reports the correct message for exit
   * code 0 and the incorrect message for any other code.
   */
  public class WaitProcessEnd extends Thread
  {
    private Process process;
    private String correctTerminationMessage;
    private String incorrectTerminationMessage;
    
    public WaitProcessEnd(Process process, String correctTerminationMessage, String incorrectTerminationMessage)
    {
      this.process = process;
      this.correctTerminationMessage = correctTerminationMessage;
      this.incorrectTerminationMessage = incorrectTerminationMessage;
      setDaemon(true);
    }
    
    public void run()
    {
      try
      {
        int result = process.waitFor();
        if(result == 0) processTerminated(process, correctTerminationMessage);
        else processTerminated(process, incorrectTerminationMessage);
      }
      catch(Exception e)
      {
        // If the wait fails, processTerminated is never called, so the process stays in the list.
        System.err.println(e.toString());
        e.printStackTrace();
      }
    }
  }
}
