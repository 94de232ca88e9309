package it.jKey.guiComponents.preferencesKit.propertyEditors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * BlockIcon represents a simple icon class.
 * The icon drawn by this class is a square-shaped figure. 
 * You can set the color and the size of this icon.
 * The figure and the button are drawn depending of the status, enabled/disabled.
 */
public class BlockIcon implements Icon {
    
    // block size
    private int size;
    
    // block color
    private Color color;

	
    /**
     * Creates a BlockIcon, selecting red as default color.
     */
    public BlockIcon() {
        // Red at the default size of 20 pixels.
        this(Color.RED);
    }

    /**
     * Creates a BlockIcon, selecting the color passed as input.
     * @param color the color chosen for this icon
     */
    public BlockIcon(Color color) {
        this(color, 20);
    }
    
    /**
     * Creates a BlockIcon, selecting the color passed as input and the size, expressed in pixels.
     * @param color the color for this icon
     * @param size the size in pixels
     */
    public BlockIcon(Color color, int size) {
        this.color = color;
        // One value serves as both width and height, so the icon is always square.
        this.size = size;
    }
    
    /**
     * Returns the height this icon uses.
     * @return the height this BlockIcon is set
     */
    public int getIconHeight() {
        return size;
    }
    
    /**
     * Returns the width this icon uses.
     * @return the width this BlockIcon is set
     */
    public int getIconWidth() {
        return size;
    }
    
    /**
     * Sets the color of this block icon.
     * @param color the new color for this block icon
     */
    public void setColor(Color color){
        this.color = color;
    }
    
    /**
     * Returns the color of this block icon.
     * @return the color of this block icon 
     */
    public Color getColor(){
        return this.color;
    }
    
    /**
     * Paints this icon.
     * @param c the component to use for painting
     * @param g graphics context for colors, paint and so on
     * @param x the x starting point (upper left corner) to draw this icon
     * @param y the y starting point (upper left corner) to draw this icon
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // A disabled component gets a darker shade of the same colour. The colour must not be null
        // here, since darker() is called on it.
        if (c.isEnabled()) {
            g.setColor( this.color );
        }
        else {
            g.setColor( this.color.darker() );
        }
        g.fillRect(x, y, this.size, this.size);
        // The outline is drawn after the fill so it sits on top. draw3DRect with false gives a
        // lowered edge and covers size + 1 pixels, so a 20-pixel icon's outline reaches 21 pixels.
        g.setColor( Color.BLACK );
        g.draw3DRect(x, y, this.size, this.size, false);
    }
    
    /**
     * Main Method form testing the code and for example purpose.
     * @param args not used
     */
    public static void main(String args[]){
        // Demo only: a button with text and a 20-pixel red block.
        JFrame frame = new JFrame();
        frame.setSize(100, 100);
        BlockIcon icon = new BlockIcon(Color.RED, 20);
        JButton button = new JButton("Hello!",icon);
        frame.getContentPane().add(button);
        frame.setVisible(true);
    }
}
