/*
 * Checks that JavacOutputPanel shows a javac error line as a link in its HTML console and that
 * activating the link reports the source file and row to a LinkToSourceListener. click appends one
 * error line, reads the href of the first anchor in the console's HTMLDocument, and delivers an
 * ACTIVATED HyperlinkEvent with that URL to every hyperlink listener of the pane, as a user's
 * click would. Text written through appendErrorLine and appendOutputLine must appear as written,
 * markup characters included.
 */
package it.jKey.applications.sourceEditor.ui.outputPanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /** Appends the error line and clicks its link as the console reports it: the URL of the href. */
    static LinkEvent click(JavacOutputPanel panel, String errorLine) throws Exception {
        // A one-element array lets the anonymous listener hand the event back, since it may only
        // capture final locals.
        final LinkEvent[] link = new LinkEvent[1];
        panel.addLinkToSourceListener(new LinkToSourceListener() {
            public void linkToSource(LinkEvent linkEvent) {
                link[0] = linkEvent;
            }
        });
        panel.appendErrorLine(errorLine);

        JEditorPane console = console(panel);
        HTMLDocument document = (HTMLDocument) console.getDocument();
        // The iterator starts at the first A tag; each test appends a single error line, so this
        // is that line's link.
        HTMLDocument.Iterator anchors = document.getIterator(HTML.Tag.A);
        String href = (String) ((AttributeSet) anchors.getAttributes()).getAttribute(HTML.Attribute.HREF);
        HyperlinkListener[] listeners = console.getHyperlinkListeners();
        for (int i = 0; i < listeners.length; i++) {
            // new URL throws on an href that is not a well-formed URL, which fails the test.
            listeners[i].hyperlinkUpdate(new HyperlinkEvent(console, HyperlinkEvent.EventType.ACTIVATED, new URL(href)));
        }
        // Stays null if no listener reported a link.
        return link[0];
    }

    static JEditorPane console(JavacOutputPanel panel) {
        // The panel's first child must be a JScrollPane whose viewport shows the console
        // JEditorPane.
        return (JEditorPane) ((JScrollPane) panel.getComponent(0)).getViewport().getView();
    }

    @Test
    public void errorLineLinksToItsFileAndLine() throws Exception {
        // The text before ":12:" is the file and 12 the row to jump to.
        LinkEvent link = click(new JavacOutputPanel(), "/home/user/src/A.java:12: error: ';' expected");
        assertEquals(new File("/home/user/src/A.java"), link.getSourceFile());
        assertEquals(12, link.getLineToJumpIn());
    }

    @Test
    public void markupCharactersAreShownAsWritten() throws Exception {
        JavacOutputPanel panel = new JavacOutputPanel();
        // Angle brackets, an ampersand and double quotes must neither break the HTML nor the
        // link's file and row.
        String error = "/a/A.java:3: error: List<String> & \"int\" differ";
        LinkEvent link = click(panel, error);
        panel.appendOutputLine("<b>out</b>");
        // getText returns the document's plain text, so characters taken as tags would be missing
        // from it.
        String text = console(panel).getDocument().getText(0, console(panel).getDocument().getLength());
        assertTrue(text, text.indexOf(error) != -1);
        // Output lines are shown literally too, tags included.
        assertTrue(text, text.indexOf("<b>out</b>") != -1);
        assertEquals(new File("/a/A.java"), link.getSourceFile());
        assertEquals(3, link.getLineToJumpIn());
    }
}
