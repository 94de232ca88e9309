/*
 * Main window of the Java editor: it adds new-source creation, code formatting, JDK setup and
 * per-document auto-completion on top of the inherited source editor UI. Each open document gets a
 * JavaAdviser kept in adviserMap, and four per-document hooks create it, attach it to the editor
 * component, detach it and drop it. All advisers share one class loader built from the stored JDK
 * location, the extra classpath and the output directory. A preference listener rebuilds that
 * loader on the Swing event thread whenever one of those keys changes. Installing defaults builds
 * the loader and then checks for a usable JDK, asking the user to pick one if none is found.
 */
package it.jKey.applications.ginipad.ui;

import it.jKey.applications.applicationFramework.logic.ApplicationLogic;
import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.applications.ginipad.javaEditorFileChooser.JavaEditorFileChooser;
import it.jKey.applications.ginipad.logic.GinipadLogic;
import it.jKey.applications.ginipad.logic.GinipadProperties;
import it.jKey.applications.plainTextEditor.logic.Editor;
import it.jKey.applications.sourceEditor.ui.AbstractSourceEditorUI;
import it.jKey.applications.sourceEditor.ui.outputPanels.InteractiveOutputPanel;
import it.jKey.applications.sourceEditor.ui.outputPanels.JavacOutputPanel;
import it.jKey.guiComponents.astBrowser.AstBrowser;
import it.jKey.guiComponents.javaAdviser.JavaAdviser;
import it.jKey.guiComponents.javaAstBrowser.JavaAstBrowser;
import it.jKey.guiComponents.preferencesKit.PreferencesDialog;
import it.jKey.guiComponents.preferencesKit.PreferencesSheet;
import it.jKey.guiComponents.syntaxEditor.SyntaxEditorPane;
import it.jKey.util.ParsingException;
import it.jKey.util.PreferencesDecorator;
import it.jKey.util.prettyPrinter.PrettyPrinter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.TextAction;

public class GinipadUI extends AbstractSourceEditorUI implements GinipadUIProperties {

	/**
	 * Sheet names under which createPreferencesDialog registers its two extra sheets.
	 */
	public static final String COMPILER_OPTIONS = "Compiler";
	public static final String CODE_FORMAT_OPTIONS = "Code Format";
	
	/**
	 * Held in a field so the listener registered in _installListeners stays reachable from this
	 * window.
	 */
	private PreferenceChangeListener adviserClassLoaderUpdater;
	/**
	 * Maps each DocumentDescriptor to its JavaAdviser; filled in _installUiComponentsForDocument
	 * and emptied per document in _uninstallUiComponentsForDocument.
	 */
	private Map adviserMap;
	/**
	 * Loader handed to every adviser; updateAdviserClassLoader replaces it as a whole and never
	 * changes it in place.
	 */
	private ClassLoader adviserClassLoader;

	protected void _inizializeEnvironment(){
		try{
			// Opens a starting document named Untitled.java. By the argument order used in
			// promptNewSource, the flags mean no default constructor and a main method.
			getGinipadLogic().newJavaDocument(
				new File("Untitled.java"), 
				false, 
				true
			);
		}catch(Exception e){
			// A failure only prints the trace, so startup carries on.
			e.printStackTrace();
		}
	}
	
	public void formatSourceCode() throws ParsingException{
		
		// With no open document there is nothing to format, so the call returns without doing
		// anything.
		if(getGinipadLogic().getDocumentList().getSize() == 0) return;
		
		Writer out = null; 
		Reader in = null;
		File tmpFile = null;
		
		try{
			// When the keys are unset, the fallbacks are an indent of 2, a line wrap of 0 and
			// compact style on.
			int indentWidth = getPreferences().getInt(
				GinipadUIProperties.CODE_FORMAT_INDENT_WIDTH, 
				2
			);
			int lineWrap =  getPreferences().getInt(
				GinipadUIProperties.CODE_FORMAT_LINE_WRAP, 
				0
			);
			boolean compactStyle =  getPreferences().getBoolean(
				GinipadUIProperties.CODE_FORMAT_COMPACT_STYLE, 
				true
			);
			
			Editor editor = getGinipadLogic().getEditorForSelectedDocument();
			// The beautified text goes to a temporary file first and is then read back, rather
			// than being written straight into the editor it is being read from.
			tmpFile = File.createTempFile("FormattedSourceCode","tmp");
			out = new BufferedWriter(new FileWriter(tmpFile));
			
			PrettyPrinter.beautify(
				editor.getDocumentReader(), 
				out, 
				indentWidth,
				lineWrap,
				compactStyle
			);
			// Closing flushes the buffered writer; without it the read below could see a truncated
			// file.
			out.close();

			in = new BufferedReader(new FileReader(tmpFile));
			// Replaces the editor's content with the formatted text.
			editor.read(in);
			in.close();
			tmpFile.delete();
		}catch (IOException ioe){
			// I/O failures become a warning dialog, while a ParsingException is not caught here
			// and goes to the caller.
			JOptionPane.showMessageDialog(this, ioe.getMessage(), "Error Message", JOptionPane.WARNING_MESSAGE);
		}finally{
			// After a normal run these second closes do nothing harmful. They matter when an
			// exception left a stream open, and the temp file is removed on every path.
			try{if(in != null) in.close();}catch(Exception e){}
			try{if(out != null) out.close();}catch(Exception e){}
			if(tmpFile != null) tmpFile.delete();
		}
	}

	/**
	 * Keeps the stored JDK location if it is valid. Otherwise it searches upward from the running
	 * JVM's java.home for a javac executable, and if that still gives no valid location, it asks
	 * the user.
	 */
	private void setupJDKLocationProperty(){

		File jdkDirectory = 
			PreferencesDecorator.getFile(
				getPreferences(), 
				GinipadProperties.JDK_LOCATION, 
				new File("")
			);

		if(!GinipadLogic.isValidJDKLocation(jdkDirectory)){
			
			// walk up from java.home looking for a javac executable
			File jreDirectory = new File(System.getProperty("java.home"));
			// The Windows executable name is tried first. The loop climbs one parent per step
			// until bin/javac.exe exists or the walk passes the root.
			File javacExecutable = new File(jreDirectory, "bin/javac.exe");
			
			while(
				jreDirectory != null 
				&& !javacExecutable.exists()
			){
				jreDirectory = jreDirectory.getParentFile();
				javacExecutable = new File(jreDirectory, "bin/javac.exe"); 
			}
			
			if(!javacExecutable.exists()){
				jreDirectory = new File(System.getProperty("java.home"));
				// Second pass with the Unix name. Example: java.home /opt/jdk/jre has no
				// bin/javac, its parent /opt/jdk has one, so /opt/jdk becomes the result.
				javacExecutable = new File(jreDirectory, "bin/javac"); 
				
				while(
					jreDirectory != null 
					&& !javacExecutable.exists()
				){
					jreDirectory = jreDirectory.getParentFile();
					javacExecutable = new File(jreDirectory, "bin/javac");
				}
			}
			
			if(javacExecutable.exists()){
				// The directory holding the javac executable is stored even before the validity
				// test below.
				PreferencesDecorator.putFile(
					getPreferences(), 
					GinipadProperties.JDK_LOCATION, 
					jreDirectory
				);
				// jdkDirectory changes only when a non-null directory was found, so the test below
				// checks either that directory or the original invalid value.
				if(jreDirectory != null) jdkDirectory = jreDirectory;
			}
			
			// Still invalid means neither the stored value nor the search produced a usable JDK,
			// so the user is asked to choose one.
			if(!GinipadLogic.isValidJDKLocation(jdkDirectory)){
				promptJdkNotFound();
			}
		}
	}
	
	/**
	 * Shows an explanation, then a directory chooser, and tries the chosen directory and then each
	 * of its parents in turn. Example: picking <jdk>/bin climbs to <jdk> if that is a valid
	 * location. Cancelling, or climbing past the root, shows a warning and stores nothing.
	 */
	public void promptJdkNotFound(){
		
		JOptionPane.showMessageDialog(
			null, 
"In order to use this program in the right way,\n"+
"you should perform some initialization step.\n\n"+
"You should locate JDK directory.\n\n"+
"Press OK to open the file chooser.", 
			"Configure Ginipad", 
			JOptionPane.WARNING_MESSAGE,
			new ImageIcon("icons/GinipadLogo.jpg")
		);
		
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int option = chooser.showDialog(
			null, 
			"Locate JKD Directory"
		);
	
		File jdkDirectory = option == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
		while(
			jdkDirectory != null 
			&& !GinipadLogic.isValidJDKLocation(jdkDirectory)
		){
			jdkDirectory = jdkDirectory.getParentFile();
		}
		
		if(jdkDirectory == null || !GinipadLogic.isValidJDKLocation(jdkDirectory))
		{
			JOptionPane.showMessageDialog(
				null,
"It doesn't appear to be a valid path\n"+
"You can choose JDK later, from the Control Panel",
				"JDK not detected",
				JOptionPane.WARNING_MESSAGE
			);
		}
		else{
			PreferencesDecorator.putFile(
				getPreferences(), 
				GinipadProperties.JDK_LOCATION, 
				jdkDirectory
			);
		}
	}

	/**
	 * Rebuilds the adviser class loader only for the four keys that feed it; other preference
	 * changes are ignored.
	 */
	class AdviserClassLoaderUpdater implements PreferenceChangeListener{
		public void preferenceChange(PreferenceChangeEvent evt){
			String key = evt.getKey();
			if(
				key.equals(GinipadProperties.ADDITIONAL_CLASSPATH)
				|| key.equals(GinipadProperties.JDK_LOCATION)
				|| key.equals(GinipadProperties.OUTPUT_DIRECTORY)
				|| key.equals(GinipadProperties.OUTPUT_DIRECTORY_LOCATION)
			){
				try{
					// java.util.prefs delivers change events on its own thread, so the rebuild,
					// which updates the advisers, is queued on the Swing event thread.
					SwingUtilities.invokeLater(
						new Runnable(){
							public void run(){
								GinipadUI.this.updateAdviserClassLoader();
							}
						}
					);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Builds a fresh loader from the JDK's jre/lib/rt.jar, each extra classpath entry, and the
	 * output directory when that option is on, then gives it to every open adviser.
	 */
	protected void updateAdviserClassLoader(){
		File defaultValue = new File("null");
		File jdkLocation = 
			PreferencesDecorator.getFile(
				getPreferences(), 
				GinipadProperties.JDK_LOCATION, 
				defaultValue
			);

		// This is an identity comparison: the fallback to this class's own loader happens only
		// when getFile returns the very default object passed in, not merely an equal File.
		if(jdkLocation == defaultValue){
			adviserClassLoader = this.getClass().getClassLoader();
			return;
		}
		
		Collection urls = new ArrayList();

		//rt.jar
		File rtJar = new File(jdkLocation, "jre/lib/rt.jar");
		try{
			urls.add(rtJar.toURL());
		}catch(Exception e){
			// entries that can't be turned into URLs are skipped
		}
		
		//additional classpath
		File[] additionalClasspath = 
			PreferencesDecorator.getFileArray(
				getPreferences(), 
				GinipadProperties.ADDITIONAL_CLASSPATH, 
				new File[0]
			);
		for(int i = 0; i < additionalClasspath.length; i++){
			try{
				urls.add(additionalClasspath[i].toURL());
			}catch(Exception e){
				// entries that can't be turned into URLs are skipped
			}
		}

		//outputdirectory
		boolean outputDirectoryOption = 
			getPreferences().getBoolean(
				GinipadProperties.OUTPUT_DIRECTORY, 
				false
			);
		File outputDirectoryLocation =
			PreferencesDecorator.getFile(
				getPreferences(), 
				GinipadProperties.OUTPUT_DIRECTORY_LOCATION, 
				null
			);
		// The output directory is added only when the option is enabled and a location is stored.
		if(			
			outputDirectoryOption 
			&& outputDirectoryLocation != null
		){
			try{
				urls.add(outputDirectoryLocation.toURL());
			}catch(Exception e){
				// entries that can't be turned into URLs are skipped
			}
		}

		URL[] urlsArray = (URL[])urls.toArray(new URL[0]);
		// A null parent leaves only the bootstrap classes plus these URLs visible, so advisers do
		// not resolve classes from the editor's own classpath.
		adviserClassLoader = new URLClassLoader(urlsArray, null);

		// Advisers of open documents get the new loader here. Advisers created later take the
		// field's value in _installUiComponentsForDocument.
		Iterator iterator = adviserMap.keySet().iterator();
		while(iterator.hasNext()){
			Object desc = iterator.next();
			((JavaAdviser)adviserMap.get(desc)).setClassLoader(adviserClassLoader);
		}
	}
	
	protected ApplicationLogic createApplicationLogic(){
		return new GinipadLogic();
	}
	
	public GinipadLogic getGinipadLogic(){
		return (GinipadLogic)getSourceEditorLogic();		
	}	

	protected void _preInit(){
		super._preInit();
		// updateAdviserClassLoader iterates this map, so it has to exist before that method first
		// runs.
		adviserMap = new HashMap();
	}
	
	protected void _installDefaultsForDocument(DocumentDescriptor document){
		super._installDefaultsForDocument(document);
		// Auto-completion is on by default. The colour fallbacks below match
		// GinipadEditorPreferencesSheet.reset, so unset keys look the same in the sheet and in the
		// editor.
		getAdviserForDocument(document).setActive(
			getPreferences().getBoolean(GinipadUIProperties.EDITOR_AUTOCOMPLETITION_ACTIVE, true)
		);
		Editor editor = getGinipadLogic().getEditorForDocument(document);
		// Colours are applied only when the editor component is a SyntaxEditorPane; other
		// components keep their own.
		if(editor.getEditorComponent() instanceof SyntaxEditorPane){
			SyntaxEditorPane editorComponent = (SyntaxEditorPane)editor.getEditorComponent();
			editorComponent.setKeywordColor(
				PreferencesDecorator.getColor(
					getPreferences(), 
					GinipadUIProperties.EDITOR_KEYWORD_COLOR, 
					Color.blue
				)
			);	         
			editorComponent.setCommonWordColor(
				PreferencesDecorator.getColor(
					getPreferences(), 
					GinipadUIProperties.EDITOR_COMMON_WORD_COLOR, 
					new Color(26,168,110)
				)
			);	    
			editorComponent.setCharLiteralColor(
				PreferencesDecorator.getColor(
					getPreferences(), 
					GinipadUIProperties.EDITOR_CHAR_LITERAL_COLOR, 
					Color.red
				)
			);          
			editorComponent.setMultiLineCommentColor(
				PreferencesDecorator.getColor(
					getPreferences(), 
					GinipadUIProperties.EDITOR_MULTI_LINE_COMMENT_COLOR, 
					Color.magenta.darker()
				)
			);    
			editorComponent.setNumericLiteralColor(
				PreferencesDecorator.getColor(
					getPreferences(), 
					GinipadUIProperties.EDITOR_NUMERIC_LITERAL_COLOR, 
					Color.red
				)
			);      
			editorComponent.setSingleLineCommentColor(
				PreferencesDecorator.getColor(
					getPreferences(), 
					GinipadUIProperties.EDITOR_SINGLE_LINE_COMMENT_COLOR, 
					Color.green.darker()
				)
			);    
			editorComponent.setStringLiteralColor(
				PreferencesDecorator.getColor(
					getPreferences(), 
					GinipadUIProperties.EDITOR_STRING_LITERAL_COLOR, 
					Color.red
				)
			);       
			editorComponent.setOperatorColor(
				PreferencesDecorator.getColor(
					getPreferences(), 
					GinipadUIProperties.EDITOR_OPERATOR_COLOR, 
					Color.green.darker().darker()
				)
			);         
		}
	}

	protected void _installListeners(){
		super._installListeners();
		// The listener receives every change on the preferences node, and
		// AdviserClassLoaderUpdater filters the keys.
		adviserClassLoaderUpdater = new AdviserClassLoaderUpdater(); 
		getPreferences().addPreferenceChangeListener(adviserClassLoaderUpdater);
	}

	protected void _installDefaults(){
		super._installDefaults();
		// The loader is built before the JDK check. If the check stores a new location while the
		// listener is registered, the change event triggers another rebuild.
		updateAdviserClassLoader();		
		setupJDKLocationProperty();
	}

	protected void _decorateFrame(){
		setIconImage(new ImageIcon("icons/GinipadIcon.gif").getImage());
	}
	
	protected InteractiveOutputPanel createCompilerOutputPanel(){
		return new JavacOutputPanel();
	}
	
	protected JFileChooser createFileChooser(){
		return new JavaEditorFileChooser();
	}

	protected AstBrowser createAstBrowser(){
		return new JavaAstBrowser();
	}
	
	public void promptNewSource(){
		// The dialog starts from the file chooser's current selection; a null result means no
		// source is to be created.
		NewSourceData info = InputDialog.showNewSourceDialog(
			this, 
			getFileChooser().getSelectedFile()
		);
		
		if(info == null){
			return;
		}
		
		try{
			getGinipadLogic().newJavaDocument(
				info.getFile(), 
				info.hasDefaultConstructor(), 
				info.hasMain()
			);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void promptAboutDialog(){
		JOptionPane.showMessageDialog(
			this,
"Ginipad - The Ultimate Java Editor\n"+
"(c) Example Author 2001\n\n" +
"Italian Home Page: www.project-site.example/ginipad\n" +
"International Home Page: www.project-site.example/ginipad/english.htm\n\n" +
"This software was released under GPL\n\n" +		
"Send questions or suggestions to:\n" +
"contact@project-site.example",
			"About Ginipad", 
			JOptionPane.INFORMATION_MESSAGE,
			new ImageIcon("icons/GinipadLogo.jpg")
		);
	}
	
	protected PreferencesDialog createPreferencesDialog(){
		PreferencesDialog dialog = super.createPreferencesDialog();
		// The two extra sheets are added under COMPILER_OPTIONS and CODE_FORMAT_OPTIONS next to
		// the inherited ones.
		dialog.addPreferencesSheet(COMPILER_OPTIONS, new CompilerPreferencesSheet());
		dialog.addPreferencesSheet(CODE_FORMAT_OPTIONS, createCodeFormatterPreferencesSheet());
		return dialog;
	}
	
	/**
	 * Replaces the inherited editor sheet with one that also edits auto-completion and syntax
	 * colours.
	 */
	protected PreferencesSheet createEditorPreferencesSheet(){
		return new GinipadEditorPreferencesSheet();
	}
	
	protected PreferencesSheet createCodeFormatterPreferencesSheet(){
		return new CodeFormatterPreferencesSheet();
	}
	
	public JavaAdviser getAdviserForDocument(DocumentDescriptor document){
		return (JavaAdviser)adviserMap.get(document);
	}
	
	/**
	 * Each document gets its own adviser, using the loader that is current at this moment.
	 */
	protected void _installUiComponentsForDocument(DocumentDescriptor document){
		super._installUiComponentsForDocument(document);
		JavaAdviser adviser = new JavaAdviser();
		adviser.setClassLoader(adviserClassLoader);
		adviserMap.put(document, adviser);
	}
	
	/**
	 * Attaches the adviser to the editor component, which relies on
	 * _installUiComponentsForDocument having put it in adviserMap first.
	 */
	protected void _installListenersForDocument(DocumentDescriptor document){
		super._installListenersForDocument(document);
		((JavaAdviser)adviserMap.get(document)).install(
			getGinipadLogic().getEditorForDocument(document).getEditorComponent()
		);
	}
	
	/**
	 * Detaches before _uninstallUiComponentsForDocument drops the map entry; reversing that order
	 * would find no adviser to uninstall.
	 */
	protected void _uninstallListenersForDocument(DocumentDescriptor document){
		super._uninstallListenersForDocument(document);
		((JavaAdviser)adviserMap.get(document)).uninstall();
	}

	protected void _uninstallUiComponentsForDocument(DocumentDescriptor document){
		super._uninstallUiComponentsForDocument(document);
		adviserMap.remove(document);
	}
		
	/**
	 * augmentList lets entries of the second array replace inherited actions with the same name,
	 * so the newAction entry here runs promptNewSource instead of the inherited behaviour.
	 */
	protected Action[] createActions(){
		return TextAction.augmentList(
			super.createActions(),
			new Action[]{
				new AbstractAction(newAction){
					public void actionPerformed(ActionEvent e){
						GinipadUI.this.promptNewSource();
					}
				}
			}
		);
	}

	public String getApplicationName(){
		return "Ginipad";
	}

}
