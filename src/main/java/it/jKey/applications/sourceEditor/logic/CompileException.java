/*
 * Checked exception that carries only a message and is declared by CompilerWrapper.compile.
 */
package it.jKey.applications.sourceEditor.logic;

public class CompileException extends Exception
{
  public CompileException(String message)
  {
    super(message);
  }
}
