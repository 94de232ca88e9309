/*
 * Declares the source editor's action names as string constants; interface fields are implicitly
 * public, static and final, so the written modifiers add nothing, and implementing classes can use
 * the names unqualified.
 */
package it.jKey.applications.sourceEditor.ui;

/**
 * Simple interface enumerating all the actions available for the sourceEditor.
 *
 */
public interface SourceEditorActions {
    public static final String compileAction = "Compile";
    public static final String execAction = "Run";
    public static final String stopAction = "Stop";
    public static final String formatSourceCodeAction = "Format source code";

    public static final String showTreeAction = "Show - Hide AstBrowser";
    public static final String showConsoleAction = "Show - Hide Console";
    public static final String clearConsoleAction = "Clear Console";
    public static final String fullScreenAction = "Full Screen";
}
