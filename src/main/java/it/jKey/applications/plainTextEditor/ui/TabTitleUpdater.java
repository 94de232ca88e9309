/*
 * Keeps a card's title in step with its document: on any property change fired by a
 * DocumentDescriptor, the card keyed by that descriptor is retitled with the descriptor's file
 * name.
 */
package it.jKey.applications.plainTextEditor.ui;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.guiComponents.cardPanels.CardPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

//aggiorna il titolo della card del documento che ha generato l'evento
class TabTitleUpdater implements PropertyChangeListener
{
  private CardPanel cardPanel;
  
  public TabTitleUpdater(CardPanel cardPanel)
  {
    this.cardPanel = cardPanel;
  }
  
  //PropertyChangeListener interface
  
  public void propertyChange(PropertyChangeEvent ev)
  {
    // Any event source other than a DocumentDescriptor fails this cast.
    DocumentDescriptor sourceDd = (DocumentDescriptor)ev.getSource();
    cardPanel.setCardTitle(sourceDd, sourceDd.getFileName());
  }
}
