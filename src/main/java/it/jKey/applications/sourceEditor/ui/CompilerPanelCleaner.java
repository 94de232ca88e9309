/*
 * Empties the compiler console each time a watched process starts, and does nothing when a process
 * ends.
 */
package it.jKey.applications.sourceEditor.ui;

import it.jKey.applications.sourceEditor.logic.ProcessEvent;
import it.jKey.applications.sourceEditor.logic.ProcessListener;

public class CompilerPanelCleaner implements ProcessListener {
    private AbstractSourceEditorUI target;
    public CompilerPanelCleaner(AbstractSourceEditorUI target) {
        this.target = target;
    }
    public void processStarted(ProcessEvent evt) {
        target.clearCompilerConsole();
    }
    public void processTerminated(ProcessEvent evt) {}
}
