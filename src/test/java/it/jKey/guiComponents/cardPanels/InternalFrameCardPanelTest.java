/*
 * Checks that InternalFrameCardPanel, which places each card in a JInternalFrame, keeps its
 * selected card in step with the frame the desktop activates.
 */
package it.jKey.guiComponents.cardPanels;

import static org.junit.Assert.assertEquals;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.junit.Test;

/** The documents of the MDI mode, one internal frame a card. */
public class InternalFrameCardPanelTest {

    @Test
    public void frameActivatedByTheUserIsTheSelectedCard() {
        InternalFrameCardPanel panel = new InternalFrameCardPanel();
        JPanel first = new JPanel();
        JPanel second = new JPanel();
        // Cards are added with a title, a component and a key.
        panel.addCard("First", first, "first");
        panel.addCard("Second", second, "second");
        // After two adds the first card is still the selected one.
        assertEquals("first", panel.getSelectedCardKey());

        // the user clicks the second frame: the desktop activates it
        JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, second);
        // Every internal frame listener gets the activation event by hand, as the desktop delivers
        // it on a click.
        InternalFrameListener[] listeners = frame.getInternalFrameListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].internalFrameActivated(new InternalFrameEvent(frame, InternalFrameEvent.INTERNAL_FRAME_ACTIVATED));
        }
        // Activation alone changes both the selected key and the selected component.
        assertEquals("second", panel.getSelectedCardKey());
        assertEquals(second, panel.getSelectedCard());
    }
}
