/*
 * Receives the lines a RunningProcess emits, split into output, error and message channels.
 */
package it.jKey.applications.sourceEditor.logic;

public interface InOutListener
{
  void outputLineEmitted(InOutEvent ev);
  void errorLineEmitted(InOutEvent ev);
  void messageLineEmitted(InOutEvent ev);
}
