/*
 * Modal help window showing a page in a read-only, scrollable JEditorPane. Callers set the page by
 * URL, and a load failure reaches them as an IOException from setPage.
 */
package it.jKey.guiComponents.helpPanel;

import java.awt.Container;
import java.awt.Frame;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class HelpDialog extends JDialog {

    private JEditorPane pane;

    public HelpDialog(Frame owner, String title) {
        super(owner, title, true); // modal
        setSize(500, 500);
        pane = new JEditorPane();
        pane.setEditable(false);
        Container contentPane = getContentPane();
        contentPane.add(new JScrollPane(pane));
    }

    public void setPage(URL url) throws IOException {
        pane.setPage(url);
    }
}
