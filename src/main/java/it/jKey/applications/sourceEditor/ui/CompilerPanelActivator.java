/*
 * Brings the compiler console into view each time a watched process starts; process termination
 * needs no action here.
 */
package it.jKey.applications.sourceEditor.ui;

import it.jKey.applications.sourceEditor.logic.ProcessEvent;
import it.jKey.applications.sourceEditor.logic.ProcessListener;

public class CompilerPanelActivator implements ProcessListener {
    private AbstractSourceEditorUI target;
    public CompilerPanelActivator(AbstractSourceEditorUI target) {
        this.target = target;
    }
    public void processStarted(ProcessEvent evt) {
        target.showCompilerConsole();
    }
    public void processTerminated(ProcessEvent evt) {}
}
