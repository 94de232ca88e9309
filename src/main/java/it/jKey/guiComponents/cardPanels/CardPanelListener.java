package it.jKey.guiComponents.cardPanels;

import java.util.EventListener;

/** A listener on changes occurring on a CardPanel.
 */
public interface CardPanelListener extends EventListener
{
  /** Fires when a card is activated. */
  public void cardSelected(CardPanelEvent e);
  
  /** Fires when a card is added. */
  public void cardAdded(CardPanelEvent e);
  
  /** Fires when a card is removed. */
  public void cardRemoved(CardPanelEvent e);
  
  /** Frame closing requested, it is user responsability to perform garbage
    * collection.
    */
  public void closeRequest(CardPanelEvent e);
  
}
