/*
 * Keeps an editable list of classpath entries, both directories and zip or jar files, in a panel.
 * The add buttons sit on the left, a remove button on the right, and a scrollable list in the
 * middle. Each button's listener calls one private method that either opens a shared, lazily built
 * file chooser or removes the selected row, and every path works on the same list model. Owners
 * fill and read the list only through setElements and getElements, which copy File objects in and
 * out as arrays.
 */
package it.jKey.applications.ginipad.ui;

import it.jKey.util.ExampleFileFilter;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileFilter;

public class ClasspathChooser extends JPanel
{
    /**
     * Model behind the visible list; it holds File objects and is the only state that the add,
     * remove, get and set methods touch.
     */
    private DefaultListModel fileListModel;
    private JList fileList;

    private JFileChooser fileChooser;

    private FileFilter jarAndZipFileFilter;

    public ClasspathChooser()
    {
        String[] extensions = { "zip", "jar" };
        jarAndZipFileFilter = new ExampleFileFilter(extensions, "Zip and Jar files");

        final JButton addDirectoryButton = new JButton("Add Directory");
        final JButton addJarButton = new JButton("Add Zip / Jar");
        final JButton removeButton = new JButton("Remove");

        fileListModel = new DefaultListModel();
        fileList = new JList(fileListModel);

        // Single selection means removeEntry only ever has one row to remove, the one
        // getSelectedIndex reports.
        fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(0, 1));

        panel.add(addDirectoryButton);
        panel.add(addJarButton);
        add(BorderLayout.WEST, panel);

        panel = new JPanel();
        panel.setLayout(new GridLayout(0, 1));

        panel.add(removeButton);
        add(BorderLayout.EAST, panel);

        add(BorderLayout.CENTER, new JScrollPane(fileList));

        // Listeners

        addDirectoryButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                promptAddDirectory();
            }
        });

        addJarButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                promptAddJar();
            }
        });

        removeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                removeEntry();
            }
        });
    }

    /**
     * Creates the chooser on first use and reuses it after that, so both add prompts share its
     * last directory and settings.
     */
    private JFileChooser getFileChooser()
    {
        if (fileChooser == null)
        {
            fileChooser = new JFileChooser();
        }

        return fileChooser;
    }

    private void promptAddDirectory()
    {
        JFileChooser fileChooser = getFileChooser();
        File file;
        
        // The mode must be set again on every prompt because promptAddJar switches the shared
        // chooser to FILES_ONLY.
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int option = fileChooser.showDialog(this, "Select Directory");
        file = fileChooser.getSelectedFile();
        
        // Adds only when the dialog is approved, a file is selected and an equal File is not
        // already listed; cancelling or picking a listed path leaves the model unchanged.
        if (option == JFileChooser.APPROVE_OPTION && file != null && ! fileListModel.contains(file))
        {
            fileListModel.addElement(file);
        }
    }

    private void promptAddJar()
    {
        JFileChooser fileChooser = getFileChooser();
        File file;
        
        // After getFileChooser the field and the local refer to the same chooser. The zip/jar
        // filter is added only for this prompt and removed at the end, so the directory prompt
        // never offers it.
        this.fileChooser.addChoosableFileFilter(jarAndZipFileFilter);
        
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int option = fileChooser.showDialog(this, "Select Zip / Jar");
        file = fileChooser.getSelectedFile();
        
        if (option == JFileChooser.APPROVE_OPTION && file != null && ! fileListModel.contains(file))
        {
            fileListModel.addElement(file);
        }
        
        this.fileChooser.removeChoosableFileFilter(jarAndZipFileFilter);
    }
    
    private void removeEntry()
    {
        int selectedIndex = fileList.getSelectedIndex();
        
        // getSelectedIndex returns -1 when nothing is selected, so pressing Remove then changes
        // nothing.
        if (selectedIndex >= 0)
        {
            fileListModel.remove(selectedIndex);
        }
    }

    public File[] getElements()
    {
        // The array is sized from the model so copyInto fills it exactly; an empty list yields a
        // zero-length array.
        File[] elements = new File[fileListModel.size()];
        
        fileListModel.copyInto(elements);
        
        return elements;
    }
    
    public void setElements(File[] elements)
    {
        // Replaces rather than merges: old entries are cleared first, and a null array leaves the
        // list empty. Entries are added as given, without the duplicate check the add prompts
        // apply.
        fileListModel.clear();
        
        if (elements != null)
        {
            for (int i = 0; i < elements.length; i++)
            {
                fileListModel.addElement(elements[i]);
            }
        }
    }
}
