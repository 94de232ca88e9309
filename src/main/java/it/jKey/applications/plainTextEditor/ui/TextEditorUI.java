/*
 * Builds the Swing main window of a multi-document plain text editor on top of the application
 * framework, and wires its actions, menus, toolbar, editor card panel and status bar to a
 * TextEditorLogic. The logic's document list is the central hub: listeners registered in
 * _installListeners react to each insertion or removal by adding or removing the document's card,
 * applying font and colours, attaching per-document listeners, and enabling or disabling document
 * actions. Stored preferences drive frame bounds, look and feel, icon size, layout style and the
 * recently opened files menu, and changes made in the preferences dialog come back through
 * preferencesUpdated, which applies them again. User commands go through prompt methods that show
 * dialogs and signal a cancelled step with OperationAbortedException, so a multi-step command such
 * as quitting stops at the first cancellation.
 */
package it.jKey.applications.plainTextEditor.ui;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import it.jKey.applications.applicationFramework.logic.AlreadyOpenedException;
import it.jKey.applications.applicationFramework.logic.ApplicationLogic;
import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.applications.applicationFramework.logic.FileTypeNotSupportedException;
import it.jKey.applications.applicationFramework.logic.UndeclaredFileException;
import it.jKey.applications.applicationFramework.ui.AbstractApplicationUI;
import it.jKey.applications.plainTextEditor.logic.Editor;
import it.jKey.applications.plainTextEditor.logic.OperationAbortedException;
import it.jKey.applications.plainTextEditor.logic.TextEditorLogic;
import it.jKey.applications.plainTextEditor.logic.TextEditorProperties;
import it.jKey.guiComponents.cardPanels.CardLayoutPanel;
import it.jKey.guiComponents.cardPanels.CardPanel;
import it.jKey.guiComponents.cardPanels.CardPanelEvent;
import it.jKey.guiComponents.cardPanels.CardPanelListener;
import it.jKey.guiComponents.cardPanels.InternalFrameCardPanel;
import it.jKey.guiComponents.cardPanels.TabbedCardPanel;
import it.jKey.guiComponents.helpPanel.HelpDialog;
import it.jKey.guiComponents.preferencesKit.PreferencesDialog;
import it.jKey.guiComponents.preferencesKit.PreferencesDialogListener;
import it.jKey.guiComponents.preferencesKit.PreferencesSheet;
import it.jKey.guiComponents.preferencesKit.TabbedPreferencesDialog;
import it.jKey.guiComponents.statusBar.StatusBar;
import it.jKey.util.PreferencesDecorator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.EventHandler;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CaretListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 *
 * <p/>
 * Il compito di questa classe è di settare la navigazione tra l'interfaccia
 * utente e la logica, quindi definire lo schema degli eventi
 */
public class TextEditorUI extends AbstractApplicationUI
      implements TextEditorActions, TextEditorUIPropertyKeys,
         TextEditorUIPropertyValues {

   /**
    * Created lazily by getFileChooser and null until first use; ___updateComponentTreeUI checks
    * this field rather than the getter so a look and feel change does not create a chooser just to
    * restyle it.
    */
   private JFileChooser fileChooser;
   /**
    * One instance serves both the document list and every document descriptor;
    * _uninstallListenersForDocument must remove this same instance for removal to match
    * installation.
    */
   private SaveActionEnabler saveActionEnabler;
   /**
    * Like saveActionEnabler, a single instance is registered on the document list and on each
    * descriptor.
    */
   private FrameTitleUpdater frameTitleUpdater;
   private CardPanel editorCardPanel;
   private StatusBar statusBar;
   /**
    * Registered on each descriptor for the FILE_NAME property only, so other property changes
    * never reach it.
    */
   private PropertyChangeListener tabTitleUpdater;
   /**
    * Each dialog is built on its first prompt and reused afterwards; both stay null until then.
    */
   private JDialog findDialog, replaceDialog;
   /**
    * One caret listener shared by every editor; it reports caret movement to the status bar.
    */
   private CaretListener lineNumberListener;
   private JPopupMenu editorPopup;
   /**
    * One mouse listener added to every editor component, showing the shared editorPopup.
    */
   private MouseListener editorPopupVisualizer;
   private JMenuBar menuBar;
   private JComponent toolBar;
   private HelpDialog helpDialog;
   /**
    * Shared by all recent-file menu items; it finds the file to open from the clicked item's text
    * rather than from any per-item state.
    */
   private ActionListener recentlyOpenedFileListener;
   private JMenu recentlyOpenedFilesMenu;
   /**
    * Built lazily by getPreferencesDialog, which also attaches the listener that calls
    * preferencesUpdated.
    */
   private PreferencesDialog preferencesDialog;
   /**
    * Theme pack URL of the skin currently applied, or null while a non-skin look and feel is
    * active; __updateLookAndFeel compares against it to avoid reloading the same skin.
    */
   private URL actualSkinURL;

   /**
    * Built once and added back at the top of the recent-files menu on every rebuild.
    */
   private JMenuItem openAllMenuItem;

   protected void _preInit() {
   }

   /**
    * Icon size follows the SMALL_ICONS preference, which defaults to true: with small icons the
    * new action gets icons/New16.gif, otherwise icons/New24.gif. ImageIcon(String) reads a file
    * path relative to the working directory, and a missing file gives an empty icon rather than an
    * exception.
    */
   protected void __installActionIcons() {
      String postFix;

      if (getPreferences().getBoolean(SMALL_ICONS, true)) {
         postFix = "16";
      } else {
         postFix = "24";
      }

      getAction(newAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/New" + postFix + ".gif"));
      getAction(openAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/Open" + postFix + ".gif"));
      getAction(saveAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/Save" + postFix + ".gif"));
      getAction(saveAsAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/SaveAs" + postFix + ".gif"));
      getAction(cutAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/Cut" + postFix + ".gif"));
      getAction(copyAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/Copy" + postFix + ".gif"));
      getAction(pasteAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/Paste" + postFix + ".gif"));
      getAction(undoAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/Undo" + postFix + ".gif"));
      getAction(redoAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/Redo" + postFix + ".gif"));
      getAction(promptFindDialogAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/find" + postFix + ".gif"));
      getAction(promptReplaceDialogAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/replace" + postFix + ".gif"));
      getAction(promptHelpDialogAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/Help" + postFix + ".gif"));
      getAction(promptAboutDialogAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/About" + postFix + ".gif"));
      getAction(promptPreferencesDialogAction).putValue(Action.SMALL_ICON, new ImageIcon("icons/Preferences" + postFix + ".gif"));
   }

   /**
    * Only the About action gets an explicit label; every other action keeps the name it was given
    * by its AbstractAction constructor in createActions, which is its key constant.
    */
   protected void __installActionNames() {
      getAction(promptAboutDialogAction).putValue(Action.NAME, "About TextEditor");
   }

   protected void __installActionMnemonics() {
   }

   /**
    * These key strokes are also read by _installKeyBindings, which appends them to tooltips and
    * copies them onto the matching menu items.
    */
   protected void __installActionAccelerators() {
      getAction(newAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control N"));
      getAction(openAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control O"));
      getAction(saveAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control S"));
      getAction(saveAsAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control shift S"));
      getAction(closeAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control W"));
      getAction(cutAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control X"));
      getAction(copyAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control C"));
      getAction(pasteAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control V"));
      getAction(selectAllAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control A"));
      getAction(undoAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control Z"));
      getAction(redoAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control Y"));
      getAction(quitAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control Q"));
      getAction(promptFindDialogAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control F"));
      getAction(promptReplaceDialogAction).putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control R"));
   }

   /**
    * These texts become tooltips on toolbar buttons and menu items; _installKeyBindings later
    * extends each one that has an accelerator with the key text.
    */
   protected void __installActionShortDescriptions() {
      getAction(newAction).putValue(Action.SHORT_DESCRIPTION, "Create a new document");
      getAction(openAction).putValue(Action.SHORT_DESCRIPTION, "Open an existing document");
      getAction(saveAction).putValue(Action.SHORT_DESCRIPTION, "Save current document");
      getAction(saveAsAction).putValue(Action.SHORT_DESCRIPTION, "Save current document as ...");
      getAction(closeAction).putValue(Action.SHORT_DESCRIPTION, "Close current document");
      getAction(cutAction).putValue(Action.SHORT_DESCRIPTION, "Cut selection");
      getAction(copyAction).putValue(Action.SHORT_DESCRIPTION, "Copy selection");
      getAction(pasteAction).putValue(Action.SHORT_DESCRIPTION, "Paste Selection");
      getAction(selectAllAction).putValue(Action.SHORT_DESCRIPTION, "Select all");
      getAction(promptFindDialogAction).putValue(Action.SHORT_DESCRIPTION, "Find");
      getAction(promptReplaceDialogAction).putValue(Action.SHORT_DESCRIPTION, "Find and Replace");
      getAction(promptPreferencesDialogAction).putValue(Action.SHORT_DESCRIPTION, "Show Option panel");
      getAction(undoAction).putValue(Action.SHORT_DESCRIPTION, "Undo");
      getAction(redoAction).putValue(Action.SHORT_DESCRIPTION, "Redo");
      getAction(quitAction).putValue(Action.SHORT_DESCRIPTION, "Quit application");
      getAction(promptAboutDialogAction).putValue(Action.SHORT_DESCRIPTION, "Show About");
      getAction(promptHelpDialogAction).putValue(Action.SHORT_DESCRIPTION, "Show Help");
   }

   /**
    * getTextEditorLogic casts the framework's logic to TextEditorLogic, so any override must still
    * return that type.
    */
   protected ApplicationLogic createApplicationLogic() {
      return new TextEditorLogic();
   }

   /**
    * Creation order matters only in part: _installListeners later relies on editorPopup,
    * editorCardPanel and statusBar all being non-null. createEditorCardPanel and createToolBar
    * read the layout preference only here, so changing that preference later does not rebuild
    * them.
    */
   protected void _setupUiComponents() {
      editorCardPanel = createEditorCardPanel();
      statusBar = createStatusBar();
      editorPopup = createEditorPopup();
      menuBar = createMenuBar();
      toolBar = createToolBar();

      setJMenuBar(menuBar);
   }

   /**
    * Also run again from preferencesUpdated, so each step must tolerate repetition: the
    * recent-files menu is rebuilt from empty, and the look and feel is switched only when it
    * differs.
    */
   protected void _installDefaults() {
      __applyFrameStateSizeAndPosition();
      __refreshRecentlyOpenedFilesMenu();
      __updateLookAndFeel();
   }

   /**
    * Starts with one empty document; its insertion into the document list triggers the list
    * listeners, which create its card and enable the document actions.
    */
   protected void _inizializeEnvironment() {
      getTextEditorLogic().newDocument();
   }

   /**
    * Questo metodo è invocato quando l'utente cambia le preferenze agendo sulla finestra 
    * di dialogo "Preferences".
    * La conseguenza di ciò è l'aggiornamento della finestra in vario modo, quindi ci sono vari
    * metodi privati che si possono occupare di quesdta faccenda
    */
   public final void preferencesUpdated() {
      // Frame-level settings come first, then font and colours are reapplied to every open
      // document. Icon size, toolbar content and card panel style are not rebuilt here, so those
      // preferences take effect only where they are read during construction.
      _installDefaults();

      // aggiorna tutte le proprietà dei documenti
      for (int i = 0; i < getTextEditorLogic().getDocumentList().getSize(); i++) {
         _installDefaultsForDocument(getTextEditorLogic().getDocumentList().getDocumentAt(i));
      }
   }

   /**
    * The preference holds either a look and feel class name or SKIN_PREFIX followed by a skin
    * name. If the preference is unset, the cross-platform default is used. Every failure is
    * printed and the current look and feel is kept.
    */
   private void __updateLookAndFeel() {
      try {

         String lookAndFeel;
         lookAndFeel = getPreferences().get(LOOK_AND_FEEL, UIManager.getCrossPlatformLookAndFeelClassName());

         if (!lookAndFeel.equals(UIManager.getLookAndFeel().getClass().getName())) {
            // applica il l&f solo se non è lo stesso
            // servono attente valutazioni per skinlf, purtroppo
            if (lookAndFeel.startsWith(SKIN_PREFIX)) {
               // For a preference value of SKIN_PREFIX followed by blue, skinName is blue and the
               // theme pack is looked up on the classpath at /themePack/bluethemepack.zip.
               String skinName = lookAndFeel.substring(SKIN_PREFIX.length());
               String themePackSubPath = "/themePack/" + skinName + "themepack.zip";

               URL themePackURL = getClass().getResource(themePackSubPath);
               // Every skin maps to the same look and feel class, and the preference value starts
               // with SKIN_PREFIX, so it never matches the current class name at the
               // check above. The theme pack URL is the only way to tell one skin from another. If
               // it is unchanged, nothing is reloaded.
               if (actualSkinURL != null && actualSkinURL.equals(themePackURL)) {
                  return;
               } else {
                  // The skin must be set before the look and feel is installed. The preference
                  // value is then swapped for the real class name, because SKIN_PREFIX values are
                  // not class names that UIManager could load.
                  SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(themePackURL));
                  lookAndFeel = "com.l2fprod.gui.plaf.skin.SkinLookAndFeel";
                  actualSkinURL = themePackURL;
               }
            } else {
               // Clearing the remembered URL ensures that switching back later to the previously
               // used skin reloads it instead of returning early.
               actualSkinURL = null;
            }

            // setLookAndFeel changes only the defaults for new components; the tree update below
            // restyles the components that already exist.
            UIManager.setLookAndFeel(lookAndFeel);
            ___updateComponentTreeUI();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Covers this frame plus the auxiliary windows that have already been built. Each one is tested
    * through its field rather than its getter so nothing is created only to be restyled. Windows
    * built later pick up the new look and feel when they are constructed.
    */
   protected void ___updateComponentTreeUI() {
      SwingUtilities.updateComponentTreeUI(this);
      // aggiornamento delle altre finestre eventualmente visualizzabili

      if (preferencesDialog != null) {
         SwingUtilities.updateComponentTreeUI(getPreferencesDialog().getComponent());
      }
      if (fileChooser != null) {
         SwingUtilities.updateComponentTreeUI(getFileChooser());
      }

      if (replaceDialog != null) {
         SwingUtilities.updateComponentTreeUI(replaceDialog);
      }

      if (findDialog != null) {
         SwingUtilities.updateComponentTreeUI(findDialog);
      }

   }

   /**
    * While the frame is still hidden, maximizing is skipped and the saved bounds are applied, so a
    * later un-maximize returns to the saved size; setVisible then maximizes once the frame is
    * shown.
    */
   private final void __applyFrameStateSizeAndPosition() {
      if (getPreferences().getBoolean(MAXIMIZED, false) && isVisible()) {
         setExtendedState(Frame.MAXIMIZED_BOTH);
      } else {
         setExtendedState(Frame.NORMAL);
         ___applyUserFrameSize();
      }

   }

   /**
    * Works with __applyFrameStateSizeAndPosition, which skips maximizing while the frame is
    * hidden; maximizing here happens after the frame is shown.
    */
   public void setVisible(boolean b) {
      super.setVisible(b);
      if (getPreferences().getBoolean(MAXIMIZED, false)) {
         setExtendedState(Frame.MAXIMIZED_BOTH);
      }

   }

   /**
    * The size is clamped to the screen first, and then the position is pulled back so the frame
    * fits. Example on a 1280x800 screen with saved size 640x650 at (900, 300): 900+640=1540
    * exceeds 1280, so hPos drops by 260 to 640; 300+650=950 exceeds 800, so vPos drops by 150 to
    * 150. Because the size never exceeds the screen, the shifted position cannot become negative.
    * Unset preferences give 640x650 at (0, 0).
    */
   private final void ___applyUserFrameSize() {
      Dimension d = getToolkit().getScreenSize();

      int hSize = getPreferences().getInt(HORIZONTAL_SIZE, 640);
      int vSize = getPreferences().getInt(VERTICAL_SIZE, 650);
      int hPos = getPreferences().getInt(HORIZONTAL_POSITION, 0);
      int vPos = getPreferences().getInt(VERTICAL_POSITION, 0);

      if (hSize > d.getWidth()) {
         hSize = d.width;
      }

      if (vSize > d.getHeight()) {
         vSize = d.height;
      }

      if (hPos < 0) {
         hPos = 0;
      }

      if (hPos + hSize > d.getWidth()) {
         hPos -= hPos + hSize - d.width;
      }

      if (vPos < 0) {
         vPos = 0;
      }

      if (vPos + vSize > d.getHeight()) {
         vPos -= vPos + vSize - d.height;
      }

      setBounds(hPos, vPos, hSize, vSize);
   }

   /**
    * Each call appends key text to the short description of every action that has an accelerator.
    * Running it twice would append the text twice.
    */
   protected void _installKeyBindings() {
      // set tips text from accelerator
      JComponent comp = (JComponent) getContentPane();
      KeyStroke ks;

      for (int i = 0; i < getActions().length; i++) {
         Action a = getActions()[i];
         ks = (KeyStroke) a.getValue(Action.ACCELERATOR_KEY);
         if (ks != null) {
            String oldDescription = (String) a.getValue(Action.SHORT_DESCRIPTION);
            String shortKey = ks.toString().substring(0, ks.toString().length() - 2);
            a.putValue(Action.SHORT_DESCRIPTION, oldDescription + " " + shortKey);
         }
      }

      // Walks the whole menu bar so each item whose action carries an accelerator also has it set
      // directly on the item.
      __setupAccelerators(menuBar);
   }

   /**
    * Recurses through the menu bar, then menus, popup menus and items. A plain JMenu built from a
    * title has no action and is only descended into. Leaf items return an empty sub-element array,
    * which ends the recursion.
    */
   private void __setupAccelerators(MenuElement element) {

      if (element instanceof JMenuItem) {
         JMenuItem menuItem = (JMenuItem) element;
         Action action = menuItem.getAction();

         if (action != null && action.getValue(Action.ACCELERATOR_KEY) != null) {
            menuItem.setAccelerator((KeyStroke) action.getValue(Action.ACCELERATOR_KEY));
         }
      }

      MenuElement[] subElements = element.getSubElements();

      if (subElements != null) {
         for (int i = 0; i < subElements.length; i++) {
            __setupAccelerators(subElements[i]);
         }
      } else {
         return;
      }
   }

   /**
    * Also used for the frame title updater, the preferences dialog title, the help dialog title
    * and the help page path.
    */
   public String getApplicationName() {
      return "TextEditor";
   }

   /**
    * Requires _setupUiComponents to have run, because the popup, card panel and status bar passed
    * here must already exist. Constructing TextActionEnabler immediately disables the document
    * actions until a document is added.
    */
   protected void _installListeners() {
      saveActionEnabler = new SaveActionEnabler(getAction(saveAction));

      // inizializza gli altri listeners
      frameTitleUpdater = new FrameTitleUpdater(this, getApplicationName());
      tabTitleUpdater = new TabTitleUpdater(getEditorCardPanel());
      lineNumberListener = new LineNumberListener(getStatusBar());
      editorPopupVisualizer = new PopupVisualizer(editorPopup);

      getTextEditorLogic().getDocumentList().addListDataListener(new CardPanelSwitcher(getEditorCardPanel()));
      getTextEditorLogic().getDocumentList().addListDataListener(saveActionEnabler);
      getTextEditorLogic().getDocumentList().addListDataListener(frameTitleUpdater);
      getTextEditorLogic().getDocumentList().addListDataListener(new DocumentInsertionAndRemovalHandler());
      getTextEditorLogic().getDocumentList().addListDataListener(new TextActionEnabler());
      CardPanel cardPanel = getEditorCardPanel();

      cardPanel.addCardPanelListener(new CardPanelSelectionListener(getTextEditorLogic()));
      cardPanel.addCardPanelListener(new CardPanelCloseRequestListener());

      getPreferences().addPreferenceChangeListener(new RecentlyOpenedFilesListener());

      // The frame does not close by itself; what happens on the window's close button is left to
      // the listener that is given the quit action.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new ApplicationTerminator(getAction(quitAction)));

      // Stores every move and resize in the preferences, which ___applyUserFrameSize reads on the
      // next start.
      addComponentListener(new FrameBoundsListener());
   }

   /**
    * The string constraints place the toolbar, editors and status bar in the content pane's
    * BorderLayout regions; toolBar must already have been created by _setupUiComponents.
    */
   protected final void _buildUi() {
      getContentPane().add("North", toolBar);
      getContentPane().add("Center", createCenterComponent());
      getContentPane().add("South", getStatusBar());
      setJMenuBar(menuBar);
      _decorateFrame();
   }

   protected void _decorateFrame() {
   }

   // createCenterComponent
   protected JComponent createCenterComponent() {
      return getEditorCardPanel();
   }

   public TextEditorLogic getTextEditorLogic() {
      return (TextEditorLogic) getApplicationLogic();
   }

   public CardPanel getEditorCardPanel() {
      return editorCardPanel;
   }

   // getStatusBar
   protected StatusBar getStatusBar() {
      return statusBar;
   }

   // createToolBar
   protected JComponent createToolBar() {
      JToolBar toolBar = new JToolBar();

      toolBar.add(getAction(newAction));
      toolBar.add(getAction(openAction));
      toolBar.add(getAction(saveAction));
      // An unset layout preference counts as tabbed, so by default no combo box is added.
      if (!getPreferences().get(MULTI_DOCUMENT_INTERFACE, MDI_TABBED).equals(MDI_TABBED)) {
         toolBar.addSeparator();
         toolBar.add(new JComboBox(getTextEditorLogic().getDocumentList()));
      }

      toolBar.addSeparator();
      toolBar.add(getAction(cutAction));
      toolBar.add(getAction(copyAction));
      toolBar.add(getAction(pasteAction));
      toolBar.addSeparator();
      toolBar.add(getAction(undoAction));
      toolBar.add(getAction(redoAction));
      toolBar.addSeparator();

      return toolBar;


   }

   protected JComponent getToolBar() {
      return toolBar;
   }

   // createFileMenu
   protected JMenu createFileMenu() {
      JMenu menu = new JMenu("File");

      menu.add(getAction(newAction));
      menu.add(getAction(openAction));
      menu.add(getAction(saveAction));
      menu.add(getAction(saveAsAction));
      menu.addSeparator();
      menu.add(getAction(closeAction));
      menu.addSeparator();
      menu.add(getRecentlyOpenedFilesMenu());
      menu.addSeparator();
      menu.add(getAction(quitAction));

      return menu;
   }

   /**
    * Called from _installDefaults and, on the Swing thread, whenever the stored recent-files
    * preference changes; each call rebuilds the submenu from scratch.
    */
   private final void __refreshRecentlyOpenedFilesMenu() {
      ___lazylyBuildObjects();

      ___removeOldMenuItems();
      ___addNewMenuItems();

   }

   /**
    * Creates the shared item listener and the open-all item only once, so repeated rebuilds reuse
    * them.
    */
   private void ___lazylyBuildObjects() {
      if (recentlyOpenedFileListener == null) {
         recentlyOpenedFileListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
               try {
// potrebbe mancare il file
                  getTextEditorLogic().loadDocument(new File(((AbstractButton) e.getSource()).getText()));
               } catch (Exception exception) {
// non si propaga in alcun caso: lo si mostra
                  promptIoErrorOptionPanel(exception.getMessage());
               }
            }

         };
      }

      if (openAllMenuItem == null) {
         openAllMenuItem = new JMenuItem(getAction(openAllRecentlyOpenedFilesAction));
      }

   }

   /**
    * Detaches the shared listener from the old entries before dropping them. The final removeAll
    * clears whatever entries remain, separator included, so ___addNewMenuItems always starts from
    * an empty menu.
    */
   private void ___removeOldMenuItems() {
      Component[] compArr = getRecentlyOpenedFilesMenu().getComponents();

      // remove old menu items
      if (compArr != null) {
         getRecentlyOpenedFilesMenu().remove(openAllMenuItem);

         for (int i = 0; i < compArr.length; i++) {
            ((AbstractButton) compArr[i]).removeActionListener(recentlyOpenedFileListener);
            getRecentlyOpenedFilesMenu().remove(compArr[i]);
         }

      } // if

      getRecentlyOpenedFilesMenu().removeAll();
   }

   // add new menu items
   private void ___addNewMenuItems() {
      File[] fileArr = PreferencesDecorator.getFileArray(getPreferences(), TextEditorProperties.EDITOR_RECENTLY_OPENED_FILES, new File[0]);

      getRecentlyOpenedFilesMenu().add(openAllMenuItem);
      getRecentlyOpenedFilesMenu().addSeparator();

      int maxRecentlyOpenedFiles = getPreferences().getInt(TextEditorProperties.EDITOR_MAX_RECENTLY_OPENED_FILES, 8);
      int printSize = fileArr.length < maxRecentlyOpenedFiles ? fileArr.length : maxRecentlyOpenedFiles;

      for (int i = 0; i < printSize; i++) {
         JMenuItem mi = new JMenuItem(fileArr[i].getAbsolutePath());

         getRecentlyOpenedFilesMenu().add(mi);

         mi.addActionListener(recentlyOpenedFileListener);
      }
   }

   /**
    * Lazily created so that createFileMenu and the rebuild methods always get the same submenu
    * instance.
    */
   protected JMenu getRecentlyOpenedFilesMenu() {
      if (recentlyOpenedFilesMenu == null) {
         recentlyOpenedFilesMenu = new JMenu("Recently opened");
      }
      return recentlyOpenedFilesMenu;
   }

   // createEditMenu
   protected JMenu createEditMenu() {
      JMenu menu = new JMenu("Edit");
      menu.add(getAction(cutAction));
      menu.add(getAction(copyAction));
      menu.add(getAction(pasteAction));
      menu.addSeparator();
      menu.add(getAction(selectAllAction));
      menu.addSeparator();
      menu.add(getAction(undoAction));
      menu.add(getAction(redoAction));
      menu.addSeparator();
      menu.add(getAction(promptFindDialogAction));
      menu.add(getAction(promptReplaceDialogAction));
      menu.addSeparator();
      menu.add(getAction(promptPreferencesDialogAction));
      return menu;
   }

   // createHelpMenu
   protected JMenu createHelpMenu() {
      JMenu menu = new JMenu("?");
      menu.add(getAction(promptHelpDialogAction));
      menu.add(getAction(promptAboutDialogAction));
      menu.add(getAction(promptAboutSkinLFDialogAction));
      return menu;
   }

   /**
    * Each call builds new menus, but they hold the same Action objects as the toolbar and popup,
    * so enabling or renaming an action updates all of them at once.
    */
   protected JMenuBar createMenuBar() {
      JMenuBar menuBar = new JMenuBar();
      menuBar.add(createFileMenu());
      menuBar.add(createEditMenu());
      menuBar.add(createHelpMenu());

      return menuBar;
   }

   /**
    * Editor components that implement Scrollable, such as text components, are wrapped in a scroll
    * pane before being added. The card is keyed by the descriptor, which
    * _uninstallUiComponentsForDocument uses to remove it, and titled with the file name.
    */
   protected void _installUiComponentsForDocument(DocumentDescriptor dd) {
      JComponent component = getTextEditorLogic().getEditorForDocument(dd).getEditorComponent();

      if (component instanceof Scrollable) {
         component = new JScrollPane(component);
      }

      getEditorCardPanel().addCard(dd.getFileName(), component, dd);

   }

   /**
    * Defaults are monospaced plain 12 with black text on white. preferencesUpdated also calls this
    * for every open document, so preference changes reach existing editors.
    */
   protected void _installDefaultsForDocument(DocumentDescriptor dd) {
      Editor editor = getTextEditorLogic().getEditorForDocument(dd);

      Font font = PreferencesDecorator.getFont(getPreferences(), EDITOR_FONT, new Font("monospaced", Font.PLAIN, 12));
      editor.getEditorComponent().setFont(font);
      Color bgColor = PreferencesDecorator.getColor(getPreferences(), EDITOR_BACKGROUND_COLOR, Color.WHITE);
      editor.getEditorComponent().setBackground(bgColor);
      Color fgColor = PreferencesDecorator.getColor(getPreferences(), EDITOR_FOREGROUND_COLOR, Color.BLACK);
      editor.getEditorComponent().setForeground(fgColor);
   }

   /**
    * _uninstallListenersForDocument removes these same shared instances, which is why they are
    * fields rather than new objects for each document.
    */
   protected void _installListenersForDocument(DocumentDescriptor dd) {
      Editor e = getTextEditorLogic().getEditorForDocument(dd);

      e.addCaretListener(lineNumberListener);
      dd.addPropertyChangeListener(saveActionEnabler);
      dd.addPropertyChangeListener(frameTitleUpdater);
      dd.addPropertyChangeListener(DocumentDescriptor.FILE_NAME, tabTitleUpdater);

      e.getEditorComponent().addMouseListener(editorPopupVisualizer);
   }

   // createEditorPopup
   protected JPopupMenu createEditorPopup() {
      JPopupMenu menu = new JPopupMenu("Editor");

      menu.add(getAction(cutAction));
      menu.add(getAction(copyAction));
      menu.add(getAction(pasteAction));
      menu.addSeparator();
      menu.add(getAction(selectAllAction));
      menu.addSeparator();
      menu.add(getAction(undoAction));
      menu.add(getAction(redoAction));
      menu.addSeparator();
      menu.add(getAction(closeAction));

      return menu;
   }

   /**
    * This runs after the descriptor has left the document list, so it relies on
    * getEditorForDocument still returning that document's editor.
    */
   protected void _uninstallListenersForDocument(DocumentDescriptor dd) {
      Editor e = getTextEditorLogic().getEditorForDocument(dd);

      dd.removePropertyChangeListener(saveActionEnabler);
      dd.removePropertyChangeListener(frameTitleUpdater);
      dd.removePropertyChangeListener(DocumentDescriptor.FILE_NAME, tabTitleUpdater);

      e.removeCaretListener(lineNumberListener);
   }

   protected void _uninstallDefaultsForDocument(DocumentDescriptor dd) {

   }

   /**
    * Removal is by descriptor key, matching the key passed to addCard.
    */
   protected void _uninstallUiComponentsForDocument(DocumentDescriptor dd) {
      getEditorCardPanel().removeCard(dd);
   }

   /**
    * MDI_CARD chooses a card layout panel and MDI_INTERNAL_FRAME an internal frame panel. Any
    * other value, unknown ones included, falls back to tabs.
    */
   protected CardPanel createEditorCardPanel() {
      String miClass = getPreferences().get(MULTI_DOCUMENT_INTERFACE, MDI_TABBED);

      if (miClass.equals(MDI_CARD)) {
         return new CardLayoutPanel();
      } else if (miClass.equals(MDI_INTERNAL_FRAME)) {
         return new InternalFrameCardPanel();
      } else {
         return new TabbedCardPanel();
      }

   }

   // createStatusBar
   protected StatusBar createStatusBar() {
      return new StatusBar();
   }

   protected void promptPreferencesDialog() {
      getPreferencesDialog().showPreferencesDialog();
   }

   // getPreferencesDialog
   protected PreferencesDialog getPreferencesDialog() {

      if (preferencesDialog == null) {
         preferencesDialog = createPreferencesDialog();

         // feed up, once for the one dialog
         preferencesDialog.addPreferencesDialogListener(EventHandler.create(PreferencesDialogListener.class, this, "preferencesUpdated"));
      }

      return preferencesDialog;
   }

   // createPreferencesDialog
   protected PreferencesDialog createPreferencesDialog() {
      PreferencesDialog dialog = new TabbedPreferencesDialog(this, getApplicationName(), getApplicationLogic().getPreferences());

      dialog.addPreferencesSheet("Editor", createEditorPreferencesSheet());
      dialog.addPreferencesSheet("Look & Feel", createLookAndFeelSheet());

      return dialog;
   }

   // createEditorPreferencesSheet
   protected PreferencesSheet createEditorPreferencesSheet() {
      return new EditorPreferencesSheet();
   }

   // createLookAndFeelSheet
   protected PreferencesSheet createLookAndFeelSheet() {
      return new LookAndFeelSheet();
   }

   // getFileChooser
   public final JFileChooser getFileChooser() {
      if (fileChooser == null) {
         fileChooser = createFileChooser();
      }

      return fileChooser;
   }

   // createFileChooser
   protected JFileChooser createFileChooser() {
      return new JFileChooser();
   }

   // createActions
   protected Action[] createActions() {
      return new Action[]{
               new AbstractAction(newAction) {

                  public void actionPerformed(ActionEvent ae) {
                     getTextEditorLogic().newDocument();
                  }

               }, new AbstractAction(openAction) {

                  public void actionPerformed(ActionEvent ae) {
                     promptOpen();
                  }

               }, new AbstractAction(closeAction) {

                  public void actionPerformed(ActionEvent ae) {
                     // OperationAbortedException here only means the user cancelled, so the
                     // document simply stays open.
                     try {
                        promptCloseDocument();
                     } catch (OperationAbortedException e) {
                     }
                  }

               }, new AbstractAction(saveAction) {

                  public void actionPerformed(ActionEvent ae) {
                     try {
                        promptSave();
                     } catch (Exception e) {
                     }
                  }

               }, new AbstractAction(saveAsAction) {

                  public void actionPerformed(ActionEvent ae) {
                     try {
                        promptSaveAs();
                     } catch (Exception e) {
                     }
                  }

               }, new AbstractAction(cutAction) {

                  // getEditorForSelectedDocument returns null when no document is selected, and
                  // the action then does nothing.
                  public void actionPerformed(ActionEvent e) {
                     Editor editor = getTextEditorLogic().getEditorForSelectedDocument();
                     if (editor != null) {
                        editor.cut();
                     }
                  }

               }, new AbstractAction(copyAction) {

                  public void actionPerformed(ActionEvent e) {
                     Editor editor = getTextEditorLogic().getEditorForSelectedDocument();
                     if (editor != null) {
                        editor.copy();
                     }
                  }

               }, new AbstractAction(pasteAction) {

                  public void actionPerformed(ActionEvent e) {
                     Editor editor = getTextEditorLogic().getEditorForSelectedDocument();
                     if (editor != null) {
                        editor.paste();
                     }
                  }

               }, new AbstractAction(selectAllAction) {

                  public void actionPerformed(ActionEvent e) {
                     Editor editor = getTextEditorLogic().getEditorForSelectedDocument();
                     if (editor != null) {
                        editor.selectAll();
                     }
                  }

               }, new AbstractAction(undoAction) {

                  public void actionPerformed(ActionEvent e) {
                     Editor editor = getTextEditorLogic().getEditorForSelectedDocument();
                     if (editor != null) {
                        try {
// sempre pericolosa, speriamo di prenderla!
                           editor.undo();
                        } catch (Exception exception) {
                        }
                     }
                  }

               }, new AbstractAction(redoAction) {

                  public void actionPerformed(ActionEvent e) {
                     Editor editor = getTextEditorLogic().getEditorForSelectedDocument();
                     if (editor != null) {
                        try {
                           editor.redo();
                        } catch (Exception f) {
                        }
                     }
                  }

               }, new AbstractAction(quitAction) {

                  // Cancelling the save question for any document ends the quit; documents closed
                  // before that point stay closed.
                  public void actionPerformed(ActionEvent e) {
                     try {
                        promptQuitApp();
                     } catch (OperationAbortedException f) {
                     }
                  }

               }, new AbstractAction(promptPreferencesDialogAction) {

                  public void actionPerformed(ActionEvent e) {
                     promptPreferencesDialog();
                  }

               }, new AbstractAction(promptFindDialogAction) {

                  public void actionPerformed(ActionEvent e) {
                     TextEditorUI.this.promptFind();
                  }

               }, new AbstractAction(promptReplaceDialogAction) {

                  public void actionPerformed(ActionEvent e) {
                     TextEditorUI.this.promptReplace();
                  }

               }, new AbstractAction(promptAboutDialogAction) {

                  public void actionPerformed(ActionEvent e) {
                     promptAboutDialog();
                  }

               }, new AbstractAction(promptAboutSkinLFDialogAction) {

                  public void actionPerformed(ActionEvent e) {
                     promptAboutSkinLFDialog();
                  }

               }, new AbstractAction(promptHelpDialogAction) {

                  public void actionPerformed(ActionEvent e) {
                     promptHelpDialog();
                  }

               }, new AbstractAction(openAllRecentlyOpenedFilesAction) {

                  public void actionPerformed(ActionEvent e) {
                     openAllRecentlyOpenedFiles();
                  }

               },};
   }

   // promptReplace
   public void promptReplace() {
      if (replaceDialog == null) {
         replaceDialog = new FindAndReplaceDialog(this);
      }

      replaceDialog.setVisible(true);
   }

   // promptFind
   public void promptFind() {
      if (findDialog == null) {
         findDialog = new FindDialog(this);
      }

      findDialog.setVisible(true);

   }

   // promptSaveAs
   public void promptSaveAs() throws OperationAbortedException {
      File file;
      DocumentDescriptor dd = getTextEditorLogic().getSelectedDocument();

      if (dd == null) {
         return;
      }

      getFileChooser().setSelectedFile(dd.getFile());

      int retVal = getFileChooser().showSaveDialog(this);

      if (retVal == JFileChooser.CANCEL_OPTION) {
         throw new OperationAbortedException();
      } else if (retVal == JFileChooser.APPROVE_OPTION) {
         try {
            file = getFileChooser().getSelectedFile();
            getTextEditorLogic().saveDocumentAs(file);
         } catch (FileTypeNotSupportedException e) {
            promptIoErrorOptionPanel("File type not supported");
            throw new OperationAbortedException();
         } catch (java.io.IOException e) {
            promptIoErrorOptionPanel(e.getMessage());
            throw new OperationAbortedException();
         }
      }
   }

   // promptQuitApp
   public void promptQuitApp() throws OperationAbortedException {
      while (getTextEditorLogic().getDocumentList().getSize() != 0) {
         promptCloseDocument();
      }

      try {
         System.exit(0);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * A document without a file raises UndeclaredFileException, which turns into the Save As
    * dialog; cancelling that dialog propagates OperationAbortedException to the caller.
    */
   public void promptSave() throws OperationAbortedException {
      try {
         getTextEditorLogic().saveDocument();
      } catch (UndeclaredFileException e) {
         promptSaveAs();
      } catch (FileTypeNotSupportedException e) {
         promptIoErrorOptionPanel("File Type not supported");
         throw new OperationAbortedException();
      } catch (java.io.IOException e) {
         promptIoErrorOptionPanel(e.getMessage());
         throw new OperationAbortedException();
      }
   }

   /**
    * Only an approved selection is loaded. Every failure, including a file that is already open,
    * is reported in a warning dialog and not propagated.
    */
   public void promptOpen() {
      int retVal = getFileChooser().showOpenDialog(this);

      if (retVal == JFileChooser.APPROVE_OPTION) {
         File file = getFileChooser().getSelectedFile();

         try {
            getTextEditorLogic().loadDocument(file);
         } catch (java.io.IOException e) {
            promptIoErrorOptionPanel(e.getMessage());
         } catch (FileTypeNotSupportedException e) {
            promptIoErrorOptionPanel("File Type not supported");
         } catch (AlreadyOpenedException e) {
            promptIoErrorOptionPanel("File already opened");
         }
      }
   }

   // promptCloseDocument
   public void promptCloseDocument() throws OperationAbortedException {

      DocumentDescriptor dd = getTextEditorLogic().getSelectedDocument();

      if (dd == null) {
         return;
      }

      if (dd.isFileUpdated()) {
         getTextEditorLogic().closeDocument();
      } else {
         int choice = promptSaveChangesOptionPanel(dd.getFileName());
         if (choice == JOptionPane.CANCEL_OPTION) {
            throw new OperationAbortedException();
         } else if (choice == JOptionPane.YES_OPTION) {
            promptSave();
            getTextEditorLogic().closeDocument();
         } else if (choice == JOptionPane.NO_OPTION) {
            getTextEditorLogic().closeDocument();
         }
      }
   }

   /**
    * Loads every stored file, not only the ones the menu lists. Each failure, including an already
    * open file, is skipped silently so the remaining files are still tried.
    */
   public void openAllRecentlyOpenedFiles() {
      File[] fileArr = PreferencesDecorator.getFileArray(getPreferences(), TextEditorProperties.EDITOR_RECENTLY_OPENED_FILES, new File[0]);
      for (int i = 0; i < fileArr.length; i++) {
         try {
            getTextEditorLogic().loadDocument(fileArr[i]);
         } catch (Exception e) {
         }
      }
   }

   /**
    * A warning dialog owned by the frame; every I/O-related prompt reports its errors through
    * here.
    */
   private void promptIoErrorOptionPanel(String msg) {
      JOptionPane.showMessageDialog(this, msg, "Error Message", JOptionPane.WARNING_MESSAGE);
   }

   public void promptAboutDialog() {
      JOptionPane.showMessageDialog(this, "TextEditor - (C) John Doe 2001", "About TextEditor", JOptionPane.INFORMATION_MESSAGE);
   }

   public void promptAboutSkinLFDialog() {
      JOptionPane.showMessageDialog(this, "Skin Look and feel is a product of L2FProd.com\n" + "\n" + "http://www.L2FProd.com/", "About Skin L & F", JOptionPane.INFORMATION_MESSAGE, new ImageIcon("icons/l2fprod_com.gif"));
   }

   /**
    * The help page is loaded from the classpath at /help/TextEditorHelp.html. If loading fails,
    * the half-built dialog is discarded, so nothing is shown and the next call tries again.
    */
   public void promptHelpDialog() {

      if (helpDialog == null) {
         helpDialog = new HelpDialog(this, getApplicationName() + "Help");
         try {
            helpDialog.setPage(getClass().getResource("/help/" + getApplicationName() + "Help.html"));
         } catch (Exception e) {
            e.printStackTrace();
            helpDialog = null;
            return;
         }
      }

      helpDialog.setVisible(true);
   }

   // promptSaveChangesOptionPanel
   public int promptSaveChangesOptionPanel(String fileName) {
      return JOptionPane.showConfirmDialog(this, "Save Changes on file \"" + fileName + "\"?", getTitle(), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
   }

   public static void main(String args[]) {
      new TextEditorUI().setVisible(true);
   }

   /**
    * CardPanelListener che chiede la chiusura del documento
    * Viene invocato quando viene pigiata l'icona di sovrimpressione
    */
   class CardPanelCloseRequestListener implements CardPanelListener {

      public void cardSelected(CardPanelEvent e) {
      }

      public void cardAdded(CardPanelEvent e) {
      }

      public void cardRemoved(CardPanelEvent e) {
      }

      /**
       * If the user cancels, the document stays open and remains the selected one.
       */
      public void closeRequest(CardPanelEvent e) {
         // se quel documento è il selezionato, viene semplice, viene richiesto di chiuderlo
         // se appartiene ad una finestra che non è quella di selezione, va attivato
         getTextEditorLogic().getDocumentList().setSelectedDocument((DocumentDescriptor) e.getKey());

         try {
            promptCloseDocument();
         } catch (OperationAbortedException ex) {
         }
      }
   }

   /**
    * The position is not stored while the frame is maximized, and the size is stored only in the
    * normal state. This keeps the un-maximized bounds for ___applyUserFrameSize on the next start.
    */
   class FrameBoundsListener extends ComponentAdapter {

      public void componentMoved(ComponentEvent e) {
         if (getExtendedState() == Frame.MAXIMIZED_BOTH) {
            return;
         }

         getPreferences().putInt(HORIZONTAL_POSITION, getX());
         getPreferences().putInt(VERTICAL_POSITION, getY());

      }

      public void componentResized(ComponentEvent e) {
         if (getExtendedState() == Frame.MAXIMIZED_BOTH) {
            getPreferences().putBoolean(MAXIMIZED, true);
         } else {
            getPreferences().putBoolean(MAXIMIZED, false);

            Dimension d = TextEditorUI.this.getSize();
            getPreferences().putInt(HORIZONTAL_SIZE, d.width);
            getPreferences().putInt(VERTICAL_SIZE, d.height);
         }

      }
   }

   /**
    * java.util.prefs delivers change events on its own thread, so invokeAndWait moves the menu
    * rebuild onto the Swing event thread. Changes to any other key are ignored.
    */
   class RecentlyOpenedFilesListener implements PreferenceChangeListener {

      public void preferenceChange(PreferenceChangeEvent e) {
         if (e.getKey().equals(TextEditorProperties.EDITOR_RECENTLY_OPENED_FILES)) {

            try {
               javax.swing.SwingUtilities.invokeAndWait(new Runnable() {

                  public void run() {
                     __refreshRecentlyOpenedFilesMenu();
                  }

               });
            } catch (Exception f) {
            }
         }
      }
   }

   /**
    * Keeps a copy of the document list because a removal event arrives after the element has
    * already left the model. For example, in [A, B, C], removing B at index 1 finds B in the copy
    * at index 1, and the copy then becomes [A, C]. Only index0 is read, so each event must carry a
    * single document, and the copy must be refreshed on every add and remove or the indices drift.
    */
   public class DocumentInsertionAndRemovalHandler implements ListDataListener {
      private java.util.ArrayList documentListClone;


      public DocumentInsertionAndRemovalHandler() {
         documentListClone = new java.util.ArrayList();
      }

      private void cloneDocumentList(ComboBoxModel cbm) {
         // viene fatta in entrambi gli eventi!!! lì non avviene alcun controllo!!!
         documentListClone.clear();
         for (int i = 0; i < cbm.getSize(); i++) {
            documentListClone.add(cbm.getElementAt(i));
         }

      }

      public void intervalAdded(ListDataEvent e) {
         ComboBoxModel cbm = (ComboBoxModel) e.getSource();

         cloneDocumentList(cbm);

         documentAdded((DocumentDescriptor) cbm.getElementAt(e.getIndex0()));
      }

      public void intervalRemoved(ListDataEvent e) {
         ComboBoxModel cbm = (ComboBoxModel) e.getSource();

         // rimuovi tutti i listener
         documentRemoved((DocumentDescriptor) documentListClone.get(e.getIndex0()));

         cloneDocumentList(cbm);
      }

      public void contentsChanged(ListDataEvent e) {
      }

      /**
       * Installation order is card, then defaults, then listeners, so the editor is visible and
       * styled before listeners react. documentRemoved undoes these steps in reverse order.
       */
      private void documentAdded(DocumentDescriptor dd) {
         _installUiComponentsForDocument(dd);
         _installDefaultsForDocument(dd);
         _installListenersForDocument(dd);
      }

      private void documentRemoved(DocumentDescriptor dd) {
         _uninstallListenersForDocument(dd);
         _uninstallDefaultsForDocument(dd);
         _uninstallUiComponentsForDocument(dd);
      }
   }

   /**
    * Un po' rozza, ma efficace, attiva/disattiva le actions
    */
   class TextActionEnabler implements ListDataListener {

      /**
       * Runs during _installListeners, before any document exists, so the document actions start
       * disabled.
       */
      public TextActionEnabler() {
         setActionState(false);
      }

      private void setActionState(boolean state) {
         getAction(saveAction).setEnabled(state);
         getAction(saveAsAction).setEnabled(state);
         getAction(closeAction).setEnabled(state);
         getAction(cutAction).setEnabled(state);
         getAction(copyAction).setEnabled(state);
         getAction(undoAction).setEnabled(state);
         getAction(redoAction).setEnabled(state);
         getAction(pasteAction).setEnabled(state);
         getAction(selectAllAction).setEnabled(state);

         getAction(promptFindDialogAction).setEnabled(state);
         getAction(promptReplaceDialogAction).setEnabled(state);
      }

      /**
       * Only the change from zero to one document enables the actions, and only the change from
       * one to zero disables them. Opening a second document, for example, changes nothing. New,
       * open, quit, preferences, help and about are never touched.
       */
      public void intervalAdded(ListDataEvent e) {
         if (getTextEditorLogic().getDocumentList().getSize() == 1) {
            //	dobbiamo attivare le actions relative al documento
            setActionState(true);
         }
      }

      public void intervalRemoved(ListDataEvent e) {
         if (getTextEditorLogic().getDocumentList().getSize() == 0) {
            //	dobbiamo disabilitare le actions relative al documento
            setActionState(false);
         }
      }

      public void contentsChanged(ListDataEvent e) {
      }
   }

   /**
    * The popup trigger is checked on both press and release because platforms differ in which of
    * the two mouse events counts as the trigger.
    */
   static class PopupVisualizer extends MouseAdapter {
      private JPopupMenu popup;


      public PopupVisualizer(JPopupMenu popup) {
         this.popup = popup;
      } // costruttore


      public void mousePressed(MouseEvent e) {
         if (e.isPopupTrigger()) {
            popup.show(e.getComponent(), e.getX(), e.getY());
         } //if
      } //mousePressed


      public void mouseReleased(MouseEvent e) {
         if (e.isPopupTrigger()) {
            popup.show(e.getComponent(), e.getX(), e.getY());
         } //if
      } //mouseReleased
   } //PopupVisualizer
}
