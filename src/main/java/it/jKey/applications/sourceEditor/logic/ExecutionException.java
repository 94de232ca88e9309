/*
 * Checked exception that carries only a message and is declared by RuntimeWrapper.execute.
 */
package it.jKey.applications.sourceEditor.logic;

public class ExecutionException extends Exception
{
  public ExecutionException(String message)
  {
    super(message);
  }
}
