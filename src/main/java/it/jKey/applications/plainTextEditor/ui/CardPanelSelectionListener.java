package it.jKey.applications.plainTextEditor.ui;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.applications.plainTextEditor.logic.TextEditorLogic;
import it.jKey.guiComponents.cardPanels.CardPanelEvent;
import it.jKey.guiComponents.cardPanels.CardPanelListener;

/**
 *
 * the presentation logic uses a document list combo box to manage the current
 * document list.
 * So we need to update the list when a new card is selected.
 */
public class CardPanelSelectionListener implements CardPanelListener {
  private TextEditorLogic textEditor;
  
  public CardPanelSelectionListener(TextEditorLogic textEditor) {
    this.textEditor = textEditor;
  }
  
  /**
   * Keeps the document list selection in step with the card the user picks.
   */
  public void cardSelected(CardPanelEvent e) {
    // Card keys must be DocumentDescriptor instances, or this cast throws ClassCastException.
    textEditor.getDocumentList().setSelectedDocument((DocumentDescriptor) e.getKey());
  }
  
  public void cardAdded(CardPanelEvent e) { }
  
  public void cardRemoved(CardPanelEvent e) {
  }
  
  public void closeRequest(CardPanelEvent e) {
  }
}
