/*
 * Builds the Swing user interface of a source editor on top of the plain text editor UI. It adds a
 * shared compiler console, a file-system browser, and, for each open document, a syntax tree
 * browser and a runtime output panel, plus compile, run, stop, format and view actions. Lifecycle
 * hooks inherited from the text editor UI drive the setup: maps are created first, then the
 * components, the split-pane layout, preference-driven defaults and listeners. Per-document hooks
 * fill and empty maps keyed by DocumentDescriptor. The listener hooks read those maps, so
 * per-document UI components must be installed before that document's listeners and uninstalled
 * only after them. Panel visibility and divider positions are written back to the preferences
 * whenever either split pane changes.
 */
package it.jKey.applications.sourceEditor.ui;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.applications.plainTextEditor.logic.Editor;
import it.jKey.applications.plainTextEditor.logic.OperationAbortedException;
import it.jKey.applications.plainTextEditor.logic.TextEditorLogic;
import it.jKey.applications.plainTextEditor.ui.CardPanelSwitcher;
import it.jKey.applications.plainTextEditor.ui.TextEditorUI;
import it.jKey.applications.sourceEditor.logic.CompileException;
import it.jKey.applications.sourceEditor.logic.ExecutionException;
import it.jKey.applications.sourceEditor.logic.InOutListener;
import it.jKey.applications.sourceEditor.logic.ProcessListener;
import it.jKey.applications.sourceEditor.logic.RuntimeWrapper;
import it.jKey.applications.sourceEditor.logic.SourceEditorLogic;
import it.jKey.applications.sourceEditor.ui.outputPanels.DefaultOutputPanel;
import it.jKey.applications.sourceEditor.ui.outputPanels.InputPanelEvent;
import it.jKey.applications.sourceEditor.ui.outputPanels.InputPanelListener;
import it.jKey.applications.sourceEditor.ui.outputPanels.InteractiveOutputPanel;
import it.jKey.applications.sourceEditor.ui.outputPanels.OutputPanel;
import it.jKey.guiComponents.astBrowser.AstBrowser;
import it.jKey.guiComponents.astBrowser.SyntaxTreeSelectionListener;
import it.jKey.guiComponents.cardPanels.CardLayoutPanel;
import it.jKey.guiComponents.cardPanels.CardPanel;
import it.jKey.guiComponents.fileSystemBrowser.FileSystemBrowser;
import it.jKey.guiComponents.hidingSplitPane.HidingSplitPane;
import it.jKey.guiComponents.preferencesKit.PreferencesDialog;
import it.jKey.guiComponents.preferencesKit.PreferencesSheet;
import it.jKey.util.ParsingException;
import it.jKey.util.PreferencesDecorator;
import it.jKey.util.TextPosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Subclasses provide the syntax tree browser, the compiler output panel and source formatting.
 * Everything else, including layout, action wiring and per-document bookkeeping, is handled here.
 */
public abstract class AbstractSourceEditorUI
  extends TextEditorUI
  implements SourceEditorActions, SourceEditorProperties {

  /**
   * Tab titles are also lookup keys: the show methods find tabs with indexOfTab and the visibility
   * checks compare getTitleAt of the selected tab, so each title must stay unique within its
   * tabbed pane.
   */
  private static final String FILE_BROWSER_TAB = "My Computer";
  private static final String AST_BROWSER_TAB = "Source";
  /**
   * These two titles belong to outputCardPanel; the two above belong to browserTab.
   */
  private static final String COMPILER_TAB = "Compiler";
  private static final String RUNTIME_TAB = "Runtime";
  /**
   * A single compiler console shared by all documents, created through the subclass factory
   * createCompilerOutputPanel.
   */
  private InteractiveOutputPanel compilerOutputPanel;
  /**
   * Vertical split created in createCenterComponent: the browser/editor split on top and the
   * console panel below, so its right component is the console.
   */
  private HidingSplitPane editorConsoleSplitPane;
  /**
   * Horizontal split with browserTab on the left and the editor card panel on the right; its left
   * component is what the tree actions show and hide.
   */
  private HidingSplitPane browserMainpanelSplitPane;
  /**
   * Holds one DefaultOutputPanel card per document, added and removed by descriptor.
   */
  private CardPanel runtimeCardPanel;
  private AbstractButton clearConsoleButton;
  /**
   * DocumentDescriptor to AstBrowser; filled when a document's UI is installed and cleared when it
   * is uninstalled, so lookups for unknown descriptors return null.
   */
  private Map astBrowserMap;
  private CardPanel astBrowserCardPanel;
  /**
   * One instance is shared by every document's AstBrowser; it is added and removed per browser.
   */
  private SyntaxTreeSelectionListener lineHighlighter;
  /**
   * Keeps the exact validator registered for each document so uninstall can remove that same
   * instance from every source it was added to.
   */
  private Map astBrowserValidatorMap;
  /**
   * Despite its name this is a tabbed pane holding the Compiler and Runtime tabs.
   */
  private JTabbedPane outputCardPanel;
  private ErrorHighlighter errorHighlighter;
  /**
   * DocumentDescriptor to that document's runtime DefaultOutputPanel.
   */
  private Map runtimeOutputPanelMap;
  private InOutListener compilerOutputListener;
  /**
   * Keeps each document's ProcessOutputListener so it can be removed from the same runtime later.
   */
  private Map runtimeOutputListenerMap;
  /**
   * Keeps each document's ConsoleInputListener so it can be removed from the output panel on
   * uninstall.
   */
  private Map consoleInputListenerMap;
  /**
   * One activator shared by all documents' runtimes; each runtime registers it separately.
   */
  private ProcessListener runtimePanelActivator;
  private ProcessListener compilerPanelActivator;
  private ProcessListener compilerPanelCleaner;
  private JTabbedPane browserTab;
  private FileSystemBrowser fileSystemBrowser;
  // icons to be installed in actions
  private Icon consoleVisibleIcon;
  private Icon consoleNotVisibleIcon;
  private Icon treeVisibleIcon;
  private Icon treeNotVisibleIcon;
  private Icon fullScreenIcon;
  private Icon nonFullScreenIcon;

  /**
   * Initial selection comes from the preferences, and each click writes the new state back under
   * the same key.
   */
  private JToggleButton fieldsToggleButton;
  private JToggleButton operationToggleButton;

  /**
   * Creates the per-document maps before any document can be installed, since every per-document
   * hook puts into or reads from them. Keys are descriptors, so the descriptor's equals and
   * hashCode govern lookups.
   */
  protected void _preInit() {
    super._preInit();
    this.astBrowserMap = new HashMap();
    this.astBrowserValidatorMap = new HashMap();
    this.runtimeOutputPanelMap = new HashMap();
    this.runtimeOutputListenerMap = new HashMap();
    this.consoleInputListenerMap = new HashMap();
  }

  /**
   * Install action icon.
   */
  protected void __installActionIcons() {
    // Icon size follows the SMALL_ICONS preference, which defaults to true; for example, with
    // small icons turned off, the run action loads icons/Play24.gif instead of icons/Play16.gif.
    super.__installActionIcons();
    String size =
      this.getPreferences().getBoolean(SMALL_ICONS, true) ?
        "16" : "24";

    // ImageIcon(String) treats the path as a file name, so these files are resolved against the
    // process working directory.
    this.consoleVisibleIcon =
      new ImageIcon("icons/ConsoleVisible" + size + ".gif");
    this.consoleNotVisibleIcon =
      new ImageIcon("icons/ConsoleNotVisible" + size + ".gif");
    this.treeVisibleIcon = new ImageIcon("icons/TreeVisible" + size + ".gif");
    this.treeNotVisibleIcon =
      new ImageIcon("icons/TreeNotVisible" + size + ".gif");
    this.fullScreenIcon = new ImageIcon("icons/FullScreen" + size + ".gif");
    this.nonFullScreenIcon =
      new ImageIcon("icons/NonFullScreen" + size + ".gif");

    this.getAction(compileAction)
      .putValue(Action.SMALL_ICON,
                new ImageIcon("icons/Import" + size + ".gif"));

    this.getAction(execAction)
      .putValue(Action.SMALL_ICON,
                new ImageIcon("icons/Play" + size + ".gif"));

    this.getAction(stopAction)
      .putValue(Action.SMALL_ICON,
                new ImageIcon("icons/StopProcess" + size + ".gif"));

    // The view actions start with their visible and full-screen icons; setTreeVisible,
    // setConsoleVisible and updateFullScreen replace them once the real panel state is applied.
    this.getAction(showTreeAction)
      .putValue(Action.SMALL_ICON,
                this.treeVisibleIcon);

    this.getAction(showConsoleAction)
      .putValue(Action.SMALL_ICON,
                this.consoleVisibleIcon);

    this.getAction(fullScreenAction)
      .putValue(Action.SMALL_ICON,
                this.fullScreenIcon);

    this.getAction(clearConsoleAction)
      .putValue(Action.SMALL_ICON,
                new ImageIcon("icons/ClearConsole" + size + ".gif"));
  }

  /**
   * Install special names.
   */
  protected void __installActionNames() {
    this.getAction(promptAboutDialogAction).putValue(Action.NAME, "About Ginipad");
  }

  /**
   * Install actions accelerators.
   */
  protected void __installActionAccelerators() {
    super.__installActionAccelerators();
    // KeyStroke.getKeyStroke(String) parses these textual forms; a malformed string would give a
    // null accelerator.
    this.getAction(compileAction)
      .putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke("control shift C"));

    this.getAction(execAction)
      .putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke("control shift R"));

    this.getAction(formatSourceCodeAction)
      .putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke("control shift F"));
  }

  /**
   * Install actions mnemonics.
   */
  protected void __installActionMnemonics() {
    super.__installActionMnemonics();
  }

  /**
   * Install actions short descriptions.
   */
  protected void __installActionShortDescriptions() {
    super.__installActionShortDescriptions();
    this.getAction(stopAction)
      .putValue(Action.SHORT_DESCRIPTION,
                "Stop current process");

    this.getAction(compileAction)
      .putValue(Action.SHORT_DESCRIPTION,
                "Launch the Compiler");

    this.getAction(execAction)
      .putValue(Action.SHORT_DESCRIPTION,
                "Execute current program");

    this.getAction(formatSourceCodeAction)
      .putValue(Action.SHORT_DESCRIPTION,
                "Beautify the source code");

    this.getAction(showTreeAction)
      .putValue(Action.SHORT_DESCRIPTION,
                "Show Source browser");

    this.getAction(showConsoleAction)
      .putValue(Action.SHORT_DESCRIPTION,
                "Show console");

    this.getAction(clearConsoleAction)
      .putValue(Action.SHORT_DESCRIPTION,
                "Clear console");

    this.getAction(fullScreenAction)
      .putValue(Action.SHORT_DESCRIPTION,
                "Set editor in full screen mode");

  }

  /**
   * Create the main ui components.
   */
  protected void _setupUiComponents() {
    // Only creates components. The split panes are built later in createCenterComponent, which
    // places these components inside them.
    super._setupUiComponents();
    // create AstBrowserCardPanel
    this.astBrowserCardPanel = new CardLayoutPanel();
    // create the output card panel and its components
    this.outputCardPanel = new JTabbedPane();
    this.compilerOutputPanel = this.createCompilerOutputPanel();
    this.runtimeCardPanel = new CardLayoutPanel();
    this.browserTab = new JTabbedPane();
    // create the file system browser and the source browser toggle buttons
    this.fileSystemBrowser = new FileSystemBrowser(getSourceEditorLogic().getFileFilter());
    // Both toggles default to selected when their preference key is absent.
    this.fieldsToggleButton = 
      new JToggleButton("Fields", getPreferences().getBoolean(FIELDS_VISIBLE_IN_BROWSER, true));
    this.operationToggleButton =
      new JToggleButton("Operations", getPreferences().getBoolean(OPERATIONS_VISIBLE_IN_BROWSER, true));
  }

  /**
   * Order matters only in that __installSubpanelsDefaults needs the split panes, which exist only
   * after createCenterComponent has run.
   */
  protected void _installDefaults() {
    super._installDefaults();
    __installCompilerConsoleDefaults();
    __installFileSystemBrowserDefaults();
    __installSubpanelsDefaults();
  }

  /**
   * When the use-editor flag is set (the default), the console takes the editor font and colors;
   * otherwise it takes its own keys. Both branches fall back to monospaced plain 12, white
   * background and black text.
   */
  private void __installCompilerConsoleDefaults() {
    if (this.getPreferences().getBoolean(USE_EDITOR_FONT_AND_COLOR_IN_COMPILER_CONSOLE, true)) {
      this.compilerOutputPanel.setFont(PreferencesDecorator.getFont(this.getPreferences(),
                                                                    EDITOR_FONT,
                                                                    new Font("monospaced", Font.PLAIN, 12)));

      this.compilerOutputPanel.setBackground(PreferencesDecorator.getColor(this.getPreferences(),
                                                                           EDITOR_BACKGROUND_COLOR,
                                                                           Color.WHITE));

      this.compilerOutputPanel.setForeground(PreferencesDecorator.getColor(this.getPreferences(),
                                                                           EDITOR_FOREGROUND_COLOR,
                                                                           Color.BLACK));
    }
    else {
      this.compilerOutputPanel.setFont(PreferencesDecorator.getFont(this.getPreferences(),
                                                                    COMPILER_CONSOLE_FONT,
                                                                    new Font("monospaced", Font.PLAIN, 12)));

      this.compilerOutputPanel.setBackground(PreferencesDecorator.getColor(this.getPreferences(),
                                                                           COMPILER_CONSOLE_BACKGROUND,
                                                                           Color.WHITE));

      this.compilerOutputPanel.setForeground(PreferencesDecorator.getColor(this.getPreferences(),
                                                                           COMPILER_CONSOLE_FOREGROUND,
                                                                           Color.BLACK));
    }

    // Error and message colors are read from their own keys in both cases, defaulting to red and
    // blue.
    this.compilerOutputPanel.setErrorColor(PreferencesDecorator.getColor(this.getPreferences(),
                                                                         COMPILER_CONSOLE_ERROR_COLOR,
                                                                         Color.red));

    this.compilerOutputPanel.setMessagesColor(PreferencesDecorator.getColor(this.getPreferences(),
                                                                            COMPILER_CONSOLE_MESSAGES_COLOR, Color.blue));
  }

  /**
   * Same choice as the compiler console: editor font and colors by default, or the file-browser
   * keys when the flag is false, with the same fallbacks.
   */
  private void __installFileSystemBrowserDefaults() {
    if (this.getPreferences().getBoolean(USE_EDITOR_FONT_AND_COLOR_IN_FILE_SYSTEM_BROWSER, true)) {
      this.fileSystemBrowser.setFont(PreferencesDecorator.getFont(this.getPreferences(),
                                                                  EDITOR_FONT,
                                                                  new Font("monospaced", Font.PLAIN, 12)));

      this.fileSystemBrowser.setBackground(PreferencesDecorator.getColor(this.getPreferences(),
                                                                         EDITOR_BACKGROUND_COLOR,
                                                                         Color.WHITE));

      this.fileSystemBrowser.setForeground(PreferencesDecorator.getColor(this.getPreferences(),
                                                                         EDITOR_FOREGROUND_COLOR,
                                                                         Color.BLACK));
    }
    else {
      this.fileSystemBrowser.setFont(PreferencesDecorator.getFont(this.getPreferences(),
                                                                  FILE_SYSTEM_BROWSER_FONT,
                                                                  new Font("monospaced", Font.PLAIN, 12)));

      this.fileSystemBrowser.setBackground(PreferencesDecorator.getColor(this.getPreferences(),
                                                                         FILE_SYSTEM_BROWSER_BACKGROUND,
                                                                         Color.WHITE));

      this.fileSystemBrowser.setForeground(PreferencesDecorator.getColor(this.getPreferences(),
                                                                         FILE_SYSTEM_BROWSER_FOREGROUND,
                                                                         Color.BLACK));
    }
  }

  /**
   * Defaults are console hidden, tree shown, a 200-pixel browser divider and a 350-pixel console
   * divider. The visibility setters also refresh the action icons, and their visibility checks
   * read the selected tab of each tabbed pane, which relies on createCenterComponent having added
   * the tabs.
   */
  private void __installSubpanelsDefaults() {
    // load panel visibility from preferences
    boolean consoleVisible = this.getPreferences().getBoolean(CONSOLE_VISIBLE, false);
    boolean treeVisible = this.getPreferences().getBoolean(TREE_VISIBLE, true);
    // load the corresponding divider locations
    int browserMainpanelDividerLocation = this.getPreferences().getInt(BROWSER_MAINPANEL_DIVIDER_LOCATION, 200);
    int editorConsoleDividerLocation = this.getPreferences().getInt(EDITOR_CONSOLE_DIVIDER_LOCATION, 350);
    // set the panels visibilities
    this.setConsoleVisible(consoleVisible);
    this.setTreeVisible(treeVisible);
    // set the panes dimensions
    this.browserMainpanelSplitPane.setDividerLocation(browserMainpanelDividerLocation);
    this.editorConsoleSplitPane.setDividerLocation(editorConsoleDividerLocation);
  }

  /**
   * Creates the shared listeners that per-document installation later attaches, such as
   * lineHighlighter and runtimePanelActivator. These must exist before
   * _installListenersForDocument runs for any document.
   */
  protected void _installListeners() {
    super._installListeners();
    // Add card switchers
    this.getSourceEditorLogic()
      .getDocumentList()
      .addListDataListener(new CardPanelSwitcher(this.getAstBrowserCardPanel()));

    this.getSourceEditorLogic()
      .getDocumentList()
      .addListDataListener(new CardPanelSwitcher(this.runtimeCardPanel));

    // Create the line highlighter for syntax tree selections
    this.lineHighlighter = new LineHighlighter(this.getSourceEditorLogic());
    // Add compiler output appender
    this.compilerOutputListener = new ProcessOutputListener(this.compilerOutputPanel);
    // One output listener serves the single compiler for all documents; per-document runtimes get
    // their own listeners later.
    this.getSourceEditorLogic().getCompiler()
      .addInOutListener(this.compilerOutputListener);
    // link compiler messages to the source
    this.errorHighlighter = new ErrorHighlighter(this);
    this.compilerOutputPanel.addLinkToSourceListener(this.errorHighlighter);
    
    this.runtimePanelActivator = new RuntimePanelActivator(this);
    this.compilerPanelActivator = new CompilerPanelActivator(this);
    // Both compiler process listeners are added in this order: the activator first, then the
    // cleaner.
    this.getSourceEditorLogic().getCompiler().addProcessListener(this.compilerPanelActivator);
    this.compilerPanelCleaner = new CompilerPanelCleaner(this);
    this.getSourceEditorLogic().getCompiler().addProcessListener(this.compilerPanelCleaner);

    // Add actions enabler
    this.getSourceEditorLogic()
      .getDocumentList()
      .addListDataListener(new SourceEditorActionEnabler());
    // Add browser panel enabler
    this.getSourceEditorLogic()
      .getDocumentList()
      .addListDataListener(new BrowserPanelEnabler());

    this.getFileSystemBrowser()
      .addFileSelectionListener(new FileBrowserSelectionListener(this.getSourceEditorLogic()));

    // The toggles only store their state in the preferences here; this class does not otherwise
    // act on the new value.
    this.fieldsToggleButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        AbstractSourceEditorUI.this.getPreferences()
          .putBoolean(FIELDS_VISIBLE_IN_BROWSER, 
                      AbstractSourceEditorUI.this.fieldsToggleButton.isSelected());
      }
    });

    this.operationToggleButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        AbstractSourceEditorUI.this.getPreferences()
          .putBoolean(OPERATIONS_VISIBLE_IN_BROWSER, 
                      AbstractSourceEditorUI.this.operationToggleButton.isSelected());
      }
    });

    // update preferences whenever a split pane property changes
    SplitPanelsPropertyChangeListener listener = new SplitPanelsPropertyChangeListener();
    this.browserMainpanelSplitPane.addPropertyChangeListener(listener);
    this.editorConsoleSplitPane.addPropertyChangeListener(listener);
  }

  /**
   * Create a new <code>AstBrowser</code>.
   */
  protected abstract AstBrowser createAstBrowser();

  /**
   * Returns the <code>AstBrowser</code> for a specific document.
   *
   * @param descriptor the document whose browser is to be returned
   *
   * @return the <code>AstBrowser</code>
   */
  public AstBrowser getAstBrowserForDocument(DocumentDescriptor descriptor) {
    // A null descriptor short-circuits to null; an unknown descriptor also yields null from the
    // map.
    if (descriptor == null) {
      return null;
    }
    return (AstBrowser)this.astBrowserMap.get(descriptor);
  }

  /**
   * Return the card panel containing the browsers.
   *
   * @return  the card panel containing the browsers
   */
  protected CardPanel getAstBrowserCardPanel() {
    return this.astBrowserCardPanel;
  }

  protected JTabbedPane getBrowserTab(){
      return this.browserTab;
  }

  /**
   * Create source editor's console component.
   */
  protected JTextComponent createConsole() {
    return new JTextArea();
  }

  /**
   * Returns the browser of the filesystem.
   *
   * @return the browser of the filesystem.
   */
  public FileSystemBrowser getFileSystemBrowser() {
    return this.fileSystemBrowser;
  }

  /**
   * Create  the source editor main panel.
   */
  protected JComponent createCenterComponent() {

    // add the toggle button panel
    JPanel buttonPanel = new JPanel();
    // One row with as many columns as there are buttons, so the two toggles share the width
    // equally.
    buttonPanel.setLayout(new GridLayout(1, 0));
    buttonPanel.add(this.fieldsToggleButton);
    buttonPanel.add(this.operationToggleButton);

    JPanel sourceTabPane = new JPanel();
    sourceTabPane.setLayout(new BorderLayout());
    sourceTabPane.add("Center", this.getAstBrowserCardPanel());
    sourceTabPane.add("South", buttonPanel);

    // The file browser tab is added first and the Source tab second; the other methods locate them
    // by title, not by index.
    this.browserTab.addTab(AbstractSourceEditorUI.FILE_BROWSER_TAB,
                           new JScrollPane(this.getFileSystemBrowser()));

    this.browserTab.addTab(AbstractSourceEditorUI.AST_BROWSER_TAB,
                           sourceTabPane);
    // create the split pane for the source browser and the editor
    this.browserMainpanelSplitPane =
      new HidingSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                          this.browserTab,
                          this.getEditorCardPanel());
    this.browserMainpanelSplitPane.setOneTouchExpandable(false);
    this.browserMainpanelSplitPane.setDividerSize(2);
    // A resize weight of 0 sends all extra width to the editor side, so the browser keeps its
    // width when the window grows.
    this.browserMainpanelSplitPane.setResizeWeight(0);

    // set up the editor's output panels
    this.outputCardPanel.setTabPlacement(JTabbedPane.RIGHT);
    // The Compiler tab comes first, so it is selected by default and isCompilerConsoleVisible
    // holds when the console is shown before any tab switch.
    this.outputCardPanel.addTab(AbstractSourceEditorUI.COMPILER_TAB, this.compilerOutputPanel);
    this.outputCardPanel.addTab(AbstractSourceEditorUI.RUNTIME_TAB, this.runtimeCardPanel);

    // set up the compiler toolbar
    JToolBar outputToolBar = new JToolBar(JToolBar.VERTICAL);
    outputToolBar.setFloatable(false);
    outputToolBar.add(this.getAction(compileAction));
    outputToolBar.add(this.getAction(execAction));
    outputToolBar.add(this.getAction(stopAction));
    outputToolBar.addSeparator();
    outputToolBar.add(this.getAction(clearConsoleAction));

    // creating the console panel
    JPanel consolePanel = new JPanel();
    consolePanel.setLayout(new BorderLayout());
    consolePanel.add("Center", this.outputCardPanel);
    consolePanel.add("West", outputToolBar);

    // create the split pane between source editor and console
    this.editorConsoleSplitPane =
      new HidingSplitPane(JSplitPane.VERTICAL_SPLIT,
                          this.browserMainpanelSplitPane, consolePanel);
    this.editorConsoleSplitPane.setOneTouchExpandable(false);
    // A weight of 1.0 gives all extra height to the top area, so the console keeps its height when
    // the window is resized.
    this.editorConsoleSplitPane.setResizeWeight(1.0);
    this.editorConsoleSplitPane.setDividerSize(2);
    return this.editorConsoleSplitPane;
  }

  /**
   * Create the source editor's toolbar.
   */
  protected JComponent createToolBar() {
    SourceEditorLogic sourceEditorLogic = this.getSourceEditorLogic();
    JToolBar toolBar = new JToolBar();

    // file ops
    toolBar.add(this.getAction(newAction));
    toolBar.add(this.getAction(openAction));
    toolBar.add(this.getAction(saveAction));
    toolBar.addSeparator();

    // editing
    toolBar.add(this.getAction(cutAction));
    toolBar.add(this.getAction(copyAction));
    toolBar.add(this.getAction(pasteAction));
    toolBar.addSeparator();
    toolBar.add(this.getAction(undoAction));
    toolBar.add(this.getAction(redoAction));

    // The document combo box appears only when the multi-document mode preference is something
    // other than MDI_TABBED, which is also the default. The combo box uses the document list
    // itself as its model.
    if (!getPreferences().get(MULTI_DOCUMENT_INTERFACE, MDI_TABBED).equals(MDI_TABBED)) {
      toolBar.addSeparator();
      toolBar.add(new JComboBox(sourceEditorLogic.getDocumentList()));
    }

    toolBar.addSeparator();
    toolBar.add(this.getAction(compileAction));
    toolBar.add(this.getAction(execAction));
    toolBar.add(this.getAction(stopAction));
    toolBar.addSeparator();

    // view

    toolBar.add(this.getAction(showTreeAction));
    toolBar.add(this.getAction(showConsoleAction));
    toolBar.add(this.getAction(fullScreenAction));
    return toolBar;
  }

  /**
   * super.createMenuBar() runs the superclass's no-argument version, not the override below, and
   * the Tools menu is then appended to its result.
   */
  protected JMenuBar createMenuBar(TextEditorLogic sourceEditorLogic) {
    JMenuBar menuBar = super.createMenuBar();
    menuBar.add(this.createToolsMenu());
    return menuBar;
  }

  protected JMenu createToolsMenu() {
    JMenu toolsMenu = new JMenu("Tools");
    toolsMenu.add(this.getAction(compileAction));
    toolsMenu.add(this.getAction(execAction));
    toolsMenu.add(this.getAction(stopAction));
    toolsMenu.addSeparator();
    toolsMenu.add(this.getAction(formatSourceCodeAction));
    return toolsMenu;
  }

  /**
   * Create the source editor main menu bar.
   */
  protected JMenuBar createMenuBar() {
    JMenuBar menuBar = new JMenuBar();

    // add menus
    menuBar.add(this.createFileMenu());
    menuBar.add(this.createEditMenu());
    menuBar.add(this.createToolsMenu());
    menuBar.add(this.createHelpMenu());
    return menuBar;
  }

  /**
   * Create the editor popup menu for the simple editor.
   */
  protected JPopupMenu createEditorPopup() {
    JPopupMenu menu = new JPopupMenu("Editor");

    // cut, copy, paste, selectall
    menu.add(this.getAction(cutAction));
    menu.add(this.getAction(copyAction));
    menu.add(this.getAction(pasteAction));
    menu.addSeparator();
    menu.add(this.getAction(selectAllAction));
    menu.addSeparator();

    // undo, redo
    menu.add(this.getAction(undoAction));
    menu.add(this.getAction(redoAction));
    menu.addSeparator();

    menu.add(this.getAction(formatSourceCodeAction));
    menu.addSeparator();

    menu.add(this.getAction(compileAction));
    menu.add(this.getAction(execAction));
    menu.addSeparator();

    menu.add(this.getAction(closeAction));
    return menu;
  }

  /**
   * Returns the underlying <code>SourceEditorLogic</code>.
   */
  public SourceEditorLogic getSourceEditorLogic() {
    return (SourceEditorLogic)this.getTextEditorLogic();
  }

  /**
   * Install per-document UI components.
   */
  protected void _installUiComponentsForDocument(DocumentDescriptor descriptor) {
    super._installUiComponentsForDocument(descriptor);
    // install the new AstBrowser
    this.__installAstBrowserForDocument(descriptor);
    // install the new OutputPanel
    this.__installOutputPanelForDocument(descriptor);
  }

  /**
   * Install a new <code>AstBrowser</code>.
   */
  private void __installAstBrowserForDocument(DocumentDescriptor descriptor) {
    // Each document gets a fresh browser from the subclass factory. It is named after the
    // document's file and wrapped in a scroll pane as a card keyed by the descriptor.
    AstBrowser astBrowser = this.createAstBrowser();
    astBrowser.setCompilationUnitName(descriptor.getFileName());
    this.getAstBrowserCardPanel()
      .addCard(descriptor.getFileName(),
               new JScrollPane(astBrowser),
               descriptor);
    this.astBrowserMap.put(descriptor, astBrowser);
  }

  /**
   * Install a new <code>DefaultOutputPanel</code>.
   */
  private void __installOutputPanelForDocument(DocumentDescriptor descriptor) {
    DefaultOutputPanel outputPanel = new DefaultOutputPanel();
    this.runtimeOutputPanelMap.put(descriptor, outputPanel);
    // Runtime cards get a null name and are found only through their descriptor.
    this.runtimeCardPanel.addCard(null, outputPanel, descriptor);
  }

  /**
   * Registers one AstBrowserValidator in seven places: editor focus, editor document, editor
   * component properties, descriptor properties, preferences, the document list and the browser
   * tab. It also wires the runtime's output to its panel and the panel's typed input back to the
   * runtime. The new instances are stored in maps so uninstall can remove exactly these.
   */
  protected void _installListenersForDocument(DocumentDescriptor descriptor) {
    super._installListenersForDocument(descriptor);
    Editor editor = this.getSourceEditorLogic().getEditorForDocument(descriptor);
    AstBrowser astBrowser = this.getAstBrowserForDocument(descriptor);
    RuntimeWrapper runtime = this.getSourceEditorLogic().getRuntimeForDocument(descriptor);
    DefaultOutputPanel outputPanel = this.getRuntimeOutputPanelForDocument(descriptor);
    // Add runtime output appender

    AstBrowserValidator astBrowserValidator = new AstBrowserValidator(editor, astBrowser, this);
    ProcessOutputListener processOutputListener = new ProcessOutputListener(outputPanel);
    ConsoleInputListener consoleInputListener = new ConsoleInputListener(runtime);
    editor.getEditorComponent().addFocusListener(astBrowserValidator);
    // add astBrowserValidator as document listener for the current editor
    editor.addDocumentListener(astBrowserValidator);
    editor.getEditorComponent().addPropertyChangeListener(astBrowserValidator);
    // add astBrowserValidator as property listener of the document
    descriptor.addPropertyChangeListener(astBrowserValidator);
    // add astBrowserValidator as preference listener
    this.getPreferences().addPreferenceChangeListener(astBrowserValidator);
    // add astBrowserValidator as list data listener
    this.getSourceEditorLogic().getDocumentList().addListDataListener(astBrowserValidator);

    this.getBrowserTab().addChangeListener(astBrowserValidator);

    astBrowser.addSyntaxTreeSelectionListener(this.lineHighlighter);
    // The shared runtimePanelActivator is added to each document's runtime separately.
    runtime.addInOutListener(processOutputListener);
    runtime.addProcessListener(this.runtimePanelActivator);
    outputPanel.addInputPanelListener(consoleInputListener);
    this.runtimeOutputListenerMap.put(descriptor, processOutputListener);
    this.astBrowserValidatorMap.put(descriptor, astBrowserValidator);
    this.consoleInputListenerMap.put(descriptor, consoleInputListener);
  }

  /**
   * Runs after the UI components for the document exist, because both helpers look up the
   * document's panel and browser by descriptor.
   */
  protected void _installDefaultsForDocument(DocumentDescriptor descriptor) {
    super._installDefaultsForDocument(descriptor);
    // install runtime output panel defaults
    this.__installRuntimeOutputPanelDefaults(descriptor);
    // install AstBrowser fonts
    this.__installAstBrowserDefaults(descriptor);

  }

  /**
   * Same rule as the compiler console: editor font and colors unless the runtime-console flag is
   * false, with monospaced 12, white and black as fallbacks.
   */
  private void __installRuntimeOutputPanelDefaults(DocumentDescriptor descriptor) {
    OutputPanel outputPanel = this.getRuntimeOutputPanelForDocument(descriptor);
    if (this.getPreferences().getBoolean(USE_EDITOR_FONT_AND_COLOR_IN_RUNTIME_CONSOLE, true)) {
      outputPanel.setFont(PreferencesDecorator.getFont(this.getPreferences(),
                                                       EDITOR_FONT,
                                                       new Font("monospaced", Font.PLAIN, 12)));
      outputPanel.setBackground(PreferencesDecorator.getColor(this.getPreferences(),
                                                              EDITOR_BACKGROUND_COLOR,
                                                              Color.WHITE));
      outputPanel.setForeground(PreferencesDecorator.getColor(this.getPreferences(),
                                                              EDITOR_FOREGROUND_COLOR,
                                                              Color.BLACK));
    }
    else {
      outputPanel.setFont(PreferencesDecorator.getFont(this.getPreferences(),
                                                       RUNTIME_CONSOLE_FONT,
                                                       new Font("monospaced", Font.PLAIN, 12)));
      outputPanel.setBackground(PreferencesDecorator.getColor(this.getPreferences(),
                                                              RUNTIME_CONSOLE_BACKGROUND, Color.WHITE));
      outputPanel.setForeground(PreferencesDecorator.getColor(this.getPreferences(),
                                                              RUNTIME_CONSOLE_FOREGROUND, Color.BLACK));
    }
  }

  /**
   * Applies the editor font and colors by default, or the source-browser keys when the flag is
   * false.
   */
  private void __installAstBrowserDefaults(DocumentDescriptor descriptor) {
    AstBrowser astBrowser = this.getAstBrowserForDocument(descriptor);

    if (this.getPreferences().getBoolean(USE_EDITOR_FONT_AND_COLOR_IN_SOURCE_BROWSER, true)) {
      astBrowser.setFont(PreferencesDecorator.getFont(this.getPreferences(),
                                                      EDITOR_FONT,
                                                      new Font("monospaced", Font.PLAIN, 12)));
      astBrowser.setBackground(PreferencesDecorator.getColor(this.getPreferences(),
                                                             EDITOR_BACKGROUND_COLOR,
                                                             Color.WHITE));
      astBrowser.setForeground(PreferencesDecorator.getColor(this.getPreferences(),
                                                             EDITOR_FOREGROUND_COLOR,
                                                             Color.BLACK));
    }
    else {
      astBrowser.setFont(PreferencesDecorator.getFont(this.getPreferences(),
                                                      SOURCE_BROWSER_FONT,
                                                      new Font("monospaced", Font.PLAIN, 12)));

      astBrowser.setBackground(PreferencesDecorator.getColor(this.getPreferences(),
                                                             SOURCE_BROWSER_BACKGROUND,
                                                             Color.WHITE));

      astBrowser.setForeground(PreferencesDecorator.getColor(this.getPreferences(),
                                                             SOURCE_BROWSER_FOREGROUND,
                                                             Color.BLACK));
    }
  }

  /**
   * Mirrors every registration made in _installListenersForDocument. It reads astBrowserMap and
   * runtimeOutputPanelMap, so it must run before _uninstallUiComponentsForDocument removes those
   * entries; otherwise the browser or panel lookup yields null and the removal calls fail.
   */
  protected void _uninstallListenersForDocument(DocumentDescriptor descriptor) {
    super._uninstallListenersForDocument(descriptor);
    // The validator and output listener are taken out of their maps first and then detached from
    // each source below.
    AstBrowserValidator astBrowserValidator = (AstBrowserValidator)this.astBrowserValidatorMap.remove(descriptor);
    InOutListener processOutputListener = (InOutListener)this.runtimeOutputListenerMap.remove(descriptor);
    // remove  listeners
    Editor editor =
      this.getSourceEditorLogic().getEditorForDocument(descriptor);
    AstBrowser astBrowser = this.getAstBrowserForDocument(descriptor);
    RuntimeWrapper runtime =
      this.getSourceEditorLogic().getRuntimeForDocument(descriptor);
    editor.getEditorComponent().removeFocusListener(astBrowserValidator);
    editor.removeDocumentListener(astBrowserValidator);
    editor.getEditorComponent()
      .removePropertyChangeListener(astBrowserValidator);
    descriptor.removePropertyChangeListener(astBrowserValidator);
    this.getPreferences().removePreferenceChangeListener(astBrowserValidator);
    this.getSourceEditorLogic()
      .getDocumentList()
      .removeListDataListener(astBrowserValidator);
    this.getBrowserTab().removeChangeListener(astBrowserValidator);
    astBrowser.removeSyntaxTreeSelectionListener(this.lineHighlighter);
    runtime.removeInOutListener(processOutputListener);
    // Removing the shared activator here affects only this document's runtime; other runtimes keep
    // their own registration.
    runtime.removeProcessListener(this.runtimePanelActivator);
    this.getRuntimeOutputPanelForDocument(descriptor)
      .removeInputPanelListener((InputPanelListener)this.consoleInputListenerMap.remove(descriptor));
  }

  /**
   * Create source editor's compiler output panel.
   */
  protected abstract InteractiveOutputPanel createCompilerOutputPanel();

  /**
   * Returns the <code>DefaultOutputPanel</code> for a specific document.
   *
   * @param descriptor the document whose DefaultOutputPanel is to be returned
   *
   * @return the <code>DefaultOutputPanel</code>
   */
  public DefaultOutputPanel getRuntimeOutputPanelForDocument(DocumentDescriptor descriptor) {
    // Returns null for a descriptor that was never installed or is already uninstalled.
    return (DefaultOutputPanel)this.runtimeOutputPanelMap.get(descriptor);
  }

  /**
   * Removes the map entries, so this must follow the listener uninstall for the same descriptor.
   */
  protected void _uninstallUiComponentsForDocument(DocumentDescriptor descriptor) {
    super._uninstallUiComponentsForDocument(descriptor);
    // uninstall the AstBrowser
    this.__uninstallAstBrowserForDocument(descriptor);
    // uninstall the OutputPanel
    this.__uninstallOutputPanelForDocument(descriptor);
  }

  /**
   * Uninstall the <code>AstBrowser</code>.
   */
  private void __uninstallAstBrowserForDocument(DocumentDescriptor descriptor) {
    this.getAstBrowserCardPanel().removeCard(descriptor);
    this.astBrowserMap.remove(descriptor);
  }

  /**
   * Uninstall the <code>DefaultOutputPanel</code>.
   */
  private void __uninstallOutputPanelForDocument(DocumentDescriptor descriptor) {
    this.runtimeOutputPanelMap.remove(descriptor);
    this.runtimeCardPanel.removeCard(descriptor);
  }

  /**
   * Shows or hides the console side of the vertical split, swaps the console action icon, and then
   * recomputes the full-screen icon from the new state.
   */
  private void setConsoleVisible(boolean visibility) {

    this.editorConsoleSplitPane.setRightComponentVisible(visibility);

    if (visibility) {
      this.getAction(showConsoleAction)
        .putValue(Action.SMALL_ICON,
                  this.consoleVisibleIcon);
    }
    else {
      this.getAction(showConsoleAction)
        .putValue(Action.SMALL_ICON,
                  this.consoleNotVisibleIcon);
    }
    this.updateFullScreen();
  }

  /**
   * Full screen means none of the four panels is visible. For example, with the console hidden and
   * the Source tab showing in the visible browser, isAstBrowserVisible is true, so fullscreen is
   * false and the action gets nonFullScreenIcon.
   */
  private void updateFullScreen() {
    boolean fullscreen = !(this.isRuntimeConsoleVisible() || this.isCompilerConsoleVisible() ||
      this.isFileBrowserVisible() || this.isAstBrowserVisible());
    // if console and tree are not visible the associated action is "full screen on"
    // else the action is "full screen off"
    if (fullscreen) {
      this.getAction(fullScreenAction)
        .putValue(Action.SMALL_ICON, this.fullScreenIcon);
    }
    else {
      this.getAction(fullScreenAction)
        .putValue(Action.SMALL_ICON, this.nonFullScreenIcon);
    }
  }

  /**
   * Tree visibility.
   */
  private void setTreeVisible(boolean visibility) {

    this.browserMainpanelSplitPane.setLeftComponentVisible(visibility);

    if (visibility) {
      this.getAction(showTreeAction)
        .putValue(Action.SMALL_ICON,
                  this.treeVisibleIcon);
    }
    else {
      this.getAction(showTreeAction)
        .putValue(Action.SMALL_ICON,
                  this.treeNotVisibleIcon);
    }
    this.updateFullScreen();
  }

  /**
   * Clear the compiler console panel
   */
  public void clearCompilerConsole() {
    this.compilerOutputPanel.clearPanel();
  }

  /**
   * Clear the runtime console panel.
   */
  public void clearRuntimeConsole() {
    OutputPanel selectedCard = (OutputPanel)this.runtimeCardPanel.getSelectedCard();
    if (selectedCard != null) {
      selectedCard.clearPanel();
    }
  }

  /**
   * Format the source code.
   */
  public abstract void formatSourceCode() throws ParsingException;

  /**
   * Requires both the left side to be shown and the file tab to be selected. Because only one tab
   * can be selected, at most one of the two browser checks is true, and their OR equals left-side
   * visibility.
   */
  public boolean isFileBrowserVisible(){
      return(this.browserMainpanelSplitPane.isLeftComponentVisible() &&
             this.browserTab.getTitleAt(this.browserTab.getSelectedIndex()).equals(FILE_BROWSER_TAB) );
  }

  public boolean isAstBrowserVisible(){
      return(this.browserMainpanelSplitPane.isLeftComponentVisible() &&
             this.browserTab.getTitleAt(this.browserTab.getSelectedIndex()).equals(AST_BROWSER_TAB) );
  }

  /**
   * Same pattern for the console: the bottom side must be shown and the Runtime tab selected.
   */
  public boolean isRuntimeConsoleVisible() {
    return (this.editorConsoleSplitPane.isRightComponentVisible() &&
      this.outputCardPanel.getTitleAt(this.outputCardPanel.getSelectedIndex()).equals(RUNTIME_TAB));
  }

  public boolean isCompilerConsoleVisible(){
        return(this.editorConsoleSplitPane.isRightComponentVisible() &&
             this.outputCardPanel.getTitleAt(this.outputCardPanel.getSelectedIndex()).equals(COMPILER_TAB) );
  }

  /**
   * Shows the syntax tree browser of the selected document.
   */
  public void showAstBrowser() {
      this.getBrowserTab().setSelectedIndex(this.getBrowserTab().indexOfTab(AST_BROWSER_TAB));
      this.setTreeVisible(true);
  }

  public void showFileBrowser() {
      this.getBrowserTab().setSelectedIndex(this.getBrowserTab().indexOfTab(FILE_BROWSER_TAB));
      this.setTreeVisible(true);
  }

  /**
   * Here the console is shown before the tab is selected. The full-screen icon is still right,
   * because either console tab counts as visible.
   */
  public void showCompilerConsole() {
      this.setConsoleVisible(true);
      this.outputCardPanel.setSelectedIndex(this.outputCardPanel.indexOfTab(COMPILER_TAB));
  }

  public void showRuntimeConsole() {
      this.setConsoleVisible(true);
      this.outputCardPanel.setSelectedIndex(this.outputCardPanel.indexOfTab(RUNTIME_TAB));
  }

  /**
   * Returns a new <code>PreferencesDialog</code>.
   */
  protected PreferencesDialog createPreferencesDialog() {
    PreferencesDialog dialog = super.createPreferencesDialog();
    dialog.addPreferencesSheet("Console", this.createConsolePreferencesSheet());
    dialog.addPreferencesSheet("TreeBrowser", this.createTreeBrowserPreferencesSheet());
    return dialog;
  }

  protected PreferencesSheet createConsolePreferencesSheet() {
    return new ConsolePreferencesSheet();
  }

  protected PreferencesSheet createTreeBrowserPreferencesSheet() {
    return new TreeBrowserPreferencesSheet();
  }

  /**
   * Create actions using in the user interface.
   */
  protected Action[] createActions() {

    return TextAction.augmentList(super.createActions(), new Action[]{
      new AbstractAction(compileAction) {
        // Prompts to save before compiling. If the prompt throws OperationAbortedException,
        // compileDocument is skipped and no dialog appears. Compile and I/O failures show their
        // message in a warning dialog.
        public void actionPerformed(ActionEvent event) {
          try {
            AbstractSourceEditorUI.this.promptSave();
            AbstractSourceEditorUI.this.getSourceEditorLogic().compileDocument();
          }
          catch (CompileException ex) {
            JOptionPane.showMessageDialog(AbstractSourceEditorUI.this, ex.getMessage(),
                                          "Error Message", JOptionPane.WARNING_MESSAGE);
          }
          catch (IOException ex) {
            JOptionPane.showMessageDialog(AbstractSourceEditorUI.this, ex.getMessage(),
                                          "Error Message", JOptionPane.WARNING_MESSAGE);
          }
          catch(OperationAbortedException ex){}
        }},

      new AbstractAction(execAction) {

        // Runs the current document directly, without saving or compiling first; execution and I/O
        // failures are reported in a warning dialog.
        public void actionPerformed(ActionEvent event) {
          try {
            AbstractSourceEditorUI.this.getSourceEditorLogic().execDocument();
          }
          catch (ExecutionException ex) {
            JOptionPane.showMessageDialog(AbstractSourceEditorUI.this, ex.getMessage(),
                                          "Error Message", JOptionPane.WARNING_MESSAGE);
          }
          catch (IOException ex) {
            JOptionPane.showMessageDialog(AbstractSourceEditorUI.this, ex.getMessage(),
                                          "Error Message", JOptionPane.WARNING_MESSAGE);
          }
        }},

      new AbstractAction(stopAction) {

        // Both stops are always requested, the running process first and then the compiler.
        public void actionPerformed(ActionEvent event) {
          AbstractSourceEditorUI.this.getSourceEditorLogic().stopProcessing();
          AbstractSourceEditorUI.this.getSourceEditorLogic().stopCompiler();
        }},

      new AbstractAction(formatSourceCodeAction) {
        // On a parse error with known start and end, the editor selects from column 1 of the
        // error's first row to the error end: the caret is placed at the end and moved back to the
        // start. The view is then scrolled, and the warning dialog appears in every parse-error
        // case.
        public void actionPerformed(ActionEvent e) {
          try {
            AbstractSourceEditorUI.this.formatSourceCode();
          }
          catch(ParsingException ex) {
              TextPosition errorStartPosition = ex.getStartPosition();
              TextPosition errorEndPosition = ex.getEndPosition();
              if(errorStartPosition != null && errorEndPosition != null){
                  Editor editor = AbstractSourceEditorUI.this.getSourceEditorLogic().getEditorForSelectedDocument();
                  editor.getEditorComponent().requestFocus();
                  editor.setCaretPosition(editor.caretPositionFromTextPosition(errorEndPosition));
                  editor.moveCaretPosition(editor.caretPositionFromTextPosition(new TextPosition(errorStartPosition.getRow(),1)));

                  Container container = editor.getEditorComponent().getParent();

                  if(container instanceof JViewport){
                      JTextComponent component = editor.getEditorComponent();
                      try{
                          // scroll so that a few lines above the error stay visible
                          int errorRow = errorStartPosition.getRow();
                          // Keeps up to five lines of context above the error. For example, error
                          // row 20 puts row 15 at the top, row 7 puts row 2, and rows 1 through 6
                          // put row 1; 1 is used as the first row.
                          int row = (errorRow > 6) ? (errorRow - 5) : 1;
                          Point p = component.modelToView(editor.caretPositionFromTextPosition(new TextPosition(row,1)))
                                            .getLocation();
                          ((JViewport)container).setViewPosition(p);
                      }
                      catch(Exception exc){}
                  }

              }


              JOptionPane.showMessageDialog(AbstractSourceEditorUI.this,
                                            "A syntax error was detected in your source code\n\nPlease correct it and rety.",
                                            "Parse Error",
                                            JOptionPane.WARNING_MESSAGE);
          }
        }},

      new AbstractAction(showTreeAction) {
        // Toggles the browser side: the new visibility is true exactly when neither browser tab is
        // currently visible.
        public void actionPerformed(ActionEvent e) {
            AbstractSourceEditorUI.this.setTreeVisible(!(AbstractSourceEditorUI.this.isFileBrowserVisible() || 
                                                         AbstractSourceEditorUI.this.isAstBrowserVisible()));
        }},

      new AbstractAction(showConsoleAction) {
        // Toggles the console side in the same way, based on whether either console tab is
        // visible.
        public void actionPerformed(ActionEvent e) {
            AbstractSourceEditorUI.this.setConsoleVisible(!(AbstractSourceEditorUI.this.isRuntimeConsoleVisible() ||
                                                            AbstractSourceEditorUI.this.isCompilerConsoleVisible()));
        }},

        new AbstractAction(clearConsoleAction) {
            // Clears the selected document's runtime output and the shared compiler console
            // together.
            public void actionPerformed(ActionEvent e) {
                AbstractSourceEditorUI.this.clearRuntimeConsole();
                AbstractSourceEditorUI.this.clearCompilerConsole();
            }},

        new AbstractAction(fullScreenAction) {
            // If anything is visible, both sides are hidden; if nothing is, both are shown. For
            // example, with only the console visible, fullscreen is false, so the console and the
            // tree are both hidden.
            public void actionPerformed(ActionEvent e) {
                boolean fullscreen = !(AbstractSourceEditorUI.this.isRuntimeConsoleVisible() ||
                                       AbstractSourceEditorUI.this.isCompilerConsoleVisible() ||
                                       AbstractSourceEditorUI.this.isFileBrowserVisible() ||
                                       AbstractSourceEditorUI.this.isAstBrowserVisible());
                AbstractSourceEditorUI.this.setConsoleVisible(fullscreen);
                AbstractSourceEditorUI.this.setTreeVisible(fullscreen);
            }}});
  }

  /**
   * Reacts only to size transitions: growing to one document enables compile, run and stop, and
   * shrinking to zero disables them. Adding or removing other documents leaves the actions
   * unchanged.
   */
  class SourceEditorActionEnabler
      implements ListDataListener {

      public SourceEditorActionEnabler() {
      this.setActionState(false);
    }

    private void setActionState(boolean enable) {
      AbstractSourceEditorUI.this.getAction(stopAction).setEnabled(enable);
      AbstractSourceEditorUI.this.getAction(compileAction).setEnabled(enable);
      AbstractSourceEditorUI.this.getAction(execAction).setEnabled(enable);
    }

    public void contentsChanged(ListDataEvent event) {
      // do nothing
    }

    public void intervalAdded(ListDataEvent event) {
      if (AbstractSourceEditorUI.this.getSourceEditorLogic()
        .getDocumentList()
        .getSize() == 1) {
        this.setActionState(true);
      }
    }

    public void intervalRemoved(ListDataEvent event) {
      if (AbstractSourceEditorUI.this.getSourceEditorLogic()
        .getDocumentList()
        .getSize() == 0) {
        this.setActionState(false);
      }
    }
  }

  /**
   * When the first document arrives, selects the Source tab without changing whether the browser
   * side is shown. When the last document closes, showFileBrowser switches back to the file tab
   * and also makes the browser side visible.
   */
  class BrowserPanelEnabler
      implements ListDataListener {

      public BrowserPanelEnabler() {
      super();
    }

    public void contentsChanged(ListDataEvent event) {
      // do nothing
    }

    public void intervalAdded(ListDataEvent event) {
      if (AbstractSourceEditorUI.this.getSourceEditorLogic()
        .getDocumentList()
        .getSize() == 1) {
          AbstractSourceEditorUI.this.getBrowserTab().setSelectedIndex(AbstractSourceEditorUI.this.getBrowserTab().indexOfTab(
                                                               AbstractSourceEditorUI.AST_BROWSER_TAB));
      }
    }

    public void intervalRemoved(ListDataEvent event) {
      if (AbstractSourceEditorUI.this.getSourceEditorLogic()
        .getDocumentList()
        .getSize() == 0) {
          AbstractSourceEditorUI.this.showFileBrowser();
      }
    }
  }

  /**
   * Forwards each string entered in a document's output panel to that document's runtime, one call
   * per insertion event.
   */
  class ConsoleInputListener
      implements InputPanelListener {
    private RuntimeWrapper runtime;

    public ConsoleInputListener(RuntimeWrapper runtime) {
      this.runtime = runtime;
    }

    public void stringInserted(InputPanelEvent e) {
      this.runtime.processInput(e.getString());
    }
  }

  /**
   * Writes the visibility flags and both divider locations, in pixels, so
   * __installSubpanelsDefaults can restore them on the next start.
   */
  class SplitPanelsPropertyChangeListener
      implements PropertyChangeListener {
    public SplitPanelsPropertyChangeListener() {
    }

    /**
     * The console flag reduces to whether the bottom side is shown, and the tree flag to whether
     * the left side is shown, because exactly one tab in each pane is selected.
     */
    public void propertyChange(PropertyChangeEvent event) {
      // update preferences from panes
      AbstractSourceEditorUI.this.getPreferences()
        .putBoolean(CONSOLE_VISIBLE,
                    AbstractSourceEditorUI.this.isRuntimeConsoleVisible() ||
                    AbstractSourceEditorUI.this.isCompilerConsoleVisible());
      AbstractSourceEditorUI.this.getPreferences()
        .putBoolean(TREE_VISIBLE,
                    AbstractSourceEditorUI.this.isFileBrowserVisible() ||
                    AbstractSourceEditorUI.this.isAstBrowserVisible());
      AbstractSourceEditorUI.this.getPreferences()
        .putInt(BROWSER_MAINPANEL_DIVIDER_LOCATION,
                AbstractSourceEditorUI.this.browserMainpanelSplitPane.getDividerLocation());
      AbstractSourceEditorUI.this.getPreferences()
        .putInt(EDITOR_CONSOLE_DIVIDER_LOCATION,
                AbstractSourceEditorUI.this.editorConsoleSplitPane.getDividerLocation());

    }
  }
}
