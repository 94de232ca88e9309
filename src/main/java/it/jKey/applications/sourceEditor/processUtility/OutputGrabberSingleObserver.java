/*
 * Called by an output grabber once for each ready line and once when its stream ends.
 */
package it.jKey.applications.sourceEditor.processUtility;

public interface OutputGrabberSingleObserver
{
  void lineReady(AbstractOutputGrabber outputGrabber);
  void outputGrabberTerminated(AbstractOutputGrabber outputGrabber);
}
