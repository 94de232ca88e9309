package it.jKey.applications.sourceEditor.ui.outputPanels;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.Test;

public class JavacOutputPanelTest {

    @Test
    public void errorLineLinksToItsFileAndLine() throws Exception {
        JavacOutputPanel panel = new JavacOutputPanel();
        final LinkEvent[] link = new LinkEvent[1];
        panel.addLinkToSourceListener(new LinkToSourceListener() {
            public void linkToSource(LinkEvent linkEvent) {
                link[0] = linkEvent;
            }
        });
        panel.appendErrorLine("/home/user/src/A.java:12: error: ';' expected");

        // The click as the console reports it: the URL of the link's href.
        JEditorPane console = (JEditorPane) ((JScrollPane) panel.getComponent(0)).getViewport().getView();
        HTMLDocument document = (HTMLDocument) console.getDocument();
        HTMLDocument.Iterator anchors = document.getIterator(HTML.Tag.A);
        String href = (String) ((AttributeSet) anchors.getAttributes()).getAttribute(HTML.Attribute.HREF);
        HyperlinkListener[] listeners = console.getHyperlinkListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].hyperlinkUpdate(new HyperlinkEvent(console, HyperlinkEvent.EventType.ACTIVATED, new URL(href)));
        }
        assertEquals(new File("/home/user/src/A.java"), link[0].getSourceFile());
        assertEquals(12, link[0].getLineToJumpIn());
    }
}
