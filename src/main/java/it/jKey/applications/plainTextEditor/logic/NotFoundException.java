/*
 * Checked exception, with no message, signalling that a searched string has no match.
 */
package it.jKey.applications.plainTextEditor.logic;

public class NotFoundException extends Exception{
  public NotFoundException(){
    
  }
}
