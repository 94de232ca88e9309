package it.jKey.guiComponents.cardPanels;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/** A card panel that uses CardLayout layout scheme
 * 
 * @see java.awt.CardLayout
 */
public class CardLayoutPanel extends CardPanel{

  /** Maps card keys to their components. */
  private Map cardMap = new HashMap();
  
  /** Maps cards to their keys. */
  private Map keyMap = new HashMap();
  
  /** Maps card keys to CardLayout key. */
  private Map cardKeyMap = new HashMap();
  
  /** The card layout. */
  private CardLayout cardLayout;
  
  /** Current extra component key. */
  private static long cardinalKey = 0;
  
  /** Currently selected card. */
  private Component selectedComponent;
  
  /**
   * Kept in step with cardMap by addCard and removeCard; it decides when the first card is
   * auto-selected and when the placeholder returns.
   */
  private int cardCount = 0;
  
  private Component nullComponent;
  
  /** Special card key associated with nullComponent, the component needed 
   * to handle properly empty selectedComponent 
   */
  private static final String nullComponentKey = "NuLlCoMpOnEnTkEy";
  
  /** Create a new CardLayoutPanel. 
   */
	public CardLayoutPanel() {
		super();
   
    cardLayout = new CardLayout();
		setLayout(cardLayout);
    // The placeholder card is shown whenever no real card exists, so an empty panel shows a blank
    // JPanel instead of a removed card.
    nullComponent = new JPanel();
    add(nullComponent, nullComponentKey);
    cardLayout.show(this, nullComponentKey);
	}

  /* **************************** METHODS ******************************** */  
  
  /** Add card to CardPanel.
   * @param title Title of the card
   * @param card Component to be shown
   * @param key Identifier object for the card
   */
  public void addCard(String title, Component card, Object key)
  {
    // First register the component
    String layoutKey = Long.toString(cardinalKey++);
    // The layout key comes from a static counter, so it is unique across all instances, and being
    // a decimal number it never equals nullComponentKey.
    cardMap.put(key, card);
    keyMap.put(card, key);
    cardKeyMap.put(key, layoutKey);
    add(card, layoutKey);
    fireCardAdded(new CardPanelEvent(this, key));
    // Listeners get cardAdded before cardSelected. Only the first card is selected automatically;
    // later cards stay hidden until setSelectedCard is called.
    if (cardCount == 0)
      setSelectedCard(key);
    cardCount++;
  }
  
  public void removeCard(Object key)
  {
    if (cardMap.containsKey(key))
    {
      Component c = (Component)cardMap.get(key);
      remove(c);
      cardMap.remove(key);
      keyMap.remove(c);
      cardKeyMap.remove(key);
      cardCount--;
      fireCardRemoved(new CardPanelEvent(this, key));
      // Removing a card that is not selected leaves the selection unchanged.
      if (c.equals(selectedComponent) && cardCount != 0)
      { 
        // keyMap maps component to key, so this yields the key of whichever card the HashMap
        // iterates first; which card that is cannot be predicted.
        Object currKey = keyMap.get(keyMap.keySet().iterator().next());
        setSelectedCard(currKey);
      }
      else if (cardCount == 0)
      // no more components, restore initial position before deselection 
      {
        selectedComponent = null;
        cardLayout.show(this, nullComponentKey);          
        validate();
      }        
    }
  }
  
	public Component getCard(Object key) 
	{
    return (Component)cardMap.get(key);
	}

  public void setSelectedCard(Object key)
  {
    
    // Unknown keys are ignored, and reselecting the current card is a no-op that fires no event.
    if (cardMap.containsKey(key))
    { 
      if (selectedComponent == null || 
          !(selectedComponent.equals(cardMap.get(key))))
      {
        selectedComponent = (Component)cardMap.get(key);
        cardLayout.show(this, (String)cardKeyMap.get(key));
        validate();
        fireCardSelected(new CardPanelEvent(this, key));       
      }
    }
  }
  
  
  public Component getSelectedCard()
  {
    return selectedComponent;
  }
  
  /**
   * Null when nothing is selected.
   */
  public Object getSelectedCardKey()
  {
    return keyMap.get(selectedComponent);
  }
  
  /**
   * CardLayout shows no titles, so titles are ignored here and in addCard.
   */
  public void setCardTitle(Object key, String title)
  {}
  
  public int getCardCount()
  {
    return cardCount;
  }
}
