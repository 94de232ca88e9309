/*
 * Thrown when the file filter rejects a file or a file change is vetoed.
 */
package it.jKey.applications.applicationFramework.logic;

public class FileTypeNotSupportedException extends Exception {
}
