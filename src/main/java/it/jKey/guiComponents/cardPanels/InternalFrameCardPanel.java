/*
 * Shows each card inside its own JInternalFrame on a JDesktopPane that fills the panel. Four maps
 * link keys, components and frames in both directions. The selection is held in selectedFrame,
 * which setSelectedCard sets and the inner listener updates when the user activates a frame; that
 * listener is where cardSelected and closeRequest events come from. Closing a frame removes
 * nothing, because frames use DO_NOTHING_ON_CLOSE, so callers must call removeCard after a
 * closeRequest.
 */
package it.jKey.guiComponents.cardPanels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/** A Card Layout panel with cards being embedded in JInternalFrames.
 */
public class InternalFrameCardPanel extends CardPanel
{

  private Map cardMap = new HashMap();
  private Map keyMap = new HashMap();
  private Map internalFrameMap = new HashMap();
  private Map internalFrameKeyMap = new HashMap();
  private JDesktopPane desktop;
  private InternalFrameListener internalFrameActivationListener;
  
  /** Number of cards. */
  private int cardCount = 0;
  
  private JInternalFrame selectedFrame;
  
  /** Allow each frame to be offset from each other. Coordinates of top left
   * angle.
   */
  private int xPos = 0;
  private int yPos = 0;
  	
	public InternalFrameCardPanel()
  {
		super();
    internalFrameActivationListener = new InternalFrameActivationListener();
    setLayout(new BorderLayout());
    desktop = new JDesktopPane();
    add(desktop);
  }
  
  /** Add card to CardPanel.
   * @param title Title of the card
   * @param card Component to be shown
   * @param key Identifier object for the card
   */
  public void addCard(String title, Component card, Object key)
  {
    // First register the component
    cardMap.put(key, card);
    keyMap.put(card, key);
    
    // now setup JInternalFrame
    JInternalFrame frame = new JInternalFrame(title, true, true, true, true);
    frame.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
    // Before the desktop has been laid out its size is 0, so 640x480 is assumed. Each frame gets
    // three quarters of that size, and dx/dy is the space left for cascading, e.g. 800x600 gives a
    // 600x450 frame with dx=200 and dy=150.
    int dw = ((desktop.getWidth() > 0)?(desktop.getWidth()):640);
    int dh = ((desktop.getHeight() > 0)?(desktop.getHeight()):480);
    int iw = (dw * 3 /4);
    int ih = (dh * 3 /4);
    int dx = dw - iw;
    int dy = dh - ih;
    // The cascade step uses the real size, so before layout it is 0 and frames share one origin.
    // At 800 wide the step is 40: xPos runs 40, 80, 120, 160, then (160+40)%200 wraps to 0.
    int dxInc = desktop.getWidth()/20;
    int dyInc = desktop.getHeight()/20;
    xPos = (xPos + dxInc ) % dx;
    yPos = (yPos + dyInc ) % dy;
    frame.setBounds(xPos, yPos, iw, ih);
    frame.getContentPane().add(card);
    frame.setVisible(true);
    frame.addInternalFrameListener(internalFrameActivationListener);
    internalFrameMap.put(key, frame);
    internalFrameKeyMap.put(frame, key);
    desktop.add(frame);
    try 
    { 
      // The frame is maximized at once, so the cascade bounds only show once the user restores it.
      // A vetoed maximize is printed and ignored.
      frame.setMaximum(true); 
    }
    catch (Exception e)
    { 
      e.printStackTrace(); 
    }
    
    fireCardAdded(new CardPanelEvent(this, key));
    // The test runs before the increment, so only the very first card is selected automatically.
    if (cardCount == 0)
      setSelectedCard(key);
    cardCount++;
  }
  
  public void removeCard(Object key)
  {
    if (cardMap.containsKey(key))
    {
      Component c = (Component)cardMap.get(key);
      JInternalFrame frame = (JInternalFrame)internalFrameMap.get(key);
      // remove internal frame listeners
      frame.removeInternalFrameListener(internalFrameActivationListener);
      cardMap.remove(key);
      keyMap.remove(c);
      internalFrameMap.remove(key);
      internalFrameKeyMap.remove(frame);
      desktop.remove(frame);
      desktop.repaint(0L, 0 , 0, desktop.getWidth(), desktop.getHeight());
      cardCount--;      
      fireCardRemoved(new CardPanelEvent(this, key));
      // When cards remain and the removed card was the selected one, a replacement is chosen.
      // Mapping keyMap's first key back through keyMap picks an arbitrary remaining card in
      // HashMap order.
      if (cardCount == 0)
        selectedFrame = null;
      else if (c.equals(selectedFrame.getContentPane().getComponent(0)))
      {
        if (cardCount != 0)
        {
          Object currKey = keyMap.get(keyMap.keySet().iterator().next());
          setSelectedCard(currKey);
        }
      }        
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
      selectedFrame = (JInternalFrame)internalFrameMap.get(key);           
      try
      { 
        // If the frame wasn't already selected, this activates it and triggers
        // internalFrameActivated. That listener method fires cardSelected, so this method doesn't
        // fire it directly.
        selectedFrame.setSelected(true); 
      }
      catch (Exception err)
      {
        System.out.println(err);
      }
    }
  }
               
  public int getCardCount()
  {
    return cardCount;
  }
  
  public Component getSelectedCard()
  {
    // Both selection getters also re-select the frame, so a query can bring it to the front. Index
    // 0 of the content pane is the card that addCard put there.
    if (selectedFrame == null)
      return null;
    try
    { selectedFrame.setSelected(true); }
    catch (Exception e) {System.out.println(e);}
    return selectedFrame.getContentPane().getComponent(0);
  }
  
  public Object getSelectedCardKey()
  {
    if (selectedFrame != null)
    {
      try
      { selectedFrame.setSelected(true); }
      catch (Exception e) {System.out.println(e);}
    }
    // With no selection, the HashMap lookup of null gives null.
    return internalFrameKeyMap.get(selectedFrame);
  }
  
  public void setCardTitle(Object key, String title)
  {
    if (cardMap.containsKey(key))
    {
      JInternalFrame fr = (JInternalFrame)internalFrameMap.get(key);
      fr.setTitle(title);
    }
  } 
  
  /**
   * A single instance serves every frame and maps the source frame back to its key through
   * internalFrameKeyMap.
   */
  class InternalFrameActivationListener extends InternalFrameAdapter
  {
    public void internalFrameActivated(InternalFrameEvent ife){
      JInternalFrame source = (JInternalFrame)ife.getSource();
      selectedFrame = source;
      Object key = internalFrameKeyMap.get(source);
      fireCardSelected(new CardPanelEvent(InternalFrameCardPanel.this, key));
    }
    
    public void internalFrameClosing(InternalFrameEvent ife){
      JInternalFrame source = (JInternalFrame)ife.getSource();
      Object key = internalFrameKeyMap.get(source);
      fireCloseRequest(new CardPanelEvent(InternalFrameCardPanel.this, key));
    }
  }
}
