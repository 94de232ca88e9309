package it.jKey.guiComponents.preferencesKit.propertyEditors;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

/**
 * ColorPicker is a JButton that shows the last chosen color.
 * If the button is clicked a JColorChooser will be shown: OK will return the
 * chosen color; CANCEL will return nothing, leaving the previous chosen color.
 */
public class ColorPicker extends JButton {
	
	/**
	 * Each picker owns its icon, and the icon's colour is the picker's selected colour.
	 */
	private BlockIcon blockIcon;
	/**
	 * Static, so every ColorPicker shares one chooser. It is created on first use.
	 */
	private static JColorChooser colorChooser;
	
	/**
	 * Returns a shared JColorChooser Instance.
	 * @return a shared JColorChooser Instance.
	 */
	protected JColorChooser getColorChooser() {
		
		if (ColorPicker.colorChooser == null) {
			ColorPicker.colorChooser = new JColorChooser();
		}
		return ColorPicker.colorChooser;
	}
	
	/**
	 * Creates a ColorPicker without text.
	 */
	public ColorPicker() {
		
		this( "" );
	}
	
	/**
	 * Creates a ColorPicker with the specified text.
	 * @param text the text of this button
	 */
	public ColorPicker(String text) {
		
		super( text );
		// The new icon starts red, so getSelectedColor is red until a colour is set.
		this.blockIcon = new BlockIcon();
		// setta l'icona di default
		this.setIcon( blockIcon );
		// Opaque, so the button paints its own background.
		this.setOpaque(true);
		// Left alignment keeps the colour block at the left edge, ahead of the text.
		this.setHorizontalAlignment( SwingConstants.LEFT );
		
		this.addActionListener( new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// apre un pannello di scelta del colore
				getColorChooser().setColor( getSelectedColor());
				
				// showDialog returns null on Cancel, and the check below keeps the previous
				// colour.
				Color newColor = JColorChooser.showDialog(ColorPicker.this, "Choose Color", getSelectedColor());
				
				if (newColor != null) {
					setSelectedColor( newColor );
				}
			}
		});
	}
	
	/**
	 * Returns the color of this block icon.
	 * @return the color of this block icon 
	 */
	public Color getSelectedColor(){
		
		return this.blockIcon.getColor();
	}
	
	/**
	 * Sets the color of this block icon.
	 * @param color the new color for this block icon
	 */
	public void setSelectedColor(Color color){
		
		this.blockIcon.setColor( color );
		// Only the colour changes and the icon size stays the same, so the layout does not move; the
		// button is painted again with the new block.
		this.validate();
		this.repaint();
	}
	
	/**
	 * Main Method form testing the code and for example purpose.
	 * @param args not used
	 */
	public static void main(String[] args) {
		
		JFrame frame = new JFrame();
		
		ColorPicker picker = new ColorPicker("Color");
		
		picker.setSelectedColor( Color.red );
		
		frame.getContentPane().add( picker );
		frame.pack();
		frame.setVisible(true);
	}
}
