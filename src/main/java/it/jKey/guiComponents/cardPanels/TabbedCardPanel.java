/*
 * Wraps a JTabbedPane so that each card is one tab. The tab pane holds the selection, and two maps
 * link keys and components. A ChangeListener turns tab changes into cardSelected events. It is
 * muted around addTab and remove, so structural changes emit no selection event and only real
 * selection changes do, whether by the user or by setSelectedCard.
 */
package it.jKey.guiComponents.cardPanels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** A JTabbedPane in a CardPanel wrapper for uniform set of API.
 */
public class TabbedCardPanel extends CardPanel
{
  private Map cardMap = new HashMap();
  private Map keyMap = new HashMap();

  private JTabbedPane tab;
  private int cardCount = 0;
  
  private TabListener tabListener;

	public TabbedCardPanel() {
		super();
		
    tab = new JTabbedPane();
		setLayout(new BorderLayout());
		add(BorderLayout.CENTER, tab);

    tabListener = new TabListener();
    tab.addChangeListener(tabListener);
	}
  
  public void addCard(String title, Component card, Object key)
  {
    // First register the component
    cardMap.put(key, card);
    keyMap.put(card, key);
    // addTab on an empty pane already selects the new tab while the listener is muted. The later
    // setSelectedCard call therefore finds that card selected and fires nothing.
    tabListener.setActive(false);
    tab.addTab(title, card);
    tabListener.setActive(true);
    fireCardAdded(new CardPanelEvent(this, key));
    if (cardCount == 0)
      setSelectedCard(key);
    cardCount++;
  }
  
  public void removeCard(Object key)
  {
    if (cardMap.containsKey(key))
    {
      Component c = (Component)cardMap.get(key);
      Component selected = tab.getSelectedComponent();
      // The loop stops at the first key that differs from the one being removed; one exists
      // because cardCount > 1. Selecting it first moves the selection off the doomed tab through
      // the active listener, which fires cardSelected for the new card.
      if (c.equals(selected) && cardCount > 1)
      {
        Iterator iter = cardMap.keySet().iterator();
        Object k = null;
        while(iter.hasNext())
        {
          k = iter.next();
          if (!k.equals(key))
            break;
        }
        setSelectedCard(k);
        selected = tab.getSelectedComponent();
      } 
      tabListener.setActive(false);
      tab.remove(c);
      tabListener.setActive(true);
      cardMap.remove(key);
      keyMap.remove(c);
      // selected remembers the card that should stay selected. If the tab pane has ended up on
      // another tab after the muted remove, the check after the event puts it back, and that
      // restore does fire cardSelected.
      cardCount--;      
      fireCardRemoved(new CardPanelEvent(this, key));
      // if the selected component is still present, needs re-setting!
      if (cardCount > 0 && !selected.equals(tab.getSelectedComponent()))
        tab.setSelectedComponent(selected);
    } 
  }
  
	public Component getCard(Object key) 
	{
    return (Component)cardMap.get(key);
	}

  public void setSelectedCard(Object key)
  {
    if (cardMap.containsKey(key))
    {
      if (tab.getSelectedComponent() == null || 
          !(tab.getSelectedComponent().equals(cardMap.get(key))))
      {
        Component c = (Component)cardMap.get(key);        
        // Changing the index fires a ChangeEvent, which TabListener turns into the cardSelected
        // event. The containsKey check makes sure indexOfComponent finds the tab.
        tab.setSelectedIndex(tab.indexOfComponent(c));      
      }
    }
  }
  
  public Component getSelectedCard()
  {
    return tab.getSelectedComponent();
  }
  
  public Object getSelectedCardKey()
  {
    return keyMap.get(tab.getSelectedComponent());
  }
  
  public void setCardTitle(Object key, String title)
  {
    if (cardMap.containsKey(key))
    {
      Component c = (Component)cardMap.get(key);
      int index = tab.indexOfComponent(c);
      // The index is found from the component, so it stays right even after earlier tabs have been
      // removed.
      tab.setTitleAt(index, title);
    }
  }  
  
  public int getCardCount()
  {
    return cardCount;
  }
  
  class TabListener implements ChangeListener
  {
    /**
     * While false, stateChanged ignores every change, which lets add and remove change the tabs
     * without firing cardSelected.
     */
    private boolean active = true;
    
    public boolean isActive()
    {
      return active;
    }
    
    public void setActive(boolean active)
    {
      this.active = active;
    }
    
    public void stateChanged(ChangeEvent e)
    {
      if (active)
      {
        Component c = tab.getSelectedComponent();
        // When the pane is empty the selected component is null, and the HashMap lookup then gives
        // a null key.
        Object key = keyMap.get(c);
        fireCardSelected(new CardPanelEvent(TabbedCardPanel.this, key));
      }
    }
    
  }
}
