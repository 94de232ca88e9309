/*
 * Shows a completion popup under the caret of one JTextComponent. install overrides Enter, Escape,
 * Tab, arrows, Page Up/Down, Home and End in the component's own input map; each override works on
 * the list while the popup is visible and otherwise runs the parent map's binding. showAdviceList
 * records the caret offset and line as the edit start. A document listener then selects the first
 * item starting with the text typed since, ignoring case, and closes the popup when edits leave
 * that line or start, or keep missing. acceptAdvice replaces the text from the edit start to the
 * caret with the formatted selection.
 */
package it.jKey.guiComponents.adviser;

import it.jKey.util.TextComponentDecorator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Serves one text component at a time: install throws if one is already set, uninstall throws if
 * none is, and install must come before showAdviceList.
 */
public class Adviser {

  private JTextComponent textComponent ;
  /**
   * Items are cast to String when matched and when accepted, so showAdviceList is meant to receive
   * strings.
   */
  private JList list ;
  /**
   * The popup's visibility is the only advising flag; isAdvising reads it and every action
   * branches on it.
   */
  private JPopupMenu listPopup ;

  private PropertyChangeListener textComponentPropertiesListener ;
  private DocumentListener documentChangeListener ;
  private MouseListener userSelectionListener ;

  /**
   * Caret offset when the list was shown; typed text from here on is the search prefix, and
   * acceptAdvice replaces from here to the caret.
   */
  private int editStartPosition = 0 ;
  /**
   * Index of the root-element line holding editStartPosition; edits or right moves that leave this
   * line end advising.
   */
  private int editStartLine = 0 ;

  /**
   * Reset to 0 by showAdviceList and by each match in searchOnList, then incremented after every
   * non-empty search.
   */
  private int typeErrorCount = 0 ;
  /**
   * Compared with typeErrorCount before its increment, so it is not simply the number of misses
   * allowed; see searchOnList for a trace.
   */
  private int typeErrorToleration = 1 ;

  /**
   * Applied to the selected item in acceptAdvice; the default returns it unchanged.
   */
  private AdviceFormatter adviceFormatter = new DefaultAdviceFormatter() ;

  /**
   * Popup, list and listeners are built once here and reused across every install and uninstall
   * cycle; the mouse listener stays on the list for good.
   */
  public Adviser() {
    list = new JList() ;
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION) ;
    listPopup = new JPopupMenu() ;
    listPopup.setLayout(new BorderLayout()) ;
    listPopup.add(new JScrollPane(list)) ;

    textComponentPropertiesListener = new TextComponentPropertiesListener() ;
    documentChangeListener = new DocumentChangeListener() ;
    userSelectionListener = new UserSelectionListener() ;
    list.addMouseListener(userSelectionListener) ;
  }

  /* Action IDs used to hijack control on textComponent */
  private static final String enterActionID = "enterAction" ;
  /**
   * Keys under which the replacement actions sit in the component's action map; each unmodified
   * key is bound to one of them, and the uninstall methods remove the same set.
   */
  private static final String stopEditingOnEscapeActionID = "stopEditingOnEscapeAction" ;
  private static final String stopEditingOnTabActionID = "stopEditingOnTabActionID" ;
  private static final String upActionID = "upAction" ;
  private static final String downActionID = "downAction" ;
  private static final String leftActionID = "leftAction" ;
  private static final String rightActionID = "rightAction" ;
  private static final String pageUpActionID = "pageUpAction" ;
  private static final String pageDownActionID = "pageDownAction" ;
  private static final String homeActionID = "homeAction" ;
  private static final String endActionID = "endAction" ;

  /* Store textComponent's action map */
  private ActionMap actionMap ;
  /* Store textComponent's input map */
  private InputMap inputMap ;

  /**
   * Bindings go into the component's own input and action maps, overriding those inherited from
   * their parents; the originals stay reachable through the parent input map, which
   * invokeOriginalAction uses.
   */
  public void install(JTextComponent textComponent) {
    if(this.textComponent != null)
      throw new RuntimeException("Illegal use") ;
    this.textComponent = textComponent ;
    this.actionMap = textComponent.getActionMap() ;
    this.inputMap = textComponent.getInputMap() ;
    _installActionOnTextComponentActionMap() ;
    _installKeystrokesOnTextComponentInputMap() ;
    // Copy font and colours now; the property listener added next keeps them in step afterwards.
    synchronizeProperties() ;
    textComponent.addPropertyChangeListener(textComponentPropertiesListener) ;
    TextComponentDecorator.addDocumentListener(textComponent,documentChangeListener) ;
  }

  private void _installActionOnTextComponentActionMap() {
    actionMap.put(enterActionID,new EnterAction()) ;
    actionMap.put(stopEditingOnEscapeActionID,new StopEditingOnEscapeAction()) ;
    actionMap.put(stopEditingOnTabActionID,new StopEditingOnTabAction()) ;
    actionMap.put(upActionID,new UpAction()) ;
    actionMap.put(downActionID,new DownAction()) ;
    actionMap.put(leftActionID,new LeftAction()) ;
    actionMap.put(rightActionID,new RightAction()) ;
    actionMap.put(pageUpActionID,new PageUpAction()) ;
    actionMap.put(pageDownActionID,new PageDownAction()) ;
    actionMap.put(homeActionID,new HomeAction()) ;
    actionMap.put(endActionID,new EndAction()) ;
  }
  private void _installKeystrokesOnTextComponentInputMap() {
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),enterActionID) ;
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),stopEditingOnEscapeActionID) ;
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),stopEditingOnTabActionID) ;
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,0),upActionID) ;
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0),downActionID) ;
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,0),leftActionID) ;
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,0),rightActionID) ;
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,0),pageUpActionID) ;
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,0),pageDownActionID) ;
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME,0),homeActionID) ;
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END,0),endActionID) ;
  }

  /**
   * Install drawing properties from textComponent (font, font size ...)
   */
  protected void synchronizeProperties() {
    list.setFont(textComponent.getFont()) ;
    list.setForeground(textComponent.getForeground()) ;
    // One shade darker than the text background so the list stands apart from the text.
    list.setBackground(textComponent.getBackground().darker()) ;
  }

  /**
   * You can set a particular cell renderer for advice list
   */
  public void setCellRenderer(ListCellRenderer cellRenderer) {
    list.setCellRenderer(cellRenderer) ;
  }

  /**
   * Returns current cellRender for advice list
   */
  public ListCellRenderer getCellRenderer() {
    return list.getCellRenderer() ;
  }

  protected JTextComponent getTextComponent() {
    return textComponent ;
  }

  /**
   * Hides an open popup first, while textComponent is still set, since discardAdvice uses it;
   * clearing the fields at the end lets install run again.
   */
  public void uninstall() {
    if(textComponent == null)
      throw new RuntimeException("Illegal use") ;
    if(isAdvising()) discardAdvice() ;
    textComponent.removePropertyChangeListener(textComponentPropertiesListener) ;
    TextComponentDecorator.removeDocumentListener(textComponent,documentChangeListener) ;
    _uninstallKeyStrokesFromTextComponentInputMap() ;
    _uninstallActionFromTextComponentActionMap() ;
    textComponent = null ;
    inputMap = null ;
    actionMap = null ;
  }

  /**
   * Removing the overrides from the component's own input map lets the parent's original bindings
   * take effect again.
   */
  private void _uninstallKeyStrokesFromTextComponentInputMap() {
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0)) ;
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0)) ;
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0)) ;
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP,0)) ;
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0)) ;
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,0)) ;
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,0)) ;
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,0)) ;
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,0)) ;
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_HOME,0)) ;
    inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_END,0)) ;
  }

  private void _uninstallActionFromTextComponentActionMap() {
    actionMap.remove(enterActionID) ;
    actionMap.remove(stopEditingOnEscapeActionID) ;
    actionMap.remove(stopEditingOnTabActionID) ;
    actionMap.remove(upActionID) ;
    actionMap.remove(downActionID) ;
    actionMap.remove(leftActionID) ;
    actionMap.remove(rightActionID) ;
    actionMap.remove(pageUpActionID) ;
    actionMap.remove(pageDownActionID) ;
    actionMap.remove(homeActionID) ;
    actionMap.remove(endActionID) ;
  }

  public boolean isAdvising() {
    return listPopup.isVisible() ;
  }

  public void showAdviceList(Object items[]) {
    /* Any exception thrown while positioning the popup is ignored */
    try
    {
        // A new session starts with no recorded misses.
        typeErrorCount = 0 ;
        list.setModel(new DefaultComboBoxModel(items)) ;
        // The caret here marks where the prefix begins; later matching and replacement both
        // measure from it.
        editStartPosition = textComponent.getCaretPosition() ;
        editStartLine = textComponent.getDocument().getDefaultRootElement().getElementIndex(editStartPosition) ;
        list.ensureIndexIsVisible(0) ;
        list.clearSelection() ;
        // Inside a JViewport, such as a scroll pane, the visible rectangle is used instead of the
        // full bounds, so the height cap follows what is on screen.
        Rectangle textComponent_Bounds = textComponent.getBounds() ;
        if(textComponent.getParent() instanceof JViewport)
          textComponent_Bounds = ((JViewport)textComponent.getParent()).getViewRect() ;
        Dimension listPreferredSize = list.getPreferredSize() ;
        // Width stays the list's current width; height is the preferred height capped at a third
        // of the visible height, e.g. a 300-pixel view caps the popup at 100 pixels.
        Dimension newListSize = new Dimension(list.getWidth(),(int)Math.min(listPreferredSize.getHeight(),textComponent_Bounds.getHeight() / 3)) ;
        Rectangle editStartRectangle = textComponent.modelToView(textComponent.getCaretPosition()) ;
        Point adviserLocation = editStartRectangle.getLocation() ;
        // The popup's top-left is the caret rectangle's bottom-left, so it opens just under the
        // current line.
        adviserLocation.setLocation(adviserLocation.getX(),adviserLocation.getY() + editStartRectangle.getHeight()) ;
        Rectangle newListPopupBounds = new Rectangle(adviserLocation,newListSize) ;
        listPopup.setBounds(newListPopupBounds) ;
        listPopup.show(textComponent,newListPopupBounds.x,newListPopupBounds.y) ;
        // Focus returns to the text component so typing continues there and the installed key
        // actions keep receiving keys.
        textComponent.requestFocus() ;
    }
    catch(Exception e) {}
  }

  /**
   * Turns the chosen item into the text that replaces the typed prefix.
   */
  public static interface AdviceFormatter {
    public String formatAdvice(String advice) ;
  }
  public class DefaultAdviceFormatter implements AdviceFormatter {
    public String formatAdvice(String advice) {
      return advice ;
    }
  }
  public void setAdviceFormatter(AdviceFormatter adviceFormatter) {
    this.adviceFormatter = adviceFormatter ;
  }
  public AdviceFormatter getAdviceFormatter() {
    return adviceFormatter ;
  }

  /**
   * Throws unless the popup is visible, so callers check isAdvising first.
   */
  public void discardAdvice() {
    if(!isAdvising())
      throw new RuntimeException("Invalid state") ;
    listPopup.setVisible(false) ;
    textComponent.revalidate() ;
    textComponent.requestFocus() ;
  }

  /**
   * The popup is hidden before the selection is read, so the document events from the replacement
   * are ignored by DocumentChangeListener. With nothing selected only the popup closes; otherwise,
   * e.g. start 10 and caret 12 after typing "tw", offsets 10 to 12 are replaced by the formatted
   * "Two".
   */
  public void acceptAdvice() {
    if(!isAdvising())
      throw new RuntimeException("Invalid state") ;
    discardAdvice() ;
    String element = (String)list.getSelectedValue() ;
    if(element == null)
      return ;
    textComponent.select(editStartPosition,textComponent.getCaretPosition()) ;
    textComponent.replaceSelection(adviceFormatter.formatAdvice(element)) ;
  }

  /**
   * Defines the number of mistakes that
   * user can do before dismis the list
   */
  public void setTypeErrorToleration(int value) {
    typeErrorToleration = value ;
  }
  public int getTypeErrorToleration() {
    return typeErrorToleration ;
  }

  /* Method used to find the first element of list that starts
   * with string inserted into textComponent.
   */
  private void searchOnList(DocumentEvent e) {
    // Runs for inserts and removals while advising; a removal counts as length 0, so the prefix
    // ends at the removal offset.
    int offset = e.getOffset() ;
    int length = e.getType().equals(DocumentEvent.EventType.INSERT) ? e.getLength() : 0 ;
    Document doc = textComponent.getDocument() ;
    Element rootElement = doc.getDefaultRootElement() ;
    int currentOffsetLine = rootElement.getElementIndex(offset) ;
    // The change must start at or after editStartPosition, and both its start and its end must lie
    // on editStartLine, or advising ends; inserting a newline puts the end on the next line and so
    // dismisses the list.
    int currentOffsetLengthLine = rootElement.getElementIndex(offset + length) ;
    if(offset >= editStartPosition && editStartLine == currentOffsetLine && editStartLine == currentOffsetLengthLine) {
      try
      {
          // Prefix is all text from the edit start to the end of the change, e.g. start 10 and a
          // one-character insert at 11 gives the two characters at 10 and 11.
          String searchedString = doc.getText(editStartPosition,offset + length - editStartPosition).toLowerCase() ;
          // Deleting everything typed since the start returns here without touching the selection
          // or the error count.
          if(searchedString.equals("")) return ;
          boolean found = false ;
          int firtsFound = -1 ;
          int lastFound = -1 ;
          // Scanning from the end toward index 0 leaves firtsFound as the highest matching index
          // and lastFound as the lowest.
          for(int i=list.getModel().getSize()-1;i>=0;i--) {
            String item = ((String)list.getModel().getElementAt(i)).toLowerCase() ; // Convert case cuz comparation is case insensitive
            if(item.startsWith(searchedString)) {
              if(firtsFound == -1) firtsFound = i ; // Get the first element matches the string search
              lastFound = i ;
              found = true ;
              // NOTE: I need at least one match to restore the number of errors to zero!
              typeErrorCount = 0 ;
            }
          }
          if(found == false) {
            // If selection fails, I deselect items to simplify and justify any
            // 'alloways failures' alerts
            list.clearSelection()  ;
          }
          else {
            // The lowest match is selected; scrolling to the highest one first keeps the other
            // matches visible below it when they fit in the view.
            list.ensureIndexIsVisible(firtsFound) ;
            list.setSelectedIndex(lastFound) ;
            list.ensureIndexIsVisible(lastFound) ;
          }
          // With toleration 1, a match leaves the count at 1 after the increment; the next miss
          // makes it 2, and the one after (2 > 1) discards. Right after showAdviceList the count
          // starts at 0, so the third miss in a row discards.
          if(found == false && typeErrorCount > typeErrorToleration) discardAdvice() ;
          typeErrorCount++ ;
      }
      catch(Exception bl) {}
    }
    else discardAdvice() ;
  }

  /**
   * Runs what the key would do without the adviser, and does nothing when no such binding exists.
   */
  private void invokeOriginalAction(KeyStroke keyStroke,ActionEvent e) {
    Action originalAction = getOriginalActionFromTextComponent(keyStroke) ;
    if(originalAction != null)
      originalAction.actionPerformed(e) ;
  }
  private Action getOriginalActionFromTextComponent(KeyStroke keyStroke) {
    // Looks in the parent input map, skipping the component's own map where install put its
    // overrides; the ID found is then resolved in the component's action map, which also searches
    // its parents.
    Object key = textComponent.getInputMap().getParent().get(keyStroke) ;
    if(key == null)
      return null ;
    else
      return textComponent.getActionMap().get(key) ;
  }

  /* ---------- ACTIONS IMPLEMENTATION ---------- */

  /** Handle Enter key. If listPopup is visible insert the selected element
   *  (if any) on the document. Else invoke the original Enter Action.
   */
  class EnterAction extends AbstractAction {
    /**
     * Accepting with nothing selected only closes the popup; no newline is inserted in that case.
     */
    public void actionPerformed(ActionEvent e) {
      if(isAdvising())
        acceptAdvice() ;
      else
        invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),e) ;
    }
  }

  /** Handle Escape key. If listPopup is visible dismiss the list. Then invoke the original Escape Action. */
  class StopEditingOnEscapeAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      if(isAdvising())
        discardAdvice() ;
      // The original Escape action runs in both cases, after the popup is hidden.
      invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),e) ;
    }
  }

  /** Handle Tab key. If listPopup is visible insert the selected element
   *  (if any) on the document. Else invoke the original Tab Action.
   */
  class StopEditingOnTabAction extends AbstractAction {
    /**
     * Same as Enter: with nothing selected, Tab only closes the popup and inserts no tab.
     */
    public void actionPerformed(ActionEvent e) {
      if(isAdvising())
        acceptAdvice() ;
      else
        invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),e) ;
    }
  }

  /** This action makes the selection on the list retreat of one element.
   * If listAdviser is invisible, invoke the original UpAction.
   */
  class UpAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      if(isAdvising()) {
        int selected = list.getSelectedIndex() ;
        // With no selection, Up selects the first item instead of doing nothing.
        if(selected == -1) {
          list.setSelectedIndex(0) ;
          list.ensureIndexIsVisible(0) ;
          return ;
        }
        // At the first item the selection stays put; while advising the caret never moves, since
        // the original action is not run.
        if(selected > 0 && selected <= (list.getModel().getSize())) {
          list.setSelectedIndex(list.getSelectedIndex() - 1) ;
          list.ensureIndexIsVisible(list.getSelectedIndex()) ;
        }
      }
      else
        invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP,0),e) ;
    }
  }
  /** This action makes the selection on the list advance of one element.
   *  If listAdviser is invisible, invoke the original DownAction.
   */
  class DownAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      if(isAdvising()) {
        int selected = list.getSelectedIndex() ;
        if(selected == -1) {
          list.setSelectedIndex(0) ;
          list.ensureIndexIsVisible(0) ;
          return ;
        }
        // Stops at the last item and does not wrap around.
        if(selected >= 0 && selected < (list.getModel().getSize() - 1)) {
          list.setSelectedIndex(selected + 1) ;
          list.ensureIndexIsVisible(list.getSelectedIndex()) ;
        }
      }
      else {
        invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0),e) ;
      }
    }
  }
  /* Go to the left. If advising and current position is less than editStartPosition,
   * dismiss the list
   */
  class LeftAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      // The original move runs first so the check sees the new caret; moving left of
      // editStartPosition ends advising.
      invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,0),e) ;
      if(isAdvising() && textComponent.getCaretPosition() < editStartPosition)
        discardAdvice() ;
    }
  }
  /* Go to the right. If advising and current line differs from editStartLine,
   * dismiss the list
   */
  class RightAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,0),e) ;
      // Only leaving editStartLine dismisses; moving right past the typed text on the same line
      // keeps the list, and acceptAdvice then replaces everything up to the new caret.
      if(isAdvising() && textComponent.getDocument().getDefaultRootElement().getElementIndex(textComponent.getCaretPosition()) != editStartLine)
        discardAdvice() ;
    }
  }

  /* Fake Page Up action, in listAdviser is equal to Up */
  class PageUpAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      if(isAdvising()) {
        int selected = list.getSelectedIndex() ;
        if(selected == -1) {
          list.setSelectedIndex(0) ;
          list.ensureIndexIsVisible(0) ;
          return ;
        }
        if(selected > 0 && selected <= (list.getModel().getSize())) {
          list.setSelectedIndex(list.getSelectedIndex() - 1) ;
          list.ensureIndexIsVisible(list.getSelectedIndex()) ;
        }
      }
      else
        invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,0),e) ;
    }
  }
  /* Fake Page Down action, in listAdviser is equal to Down */
  class PageDownAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      if(isAdvising()) {
        int selected = list.getSelectedIndex() ;
        if(selected == -1) {
          list.setSelectedIndex(0) ;
          list.ensureIndexIsVisible(0) ;
          return ;
        }
        if(selected >= 0 && selected < (list.getModel().getSize() - 1)) {
          list.setSelectedIndex(selected + 1) ;
          list.ensureIndexIsVisible(list.getSelectedIndex()) ;
        }
      }
      else {
        invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,0),e) ;
      }
    }
  }
  /* Go top in listAdviser */
  class HomeAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      if(isAdvising()) {
        list.setSelectedIndex(0) ;
        list.ensureIndexIsVisible(0) ;
      }
      else
        invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_HOME,0),e) ;
    }
  }
  /* Go end in listAdviser */
  class EndAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      if(isAdvising()) {
        int listSize = list.getModel().getSize() ;
        // An empty model gives 0 rather than -1.
        int selection = listSize > 0  ? listSize - 1 : 0  ;
        list.setSelectedIndex(selection) ;
        list.ensureIndexIsVisible(selection) ;
      }
      else
        invokeOriginalAction(KeyStroke.getKeyStroke(KeyEvent.VK_END,0),e) ;
    }
  }
  /* ----------------------------------------------------------------------------- */

  /**  UTILITY LISTENER CLASS  **/

  /* Syncronize properties of list with those of textComponent */
  class TextComponentPropertiesListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
      // Any property change, not only font or colours, triggers a resync.
      synchronizeProperties() ;
    }
  }

  /**
   * Changes are examined only while the popup is visible; attribute-only changes are ignored.
   */
  class DocumentChangeListener implements DocumentListener {
    public void changedUpdate(DocumentEvent e) { }
    public void insertUpdate(DocumentEvent e) { if(isAdvising()) searchOnList(e) ; }
    public void removeUpdate(DocumentEvent e) { if(isAdvising()) searchOnList(e) ; }
  }

  class UserSelectionListener extends MouseAdapter {
    public void mouseClicked(MouseEvent e) {
      // A double click accepts; a single click only changes the selection, as a JList normally
      // does.
      if(e.getClickCount() > 1)
        acceptAdvice() ;
    }
  }

  /**
   * Demo: each typed '.' inserts a dot and opens a fixed four-item list.
   */
  public static void main(String args[]) {
    JFrame frame = new JFrame() ;
    frame.setSize(600,400) ;
    final JTextComponent textComponent = new JTextArea() ;
    textComponent.setFont(new Font("courier",Font.PLAIN,12)) ;
    final Adviser adviser = new Adviser() ;
    adviser.install(textComponent) ;

    Action periodAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        JTextComponent tx = (JTextComponent)e.getSource() ;
        // The dot goes in before the list is shown, so the recorded edit start falls just after it
        // and only text typed afterwards is matched and replaced.
        tx.replaceSelection(".") ;
        // An open list is closed first, then reopened with a fresh edit start and a zero error
        // count.
        if(adviser.isAdvising()) adviser.discardAdvice() ;
        adviser.showAdviceList(new String[]{"One","Two","Three","Four"}) ;
      }
    } ;

    // getKeyStroke('.') is a typed-character stroke, so it does not clash with the adviser's
    // pressed-key bindings.
    textComponent.getInputMap().put(KeyStroke.getKeyStroke('.'),"periodAction") ;
    textComponent.getActionMap().put("periodAction",periodAction) ;
    frame.getContentPane().add(new JScrollPane(textComponent)) ;
    frame.setVisible(true) ;
  }

}
