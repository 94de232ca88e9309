/*
 * Provides a plain text console in which every output, error and message line looks the same, and
 * each key the user types is passed on to InputPanelListeners. Its document only ever grows or
 * shrinks at its end, and a document listener keeps the caret there so the newest text stays in
 * view.
 */
package it.jKey.applications.sourceEditor.ui.outputPanels;

import it.jKey.util.TextComponentDecorator;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.EventHandler;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class DefaultOutputPanel extends OutputPanel implements InputPanel{
	
	private Collection listenerList=new ArrayList();
	
	public DefaultOutputPanel() {
		super();
		setLayout(new BorderLayout());
		
		// InputPanelDocument forces every insertion to the end and every removal to the last
		// character, so output already shown cannot be edited in place.
		console=new JTextArea(new InputPanelDocument());
		
		console.setFont(getFont());
		console.setBackground(getBackground());
		console.setForeground(getForeground());
		
		// Each listener copies the panel's new property value to the console by reading it from
		// the event source.
		addPropertyChangeListener("background",EventHandler.create(PropertyChangeListener.class,console,"background","source.background"));
		addPropertyChangeListener("foreground",EventHandler.create(PropertyChangeListener.class,console,"foreground","source.foreground"));
		addPropertyChangeListener("font",EventHandler.create(PropertyChangeListener.class,console,"font","source.font"));	
		
		TextComponentDecorator.addDocumentListener(console,new DocumentListener(){

			public void changedUpdate(DocumentEvent e) {}
		
			public void insertUpdate(DocumentEvent e) {
				console.setCaretPosition(e.getDocument().getLength());
			}
		
			public void removeUpdate(DocumentEvent e) {
				console.setCaretPosition(e.getDocument().getLength());
			}
			
		});
		
		// Listeners receive input one character per typed key, for example "a" for the a key.
		console.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
			public void keyTyped(KeyEvent e){
				fireStringInserted(new InputPanelEvent(DefaultOutputPanel.this,String.valueOf(e.getKeyChar())));
			}
		});
		

		add(new JScrollPane(console));
	}
	/**
	 * A fresh InputPanelDocument replaces the old one instead of removing the text, since remove
	 * here deletes only one character per call.
	 */
	public void clearPanel() {
		console.setDocument(new InputPanelDocument());
	}
	/**
	 * Insertion at the document length is always a valid offset, so the caught
	 * BadLocationException is ignored.
	 */
	private void appendLine(String s){
		try {
			Document doc=console.getDocument();
			doc.insertString(doc.getLength(),s+"\n",null);
			console.setCaretPosition(doc.getLength()); 
		} catch (BadLocationException e) {
		} 

	}
	public void appendMessageLine(String s) {
		appendLine(s);
	}
	public void appendOutputLine(String s) {
		appendLine(s);
	}
	public void appendErrorLine(String s) {
		appendLine(s);
	}
	/* text is always appended at the end and only the last character can be removed */
	class InputPanelDocument extends PlainDocument{
		public void insertString(int offs, String str, AttributeSet a)	throws BadLocationException {
			super.insertString(getLength(),str,a);
		}
		/**
		 * Offset and length are ignored: deleting a selection of five characters removes just the
		 * last character of the document.
		 */
		public void remove(int offs,int len) throws BadLocationException{
			super.remove(getLength()-1,1);
		}
	}
	public void addInputPanelListener(InputPanelListener listener) {
		listenerList.add(listener);
	}
	public void removeInputPanelListener(InputPanelListener listener) {
		listenerList.remove(listener);
	}
	protected void fireStringInserted(InputPanelEvent event) {
		for (Iterator i=listenerList.iterator();i.hasNext();){
			((InputPanelListener)i.next()).stringInserted(event);
		}
	}
	JTextComponent console;

}
