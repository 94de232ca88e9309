package it.jKey.applications.sourceEditor.logic;

//gestione dei listeners e interazione con un processo in esecuzione
public interface RunningProcess
{
  void addInOutListener(InOutListener listener);
  void addProcessListener(ProcessListener listener);
  void removeInOutListener(InOutListener listener);
  void removeProcessListener(ProcessListener listener);

  //interazione
  boolean isProcessing();
  /**
   * Must be callable when nothing is running, because closing a document always calls it.
   */
  void stopProcessing(); 
}
