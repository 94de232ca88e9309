package it.jKey.applications.sourceEditor.processUtility;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedReader;
import java.io.PipedWriter;

//prende chars da un canale di input (InputStream) e carica una linea intera per volta su un canale di output (BufferedReader)
//quindi fornisce al BufferedReader per volta una EOL
public abstract class AbstractOutputGrabber extends Thread
{
  private OutputGrabberSingleObserver observer;
  private BufferedInputStream in;
  private BufferedWriter outputFeeder;
  private BufferedReader output;
  
  /**
   * Lines read from the process stream are copied into a pipe, and consumers take them from
   * getOutput().
   */
  public AbstractOutputGrabber(InputStream in)
  {
    super();
    this.in = new BufferedInputStream(in);
    PipedWriter pw = new PipedWriter();
    //stream di scrittura ad una estremità di una pipe
    outputFeeder = new BufferedWriter(pw);
    try
    {
      //un canale di lettura bufferizzato è collegato ad un canale di scrittura
      output = new BufferedReader(new PipedReader(pw));
    }
    catch(Exception ex)
    {
      // If connecting fails, output stays null and getOutput() returns null.
      ex.printStackTrace();
    }
    // Daemon thread, so a grabber blocked on an open stream does not keep the JVM alive.
    setDaemon(true);
  }

  public BufferedReader getOutput() { return output; }

  public void run()
  {
    try
    {
      BufferedReader rdr = new BufferedReader(new InputStreamReader(in));
      String line = null;
      while((line = rdr.readLine()) != null)
      {
        // The observer reads the line on this same thread once the event fires, so the pipe must
        // hold the whole line: each line gets a pipe of its own, as large as the line and its
        // separator (two characters at most).
        PipedWriter pw = new PipedWriter();
        output = new BufferedReader(new PipedReader(pw, line.length() + 2));
        outputFeeder = new BufferedWriter(pw);
        // readLine strips terminators and newLine writes the platform separator, so line endings
        // come out normalized.
        outputFeeder.write(line);
        outputFeeder.newLine();
        // Flush before notifying, so the observer's readLine finds the whole line already in the
        // pipe.
        outputFeeder.flush();
        fireLineReadyEvent();
      }
      // Reached only at end of stream. An exception skips the terminated notification.
      fireTerminated();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  //observers-observable SU UN SOLO observable
  public void attach(OutputGrabberSingleObserver observer) { this.observer = observer; }
  /**
   * Clears the single observer whatever argument is passed.
   */
  public void detach(OutputGrabberSingleObserver observer) { this.observer = null; }

  protected void fireLineReadyEvent()
  {
    if(observer != null) observer.lineReady(this);
  }

  protected void fireTerminated()
  {
    if(observer != null) observer.outputGrabberTerminated(this);
  }
}
