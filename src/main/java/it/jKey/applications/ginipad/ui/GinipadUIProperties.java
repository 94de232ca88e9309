/*
 * String keys for the editor and code-format settings kept in java.util.prefs.Preferences. They
 * are shared by GinipadEditorPreferencesSheet, which edits them, and GinipadUI, which applies them
 * to editors and the formatter.
 */
package it.jKey.applications.ginipad.ui;

public interface GinipadUIProperties{
	//Editor
	public static final String EDITOR_KEYWORD_COLOR              = "ginipad.editor.keyword.color";
	public static final String EDITOR_COMMON_WORD_COLOR          = "ginipad.editor.commonWord.color";
	public static final String EDITOR_MULTI_LINE_COMMENT_COLOR   = "ginipad.editor.multilineComment.color";
	public static final String EDITOR_SINGLE_LINE_COMMENT_COLOR  = "ginipad.editor.singlelineComment.color";
	public static final String EDITOR_STRING_LITERAL_COLOR       = "ginipad.editor.stringLiteral.color";
	public static final String EDITOR_CHAR_LITERAL_COLOR         = "ginipad.editor.charLiteral.color";
	public static final String EDITOR_NUMERIC_LITERAL_COLOR      = "ginipad.editor.numericLiteral.color";
	public static final String EDITOR_OPERATOR_COLOR             = "ginipad.editor.operatorColor";
	/**
	 * A boolean key that both the sheet and GinipadUI treat as true when absent.
	 */
	public static final String EDITOR_AUTOCOMPLETITION_ACTIVE    = "ginipad.editor.autocompletition.active";
	
	//Format
	public static final String CODE_FORMAT_INDENT_WIDTH          = "ginipad.codeFormat.indentWidth";
	public static final String CODE_FORMAT_LINE_WRAP             = "ginipad.codeFormat.lineWrap";
	public static final String CODE_FORMAT_COMPACT_STYLE         = "ginipad.codeFormat.compactStyle";

}
