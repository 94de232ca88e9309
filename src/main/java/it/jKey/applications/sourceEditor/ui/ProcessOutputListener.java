package it.jKey.applications.sourceEditor.ui;

import it.jKey.applications.sourceEditor.logic.InOutEvent;
import it.jKey.applications.sourceEditor.logic.InOutListener;
import it.jKey.applications.sourceEditor.ui.outputPanels.OutputPanel;

/**
 * This class provides a way to handle the output, error and message
 * lines emitted by
 * the process currently running as an inner client of sourceEditor,
 * which can be either the compiler or the runtime machine. To
 * accomplish this task the source editor application registers a
 * listener as an in/out event listener, and then this listener
 * simply redirects the incoming stuff to a specific output panel.
 *
 */
class ProcessOutputListener implements InOutListener {
    private OutputPanel output;
    public ProcessOutputListener(OutputPanel output) {
        this.output = output;
    }

    /**
     * Each event yields one line, which goes to the panel's matching append method; the event kind
     * alone decides output, error or message.
     */
    public void outputLineEmitted(InOutEvent evt) {
        output.appendOutputLine(evt.readLine());
    }
    public void errorLineEmitted(InOutEvent evt) {
        output.appendErrorLine(evt.readLine());
    }
    public void messageLineEmitted(InOutEvent evt) {
        output.appendMessageLine(evt.readLine());
    }
}
