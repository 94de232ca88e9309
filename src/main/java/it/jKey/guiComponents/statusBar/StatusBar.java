package it.jKey.guiComponents.statusBar;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * The StatusBar class is just a simple set of JLabels in a JPanel.
 * The user of this class can simple set the text of the three
 * text boxes (this.westLabel, this.centerLabel and this.eastLabel).
 * All of the three text boxes will have border that separates 
 * them from the other panels in the application <code>JFrame</code>.
 *
 */
public class StatusBar extends JPanel {
	
	// East, west, center label
	private JLabel eastLabel;
	private JLabel centerLabel;
	private JLabel westLabel;
	
	/**
	 * Make a <code>StatusBar</code> object ready to be added
	 * to another GUI component. As standard all the label are
	 * filled with all spaces.
	 */
	public StatusBar() {
		
		super();
		
		// BorderLayout lets the center label take the remaining width, while east and west keep
		// their text width.
		setLayout( new BorderLayout() );
		
		// Spaces rather than empty text give the labels a text-line height and some width before
		// any text is set.
		this.eastLabel = new JLabel( "    " );
		this.eastLabel.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ) );
		
		this.centerLabel = new JLabel( " " );
		this.centerLabel.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ) );
		
		this.westLabel = new JLabel( "    " );
		this.westLabel.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ) );
		
		// These string constraints match BorderLayout.EAST, CENTER and WEST.
		this.add( "East", eastLabel );
		this.add( "Center", centerLabel );
		this.add( "West", westLabel );
	}
	
	/**
	 * Sets the specified string in the south west text box.
	 * @param text the text for the south west information
	 */
	public void setWestLabelText( String text ) {
		
		// Empty text shrinks the west label to its border.
		this.westLabel.setText( text );
	}
	
	/**
	 * Sets the specified string in the center text box.
	 * @param text the text for the center information
	 */
	public void setCenterLabelText( String text ) {
		
		this.centerLabel.setText( text );
	}
	
	/**
	 * Sets the specified string in the south east text box.
	 * @param text the text for the south east information
	 */
	public void setEastLabelText( String text ) {
		
		this.eastLabel.setText( text );
	}
}
