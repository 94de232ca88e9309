/*
 * Checked exception carrying no message or cause; its only constructor takes no arguments.
 */
package it.jKey.applications.plainTextEditor.logic;

public class OperationAbortedException extends Exception{
  public OperationAbortedException(){
    
  }
}
