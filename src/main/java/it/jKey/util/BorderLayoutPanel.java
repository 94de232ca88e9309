package it.jKey.util;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel that by default is set up with a {@link BorderLayout}.
 */
public class BorderLayoutPanel extends JPanel {
    
    /**
     * Creates a {@link BorderLayoutPanel} filled with the specified
     * {@link Component}s in the corresponding position.
     * @param north the north {@link Component}.
     * @param center the center {@link Component}.
     * @param south the south {@link Component}.
     * @param west the west {@link Component}.
     * @param east the east {@link Component}.
     */
    public BorderLayoutPanel(Component north, Component center, Component south,
        Component west, Component east) {
     
        // Passing null for any position leaves that region of the layout empty.
        setLayout(new BorderLayout());
        
        if (north != null)
            add(BorderLayout.NORTH, north);
            
        if (center != null)
            add(BorderLayout.CENTER, center);
        
        if (south != null)
            add(BorderLayout.SOUTH, south);
            
        if (west != null)
            add(BorderLayout.WEST, west);
            
        if (east != null)
            add(BorderLayout.EAST, east);                
        
    }
    
    /**
     * Creates a {@link BorderLayoutPanel} without any {@link Component}s.
     */
    public BorderLayoutPanel() {
        // A panel with an empty border layout; components can be added later through the normal
        // add methods.
        this(null, null, null, null, null);
    }
    
    /**
     * Creates a {@link BorderLayoutPanel} filled with the specified
     * {@link Component}s in the corresponding position.
     * @param north the north {@link Component}.
     * @param south the south {@link Component}.
     */
    public BorderLayoutPanel(Component north, Component south) {
        // The argument order here is north then south. The five-argument constructor takes north,
        // center, south, west, east.
        this(north, null, south, null, null);
    }
    
    /**
     * Creates a {@link BorderLayoutPanel} filled with the specified
     * {@link Component}s in the corresponding position.
     * @param west the west {@link Component}.
     * @param center the center {@link Component}.
     * @param east the east {@link Component}.
     */
    public BorderLayoutPanel(Component west, Component center, Component east) {
        // The argument order here is west, center, east, which is not the order the five-argument
        // constructor uses.
        this(null, center, null, west, east);
    }
    
}
