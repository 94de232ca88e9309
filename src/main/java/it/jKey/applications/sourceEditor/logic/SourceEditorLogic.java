/*
 * Adds compiling and running to the text editor logic. One CompilerWrapper is shared by all
 * documents, while each open document gets its own RuntimeWrapper, created when the document is
 * installed and stopped when it is uninstalled. The compile, run and stop commands act on the
 * selected document and return without effect while no document is open. Subclasses supply the
 * concrete compiler and runtime through the two factory methods.
 */
package it.jKey.applications.sourceEditor.logic;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.applications.plainTextEditor.logic.TextEditorLogic;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class SourceEditorLogic extends TextEditorLogic
{
  /**
   * runtimeMap maps each installed DocumentDescriptor to its RuntimeWrapper.
   */
  private Map compilerMap, runtimeMap;
  private CompilerWrapper compiler;
  
  protected void _installProgramDomainComponents()
  {
    super._installProgramDomainComponents();
    compilerMap = new HashMap();
    runtimeMap = new HashMap();
    // Both maps must exist before any document is installed, because _installComponentsForDocument
    // puts entries into runtimeMap.
    compiler = createCompiler();
  }
  
  protected void _installListeners()
  {
    super._installListeners();
  }
  
  protected abstract CompilerWrapper createCompiler();
  protected abstract RuntimeWrapper createRuntime();
  
  public CompilerWrapper getCompiler() { return compiler; }
  public RuntimeWrapper getRuntimeForDocument(DocumentDescriptor sourceDd) { return (RuntimeWrapper)runtimeMap.get(sourceDd); }
  
  protected void _installComponentsForDocument(DocumentDescriptor sourceDd)
  {
    super._installComponentsForDocument(sourceDd);
    RuntimeWrapper runtime = createRuntime();
    runtimeMap.put(sourceDd, runtime);
  }
  
  protected void _uninstallComponentsForDocument(DocumentDescriptor sourceDd)
  {
    super._uninstallComponentsForDocument(sourceDd);
    RuntimeWrapper runtime = (RuntimeWrapper)runtimeMap.remove(sourceDd);
    // Stops the removed runtime so that work started for the closed document does not keep
    // running.
    runtime.stopProcessing();
  }
  
  public void compileDocument() throws CompileException, IOException
  {
    // With an empty document list there is no selected document, so the command is skipped.
    if(getDocumentList().getSize() == 0) return;
    DocumentDescriptor sourceDd = getSelectedDocument();
    CompilerWrapper compiler = getCompiler();
    compiler.compile(sourceDd, getPreferences());
  }

  public void execDocument() throws ExecutionException, IOException
  {
    if(getDocumentList().getSize() == 0) return;
    DocumentDescriptor sourceDd = getSelectedDocument();
    getRuntimeForDocument(sourceDd).execute(sourceDd, getPreferences());
  }

  public void stopCompiler()
  {
    if(getDocumentList().getSize() == 0) return;
    // Stops the shared compiler as a whole, whichever document is selected.
    getCompiler().stopProcessing();
  }

  public void stopProcessing()
  {
    if(getDocumentList().getSize() == 0) return;
    DocumentDescriptor sourceDd = getSelectedDocument();
    getRuntimeForDocument(sourceDd).stopProcessing();
  }
}
