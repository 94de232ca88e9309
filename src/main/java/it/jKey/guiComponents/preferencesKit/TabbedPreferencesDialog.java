/*
 * A modal dialog that edits one Preferences node through tabbed sheets, with OK, Cancel and Apply
 * buttons. Showing it first resets every sheet from the node. Apply writes every sheet to the node
 * and then notifies listeners. OK applies and hides. Cancel and the window's close button reset
 * the sheets and hide, which discards edits. All sheet work is delegated to an inner
 * TabbedPreferencesSheet.
 */
package it.jKey.guiComponents.preferencesKit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TabbedPreferencesDialog extends JDialog implements PreferencesDialog{


    private SelectablePreferencesSheetContainer tab;
    private Preferences prefs;

    /**
     * Listeners are kept in add order; duplicates stay, and remove drops only the first match.
     */
    private Collection preferencesDialogListenerList = new ArrayList();

    public TabbedPreferencesDialog(JFrame parent, String title, Preferences prefs){
        super(parent, title,true);

	this.prefs = prefs;
	setSize(400,450);
	setResizable(false);
        tab = new TabbedPreferencesSheet();
	// The default close is turned off so that closing the window goes through cancel, the same
	// path as the Cancel button.
	setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

	this.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		 cancel();
		}
	    });

	JButton ok = new JButton("OK");
	ok.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		ok();
	    }
	});

	JButton cancel = new JButton("Cancel");
	cancel.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		cancel();
	    }
	});

	JButton apply = new JButton("Apply");
	apply.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		apply();
	    }
	});
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	buttonPanel.add(ok);
	buttonPanel.add(cancel);
	buttonPanel.add(apply);

	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(tab.getComponent());
	// The tab sheet fills the center and the buttons sit along the bottom, right-aligned.
	getContentPane().add("South", buttonPanel);
    }

    public Component getComponent(){
	return this;
    }

    public void addPreferencesSheet(String key, PreferencesSheet sheet){
	tab.addPreferencesSheet(key,sheet);
	// pack resizes the dialog to fit the new tab, replacing the 400 by 450 size set in the
	// constructor.
	pack();
    }

    public void setSelectedPreferencesSheet(String key){
	tab.setSelectedPreferencesSheet(key);
    }

    public void ok(){
	apply();
	setVisible(false);
    }

    public void cancel(){
	reset(prefs);
	setVisible(false);
    }

    public void apply(){
	apply(prefs);
    }

    public void reset(Preferences prefs){
	tab.reset(prefs);
    }

    /**
     * Listeners are told only after every sheet has written, so they read the new values; they are
     * told even when nothing changed.
     */
    public void apply(Preferences prefs){
	tab.apply(prefs);

	firePreferencesChanged(new PreferencesDialogEvent(this));
    }

    public void showPreferencesDialog(){
	// Sheets are reloaded from the stored node before each showing, so edits left over from an
	// earlier showing do not reappear.
	reset(prefs);
	setVisible(true);
    }

    public void addPreferencesDialogListener(PreferencesDialogListener listener){
	preferencesDialogListenerList.add(listener);
    }

    public void removePreferencesDialogListener(PreferencesDialogListener listener){
	preferencesDialogListenerList.remove(listener);
    }

    protected void firePreferencesChanged(PreferencesDialogEvent evt){
	// Copying to an array lets a listener add or remove listeners during the loop without a
	// ConcurrentModificationException.
	PreferencesDialogListener[] listeners
	    = (PreferencesDialogListener[])preferencesDialogListenerList
	    .toArray(new PreferencesDialogListener[0]);

	for(int i=0;i<listeners.length;i++)
	    listeners[i].preferencesChanged(evt);
    }
}
