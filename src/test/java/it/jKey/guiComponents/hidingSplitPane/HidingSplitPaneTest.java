/*
 * Checks that HidingSplitPane adds a new right component to itself while its left side is hidden.
 */
package it.jKey.guiComponents.hidingSplitPane;

import static org.junit.Assert.assertSame;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.junit.Test;

public class HidingSplitPaneTest {

    @Test
    public void componentInstalledWhileTheOtherSideIsHiddenIsShown() {
        HidingSplitPane pane = new HidingSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JPanel(), new JPanel());
        // Hides the left side before the right component is replaced.
        pane.setLeftComponentVisible(false);
        JPanel right = new JPanel();
        pane.setRightComponent(right);
        // A parent of pane proves the component was installed, not only recorded.
        assertSame(pane, right.getParent());
    }
}
