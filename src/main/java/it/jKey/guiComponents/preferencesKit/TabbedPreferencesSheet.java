/*
 * Shows child sheets as tabs titled by their keys, and passes reset and apply on to every child in
 * the order the children were added.
 */
package it.jKey.guiComponents.preferencesKit;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.prefs.Preferences;

import javax.swing.JTabbedPane;

public class TabbedPreferencesSheet extends AbstractPreferencesSheet implements SelectablePreferencesSheetContainer{

    private JTabbedPane tab;

    private Collection preferencesSheetList = new ArrayList();

    public TabbedPreferencesSheet(){
	tab = new JTabbedPane();
	setLayout(new BorderLayout());
	add(tab);
    }

    public void addPreferencesSheet(String key, PreferencesSheet sheet){
	// The key becomes the tab title; selecting by key later finds the first tab with that title.
	tab.addTab(key,sheet.getComponent());
	preferencesSheetList.add(sheet);
    }

    public void setSelectedPreferencesSheet(String key){
	// An unknown key gives index -1, which JTabbedPane treats as clearing the selection.
	tab.setSelectedIndex(tab.indexOfTab(key));
    }


    public void reset(Preferences prefs){
	Iterator iterator = preferencesSheetList.iterator();
	while(iterator.hasNext()){
	    PreferencesSheet sheet = (PreferencesSheet)iterator.next();
	    sheet.reset(prefs);
	}
    }

    public void apply(Preferences prefs){
	// Every child writes to the same node, so children using the same preference key overwrite
	// each other, and the last one added wins.
	Iterator iterator = preferencesSheetList.iterator();
	while(iterator.hasNext()){
	    PreferencesSheet sheet = (PreferencesSheet)iterator.next();
	    sheet.apply(prefs);
	}
    }
}
