package it.jKey.guiComponents.cardPanels;

import java.util.EventObject;

/** A inner event to notify interested parties of changes to the component cards.
 */
public class CardPanelEvent extends EventObject {

  private Object key;
  
  /** Creates a new CardPanelEvent. */
  public CardPanelEvent(CardPanel source, Object key) {
    super(source);
    this.key = key;
  }
    
  public Object getKey() { return key; }
  
  /**
   * The cast always holds because the constructor accepts only a CardPanel as source.
   */
  public CardPanel getCardPanel() {return (CardPanel)getSource();}
  
}// end of class CardPanelEvent
