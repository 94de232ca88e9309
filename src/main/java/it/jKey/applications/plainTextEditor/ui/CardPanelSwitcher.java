package it.jKey.applications.plainTextEditor.ui;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.guiComponents.cardPanels.CardPanel;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * To synchronize the selected card of the CardPanel with the document selected in the document list combo box
 */
public class CardPanelSwitcher implements ListDataListener{
  private CardPanel cardPanel;
  
  public CardPanelSwitcher(CardPanel cardPanel) {
    this.cardPanel = cardPanel;
  }

  /**
   * Only selection changes matter here. Added and removed entries do not move the card.
   */
  public void contentsChanged(ListDataEvent e) {
       // The event source must be a ComboBoxModel. An empty or cleared selection leaves the
       // current card shown.
       DocumentDescriptor descriptor = (DocumentDescriptor) ((ComboBoxModel) e.getSource()).getSelectedItem();
       if (descriptor != null)
         cardPanel.setSelectedCard(descriptor);
     }
  
  public void intervalAdded(ListDataEvent e) {
         } 
  
  public void intervalRemoved(ListDataEvent e) {

     }
  }
