package it.jKey.applications.sourceEditor.processUtility;

import java.io.InputStream;

//effettua il redirect dell'errStream
//con tutto il lavoro di rendere le righe a disposizione di qualcun altro (InOutListener)
public class ErrorGrabber extends AbstractOutputGrabber
{
  /**
   * Reads the error stream. The observer's type check routes its lines to errorLineEmitted.
   */
  public ErrorGrabber(InputStream in)
  {
    super(in); //=>setDaemon(true)
  }
}
