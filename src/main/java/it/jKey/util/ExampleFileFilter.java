/*
 * Keeps its extensions in lower case and lowers the part of a file name after the last dot before
 * looking it up, so an added "java" matches "Main.JAVA"; the description is what the chooser shows
 * for this filter.
 */
package it.jKey.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that accepts folders and the files whose extension is one of its own,
 * compared without regard to case.
 */
public class ExampleFileFilter extends FileFilter {

    private List extensions = new ArrayList();

    private String description = "";

    public ExampleFileFilter() {
    }

    public ExampleFileFilter(String[] extensions, String description) {
        for (int i = 0; i < extensions.length; i++) addExtension(extensions[i]);
        setDescription(description);
    }

    public void addExtension(String extension) {
        extensions.add(extension.toLowerCase());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean accept(File file) {
        if (file.isDirectory()) return true;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A name without a dot is refused, and "archive.tar.gz" is tested as "gz", since only the
        // text after the last dot counts.
        return dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase());
    }
}
