package it.jKey.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A splash window to display during application startup.
 */
public class SplashWindow extends JWindow {
    
    /**
     * Creates a splash window.
     * @param imageFile the image file to display in the slash window.
     * @param f the parent frame.
     * @param pause the time to elapse before the slash window disappears.
     */
    public SplashWindow(final String imageFile, final Frame f, final int pause) {
        
        // Create the JWindow.
        super(f);
        
        JLabel label = new JLabel(new ImageIcon(imageFile));
        getContentPane().add(label, BorderLayout.CENTER);
        
        // Packing first sizes the window to the image before it is centered.
        pack();

        // Center the window.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension labelSize = label.getPreferredSize();
        // Centers the window using the label's preferred size. For example, a 1024x768 screen and
        // a 400x300 image put the corner at (312, 234).
        setLocation(screenSize.width / 2 - labelSize.width / 2,
            screenSize.height / 2 - labelSize.height / 2);

        // Defines the hiding action.
        final Runnable closerRunner = new Runnable() {
            public void run() {
                setVisible(false);
                dispose();
            }
        };
        
        // Defines the sleep action.
        Runnable sleeperRunner = new Runnable() {
            // Sleeping runs on a separate thread so that the constructor returns at once and the
            // event thread stays free.
            public void run() {
                try {
                    Thread.sleep(pause);
                    // Hiding and disposing run on the event thread, as Swing requires. The
                    // sleeping thread waits for them to finish.
                    SwingUtilities.invokeAndWait(closerRunner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        
        // Shown before the timer thread starts, so the pause is counted from when the window
        // appears.
        setVisible(true);

        // Launches the sleep action.
        Thread splashThread = new Thread(sleeperRunner, "SplashThread");
        splashThread.start();
    }

}
