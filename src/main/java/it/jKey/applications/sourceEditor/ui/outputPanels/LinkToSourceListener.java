/*
 * Callback that receives a LinkEvent naming a file and line to jump to.
 */
package it.jKey.applications.sourceEditor.ui.outputPanels;

import java.util.EventListener;

public interface LinkToSourceListener extends EventListener {
  public void linkToSource(LinkEvent linkEvent) ;
}
