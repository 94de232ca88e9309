/*
 * Thrown by loadDocument when the file's absolute path is already open.
 */
package it.jKey.applications.applicationFramework.logic;

public class AlreadyOpenedException extends Exception {
}
