package it.jKey.applications.sourceEditor.processUtility;

import java.io.InputStream;

//effettua il redirect dell'outStream
//con tutto il lavoro di rendere le righe a disposizione di qualcun altro (InOutListener)
public class OutputGrabber extends AbstractOutputGrabber
{
  /**
   * Reads standard output. The observer's type check routes its lines to outputLineEmitted.
   */
  public OutputGrabber(InputStream in)
  {
    super(in); //=>setDaemon(true)
  }
}
