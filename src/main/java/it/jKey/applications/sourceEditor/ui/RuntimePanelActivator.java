/*
 * On each process start, shows the runtime console and asks for keyboard focus on the runtime
 * output panel of the selected document; process termination is ignored.
 */
package it.jKey.applications.sourceEditor.ui;

import it.jKey.applications.sourceEditor.logic.ProcessEvent;
import it.jKey.applications.sourceEditor.logic.ProcessListener;

public class RuntimePanelActivator implements ProcessListener {
    private AbstractSourceEditorUI target;
    public RuntimePanelActivator(AbstractSourceEditorUI target) {
        this.target = target;
    }
    public void processStarted(ProcessEvent evt) {
        target.showRuntimeConsole();
        target.getRuntimeOutputPanelForDocument(
            target.getSourceEditorLogic().getSelectedDocument()).requestFocus();
    }
    public void processTerminated(ProcessEvent evt) {}
}
