/*
 * Supplies the listener bookkeeping of RunningProcess to subclasses. Two Vectors hold the process
 * listeners and the in/out listeners. Each protected fire method walks one of these lists in
 * registration order and passes the same event object to the matching listener method. Listeners
 * run on whichever thread calls the fire method.
 */
package it.jKey.applications.sourceEditor.processUtility;

import it.jKey.applications.sourceEditor.logic.InOutEvent;
import it.jKey.applications.sourceEditor.logic.InOutListener;
import it.jKey.applications.sourceEditor.logic.ProcessEvent;
import it.jKey.applications.sourceEditor.logic.ProcessListener;
import it.jKey.applications.sourceEditor.logic.RunningProcess;

import java.util.Enumeration;
import java.util.Vector;

//fireXXX: inoltra l'evento a tutti i listeners registrati chiamando il loro metodo xxx(...)
public abstract class AbstractRunningProcess implements RunningProcess
{
  private Vector listeners;
  private Vector inOutListeners;
  
  public AbstractRunningProcess()
  {
    listeners = new Vector();
    inOutListeners = new Vector();
  }
  
  /**
   * Vector.add keeps duplicates, so a listener added twice is called twice for each event; remove
   * drops only the first matching entry.
   */
  public void addInOutListener(InOutListener listener) { inOutListeners.add(listener); }
  public void addProcessListener(ProcessListener listener) { listeners.add(listener); }
  
  public void removeInOutListener(InOutListener listener) { inOutListeners.remove(listener); }
  public void removeProcessListener(ProcessListener listener) { listeners.remove(listener); }
  
  protected void fireProcessTerminated(ProcessEvent ev)
  {
    // An exception thrown by a listener ends the loop, so the listeners after it miss the event.
    Enumeration enu = listeners.elements();
    while(enu.hasMoreElements()) ((ProcessListener)enu.nextElement()).processTerminated(ev);
  }
  
  protected void fireProcessStarted(ProcessEvent ev)
  {
    Enumeration enu = listeners.elements();
    while(enu.hasMoreElements()) ((ProcessListener)enu.nextElement()).processStarted(ev);
  }
  
  /**
   * Output, error and message lines all go to the same inOutListeners list; only the method called
   * differs.
   */
  protected void fireOutputLineEmitted(InOutEvent ev)
  {
    Enumeration enu = inOutListeners.elements();
    while(enu.hasMoreElements()) ((InOutListener)enu.nextElement()).outputLineEmitted(ev);
  }
  
  protected void fireErrorLineEmitted(InOutEvent ev)
  {
    Enumeration enu = inOutListeners.elements();
    while(enu.hasMoreElements()) ((InOutListener)enu.nextElement()).errorLineEmitted(ev);
  }
  
  protected void fireMessageLineEmitted(InOutEvent ev)
  {
    Enumeration enu = inOutListeners.elements();
    while(enu.hasMoreElements()) ((InOutListener)enu.nextElement()).messageLineEmitted(ev);
  }
}
