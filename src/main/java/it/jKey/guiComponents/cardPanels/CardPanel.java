/*
 * Base for panels that show components ("cards") looked up by a caller-supplied key. Subclasses
 * implement the abstract card operations and call the protected fire methods, which notify every
 * registered CardPanelListener in registration order. Listeners are kept in a plain list, so a
 * listener added twice gets each event twice, and removing it drops only one copy.
 */
package it.jKey.guiComponents.cardPanels;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;

/** Base class for panels showing a set of keyed cards.
 */
public abstract class CardPanel extends JPanel {

  private Collection listenerList = new ArrayList();

	public CardPanel() {
		super();
    
	}
 
  /* **************************** EVENT HANDLING *************************** */
  
  public void addCardPanelListener(CardPanelListener l)
  {
    listenerList.add(l);
  }
  
  public void removeCardPanelListener(CardPanelListener l)
  {
    listenerList.remove(l);
  }
  
  protected void fireCardSelected(CardPanelEvent e)
  {
    CardPanelListener[] l;
    // The listener list is copied to an array before the loop, so a listener that adds or removes
    // listeners while being notified doesn't change the loop in progress.
    l= (CardPanelListener[])listenerList.toArray(new CardPanelListener[0]);
    for (int i = 0; i < l.length; i++)
      l[i].cardSelected(e);
  }
  
  protected void fireCardAdded(CardPanelEvent e)
  {
    CardPanelListener[] l;
    l= (CardPanelListener[])listenerList.toArray(new CardPanelListener[0]);
    for (int i = 0; i < l.length; i++)
      l[i].cardAdded(e);
  }
  
  protected void fireCardRemoved(CardPanelEvent e)
  {
    CardPanelListener[] l;
    l= (CardPanelListener[])listenerList.toArray(new CardPanelListener[0]);
    for (int i = 0; i < l.length; i++)
      l[i].cardRemoved(e);
  }
  
  /**
   * Only announces the request; nothing here removes a card, so a listener has to call removeCard
   * itself.
   */
  protected void fireCloseRequest(CardPanelEvent e)
  {
    CardPanelListener[] l;
    l= (CardPanelListener[])listenerList.toArray(new CardPanelListener[0]);
    for (int i = 0; i < l.length; i++)
      l[i].closeRequest(e);
  }  
  
  /* **************************** CARD MANAGEMENT ************************** */
  
  public abstract void addCard(String title, Component component, Object key); 
  
  public abstract void removeCard(Object key);
  
  public abstract Component getCard(Object key);
  
  public abstract void setSelectedCard(Object key);
  
  public abstract Component getSelectedCard();
  
  public abstract Object getSelectedCardKey();
  
  public abstract void setCardTitle(Object key, String title);
  
  public abstract int getCardCount();
}
