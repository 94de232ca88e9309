/*
 * Preferences sheet for compiling, with compiler flags, an optional output directory, source and
 * assertion options, extra classpath entries and the JDK location, each in its own box. The
 * constructor creates the widgets, builds the boxes (which also creates the classpath chooser) and
 * then wires listeners. reset loads stored values into the widgets and repeats the enabled-state
 * logic that the listeners apply on clicks, since setSelected does not fire ActionEvents. apply
 * writes the values back, with paths and the classpath stored through PreferencesDecorator. An
 * unset output directory is shown and recognised by a placeholder text.
 */
package it.jKey.applications.ginipad.ui;

import it.jKey.applications.ginipad.logic.GinipadLogic;
import it.jKey.applications.ginipad.logic.GinipadProperties;
import it.jKey.guiComponents.preferencesKit.BoxedPreferencesSheet;
import it.jKey.util.PreferencesDecorator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.EventHandler;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class CompilerPreferencesSheet extends BoxedPreferencesSheet
{
    private JCheckBox optimizeCheckBox;
    private JCheckBox deprecationCheckBox;
    private JCheckBox nowarnCheckBox;
    private JCheckBox verboseCheckBox;

    private JCheckBox outputDirectoryCheckBox;
    
    private JTextField jdkLocationTextField;
    private JButton browseJdkLocationButton;
    
    /**
     * Placeholder shown when no output directory is stored; apply treats this exact text as the
     * default and removes the stored key instead of saving it as a file.
     */
    private final String DEFAULT_OUTPUT_PATH = "%PROJECT_ROOT%/OUT";

    private JTextField outputDirectoryTextField;
    private JButton browseOutputDirectoryButton;
    private JButton defaultOutputDirectoryButton;
    private JCheckBox enableNewSourcecodeSupportCheckBox;
    private JCheckBox enableAssertCheckBox;
    private JCheckBox enableSystemAssertCheckBox;

    private ClasspathChooser classpathChooser;

    private JFileChooser fileChooser;
    
    public CompilerPreferencesSheet()
    {
        setupComponents();
        setupGui();
        setupListeners();
    }

    private void setupComponents()
    {
        optimizeCheckBox = new JCheckBox("Optimize (-O)");
        deprecationCheckBox = new JCheckBox("Show deprecated API (-deprecation)");
        nowarnCheckBox = new JCheckBox("Generate no warning (-nowarn)");
        verboseCheckBox = new JCheckBox("Generate verbose output (-verbose)");

        outputDirectoryTextField = new JTextField(20);
        // Both path fields are read-only, so only the browse and default buttons, or reset, change
        // their text.
        outputDirectoryTextField.setEditable(false);

        // Icons are loaded by relative file path, so they resolve against the process's working
        // directory.
        defaultOutputDirectoryButton = new JButton(new ImageIcon("icons/Refresh16.gif"));
        defaultOutputDirectoryButton.setToolTipText("Set default Output Directory");
        browseOutputDirectoryButton = new JButton(new ImageIcon("icons/open16.gif"));
        browseOutputDirectoryButton.setToolTipText("Browse filesystem");

        outputDirectoryCheckBox = new JCheckBox("Output directory");

        enableNewSourcecodeSupportCheckBox = new JCheckBox("Enable 1.4 source code support");
        enableAssertCheckBox = new JCheckBox("Enable assert on execution");
        enableSystemAssertCheckBox = new JCheckBox("Enable assert on System classes");

        jdkLocationTextField = new JTextField(20);
        jdkLocationTextField.setEditable(false);

        browseJdkLocationButton = new JButton(new ImageIcon("icons/open16.gif"));
        browseJdkLocationButton.setToolTipText("Browse filesystem");
    }
        
    protected void setupGui()
    {
        addBox("Compiler Options", createCompilerPreferencesPanel());
        addBox("Assert Facility", createAssertPanel());
        addBox("Additional Classpath", createClasspathPanel());
        addBox("JDK Location", createLocateJDKPanel());
    }

    protected JComponent createCompilerPreferencesPanel()
    {
        JPanel p = new JPanel();

        p.setLayout(new GridLayout(0, 1));

        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new BorderLayout());
        tempPanel.add(BorderLayout.WEST, outputDirectoryCheckBox);
        tempPanel.add(BorderLayout.CENTER, outputDirectoryTextField);

        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        toolbar.add(defaultOutputDirectoryButton);
        toolbar.add(browseOutputDirectoryButton);
        tempPanel.add(BorderLayout.EAST, toolbar);

        p.add(optimizeCheckBox);
        p.add(deprecationCheckBox);
        p.add(nowarnCheckBox);
        p.add(verboseCheckBox);
        p.add(tempPanel);

        return p;
    }

    protected JComponent createAssertPanel()
    {
        JPanel p = new JPanel();

        p.setLayout(new GridLayout(0, 1));
        p.add(enableNewSourcecodeSupportCheckBox);
        p.add(enableAssertCheckBox);
        p.add(enableSystemAssertCheckBox);

        return p;
    }

    protected JComponent createClasspathPanel()
    {
        JPanel p = new JPanel();

        p.setLayout(new BorderLayout());

        // The chooser is created here rather than in setupComponents, so reset and apply depend on
        // setupGui having run first.
        classpathChooser = new ClasspathChooser();
        p.add(BorderLayout.CENTER, classpathChooser);

        return p;
    }
    
    protected JComponent createLocateJDKPanel()
    {
        JPanel p = new JPanel();

        p.setLayout(new FlowLayout());

        JPanel tempPanel = new JPanel();

        tempPanel.setLayout(new BorderLayout());
        tempPanel.add(BorderLayout.WEST, new JLabel("JDK Location"));
        tempPanel.add(BorderLayout.CENTER, jdkLocationTextField);

        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        toolbar.add(browseJdkLocationButton);
        tempPanel.add(BorderLayout.EAST, toolbar);

        p.add(tempPanel);

        return p;
    }

    protected void setupListeners()
    {
        defaultOutputDirectoryButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
                { outputDirectoryTextField.setText(DEFAULT_OUTPUT_PATH); }
        });

        browseOutputDirectoryButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
                { showChooseOutputDirectory(); }
        });

        browseJdkLocationButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
                { showChooseJdkLocation(); }
        });

        // Ties the field and both buttons to the check box, so the directory can be changed only
        // while the option is on.
        outputDirectoryCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                outputDirectoryTextField.setEnabled(outputDirectoryCheckBox.isSelected());
                defaultOutputDirectoryButton.setEnabled(outputDirectoryCheckBox.isSelected());
                browseOutputDirectoryButton.setEnabled(outputDirectoryCheckBox.isSelected());
            }
        });

        // The assert options follow the selection state of the source code support option
        enableNewSourcecodeSupportCheckBox.addActionListener(EventHandler.create(ActionListener.class, enableAssertCheckBox, "enabled", "source.selected"));
        // Each proxy reads the source check box's selected state and passes it to setEnabled on
        // its target; this one does it for the system assertions box.
        enableNewSourcecodeSupportCheckBox.addActionListener(EventHandler.create(ActionListener.class, enableSystemAssertCheckBox, "enabled", "source.selected"));
    }

    public void reset(Preferences p)
    {
        // A null default marks that no directory is stored, which switches the field to the
        // placeholder.
        File file = PreferencesDecorator.getFile(p, GinipadProperties.OUTPUT_DIRECTORY_LOCATION, null);
        String path;
        
        if (file != null)
        {
            // Stored paths are shown absolute, so a stored relative path appears resolved against
            // the working directory.
            path = file.getAbsoluteFile().getAbsolutePath();
        }
        else
        {
            path = DEFAULT_OUTPUT_PATH;
        }
        
        outputDirectoryTextField.setText(path);

        // With no stored JDK location the field shows an empty path, since new File("") prints as
        // an empty string.
        jdkLocationTextField.setText(PreferencesDecorator.getFile(p, GinipadProperties.JDK_LOCATION, new File("")).toString());
    
        // The empty array default gives an empty classpath list.
        File[] files = PreferencesDecorator.getFileArray(p, GinipadProperties.ADDITIONAL_CLASSPATH, new File[] {});

        classpathChooser.setElements(files);

        optimizeCheckBox.setSelected(p.getBoolean(GinipadProperties.OPTIMIZE, false));
        deprecationCheckBox.setSelected(p.getBoolean(GinipadProperties.DEPRECATION, false));
        nowarnCheckBox.setSelected(p.getBoolean(GinipadProperties.NOWARN, false));
        verboseCheckBox.setSelected(p.getBoolean(GinipadProperties.VERBOSE, false));

        outputDirectoryCheckBox.setSelected(p.getBoolean(GinipadProperties.OUTPUT_DIRECTORY, false));
        // Enabled states are set by hand because setSelected does not fire the ActionEvents the
        // listeners react to.
        outputDirectoryTextField.setEnabled(outputDirectoryCheckBox.isSelected());
        defaultOutputDirectoryButton.setEnabled(outputDirectoryCheckBox.isSelected());
        browseOutputDirectoryButton.setEnabled(outputDirectoryCheckBox.isSelected());

        enableNewSourcecodeSupportCheckBox.setSelected(p.getBoolean(GinipadProperties.SOURCECODE_ASSERT_SUPPORT, true));
        enableAssertCheckBox.setSelected(p.getBoolean(GinipadProperties.ENABLE_ASSERTION, true));
        enableSystemAssertCheckBox.setSelected(p.getBoolean(GinipadProperties.ENABLE_SYSTEM_ASSERTION, false));

        // Same reason: the assertion boxes follow source support through the ActionEvent proxies
        // only on user clicks.
        enableAssertCheckBox.setEnabled(enableNewSourcecodeSupportCheckBox.isSelected());
        enableSystemAssertCheckBox.setEnabled(enableNewSourcecodeSupportCheckBox.isSelected());
    }

    public void apply(Preferences p)
    {
        p.putBoolean(GinipadProperties.OPTIMIZE, optimizeCheckBox.isSelected());
        p.putBoolean(GinipadProperties.DEPRECATION, deprecationCheckBox.isSelected());
        p.putBoolean(GinipadProperties.NOWARN, nowarnCheckBox.isSelected());
        p.putBoolean(GinipadProperties.VERBOSE, verboseCheckBox.isSelected());
        p.putBoolean(GinipadProperties.OUTPUT_DIRECTORY, outputDirectoryCheckBox.isSelected());

        // Placeholder text removes the key, so the next reset shows the placeholder again; any
        // other text is saved as a File.
        if (outputDirectoryTextField.getText().equals(DEFAULT_OUTPUT_PATH))
        {
            p.remove(GinipadProperties.OUTPUT_DIRECTORY_LOCATION);
        }
        else
        {
            PreferencesDecorator.putFile(p, GinipadProperties.OUTPUT_DIRECTORY_LOCATION, new File(outputDirectoryTextField.getText()));
        }

        // Unlike the output directory, the JDK path is saved as a File every time apply runs.
        PreferencesDecorator.putFile(p, GinipadProperties.JDK_LOCATION, new File(jdkLocationTextField.getText()));
     
        // The classpath list is stored as a whole, replacing any previously stored array.
        PreferencesDecorator.putFileArray(p, GinipadProperties.ADDITIONAL_CLASSPATH, classpathChooser.getElements());

        p.putBoolean(GinipadProperties.SOURCECODE_ASSERT_SUPPORT, enableNewSourcecodeSupportCheckBox.isSelected());
        p.putBoolean(GinipadProperties.ENABLE_ASSERTION, enableAssertCheckBox.isSelected());
        p.putBoolean(GinipadProperties.ENABLE_SYSTEM_ASSERTION, enableSystemAssertCheckBox.isSelected());
    }
    
    public void showChooseOutputDirectory() {
        JFileChooser fileChooser = getFileChooser();
        File file;
        
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // The shared chooser is put into directory mode each time because both browse actions
        // reuse it.
        if (fileChooser.showDialog(this, "Choose Output Directory") == JFileChooser.APPROVE_OPTION)
        {
            file = fileChooser.getSelectedFile();
            
            // A selection that is not an existing directory is replaced by its parent, so a typed
            // name such as /tmp/out/new that does not exist gives /tmp/out.
            if (! file.isDirectory())
            {
                file = file.getParentFile();
            }
            
            outputDirectoryTextField.setText(file.getAbsolutePath());
        }
    }
    
    public void showChooseJdkLocation() {
        JFileChooser fileChooser = getFileChooser();
        File file;
        
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Reuses the shared chooser, which is also put into directory mode here.
        if (fileChooser.showDialog(this, "Locate JKD Directory") == JFileChooser.APPROVE_OPTION)
        {
            file = fileChooser.getSelectedFile();
            
            // Walk up the selected path until a JDK root is found
            while (file != null && ! GinipadLogic.isValidJDKLocation(file))
            {
                file = file.getParentFile();
            }
            
            // Checked again after the loop to tell whether a JDK root was found or the walk
            // reached the top without one.
            if (GinipadLogic.isValidJDKLocation(file))
            {
                jdkLocationTextField.setText(file.getAbsolutePath());
            }
            else
            {
                // Shown when neither the selection nor any of its ancestors is a JDK root; the
                // field keeps its old value.
                JOptionPane.showMessageDialog(this, "It doesn't appear to be a valid path", "JDK not detected", JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Created lazily and kept, so both browse dialogs share it and reopen in the last directory
     * visited.
     */
    private JFileChooser getFileChooser() {
        if (fileChooser == null)
        {
            fileChooser = new JFileChooser();
        }
        
        return fileChooser;
    }
}
