package it.jKey.applications.applicationFramework.logic;

//Exception raised when file is like untitled and trying to save it without name
public class UndeclaredFileException extends Exception {
}
