/*
 * Paints Java source in a Swing text component, colouring keywords, listed class names, numbers,
 * string and char literals, comments and operators. The factory builds one static table that maps
 * each Java word to KEYWORD and each line of a class-list resource to COMMON_LIBRARY_CLASS, then
 * hands out a JavaView per element. Each view walks the characters of the range it must draw,
 * picks a scanner by the current character, measures the token and draws it with
 * Utilities.drawTabbedText in a colour read from the container's client properties under
 * SyntaxEditorPane keys. Whether a line starts inside a multi-line comment is read from an
 * attribute on the previous paragraph element.
 */
package it.jKey.guiComponents.syntaxEditor;

import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * A factory that creates views for doing java-like syntax highlighting.
 */
public class JavaViewFactory implements ViewFactory {

	/**
	 * Marker values stored in the keyword table; getColorForTokenType compares them by reference,
	 * so entries must hold these exact constants, not equal strings built elsewhere.
	 */
	public static final String KEYWORD = "0";
	public static final String OPERATOR = "1";
	public static final String COMMON_LIBRARY_CLASS = "2";
	/**
	 * Shared by every factory and view; filled by the first constructor call and only read while
	 * painting.
	 */
	private static Map keywordMap = null;

	public JavaViewFactory() {
		// A missing resource gives a null URL, and createKeywordMap then keeps only the Java
		// words.
		URL url = getClass().getResource("/resources/classlist.txt");
		if (keywordMap == null) {
			keywordMap = createKeywordMap(url);
		}
	}

	/**
	 * Builds a new map on each call: Java words first, then resource lines, so a resource line
	 * equal to a keyword, such as "int", overrides it with COMMON_LIBRARY_CLASS.
	 */
	public static Map<String, String> createKeywordMap(URL frequentClasses) {
		HashMap<String, String> keywordMap = new HashMap<String, String>();
		keywordMap.put("package", KEYWORD);
		keywordMap.put("import", KEYWORD);
		keywordMap.put("byte", KEYWORD);
		keywordMap.put("char", KEYWORD);
		keywordMap.put("short", KEYWORD);
		keywordMap.put("int", KEYWORD);
		keywordMap.put("long", KEYWORD);
		keywordMap.put("float", KEYWORD);
		keywordMap.put("double", KEYWORD);
		keywordMap.put("boolean", KEYWORD);
		keywordMap.put("void", KEYWORD);
		keywordMap.put("class", KEYWORD);
		keywordMap.put("interface", KEYWORD);
		keywordMap.put("abstract", KEYWORD);
		keywordMap.put("final", KEYWORD);
		keywordMap.put("private", KEYWORD);
		keywordMap.put("protected", KEYWORD);
		keywordMap.put("public", KEYWORD);
		keywordMap.put("static", KEYWORD);
		keywordMap.put("synchronized", KEYWORD);
		keywordMap.put("volatile", KEYWORD);
		keywordMap.put("transient", KEYWORD);
		keywordMap.put("break", KEYWORD);
		keywordMap.put("case", KEYWORD);
		keywordMap.put("continue", KEYWORD);
		keywordMap.put("default", KEYWORD);
		keywordMap.put("do", KEYWORD);
		keywordMap.put("else", KEYWORD);
		keywordMap.put("for", KEYWORD);
		keywordMap.put("if", KEYWORD);
		keywordMap.put("instanceof", KEYWORD);
		keywordMap.put("new", KEYWORD);
		keywordMap.put("return", KEYWORD);
		keywordMap.put("switch", KEYWORD);
		keywordMap.put("while", KEYWORD);
		keywordMap.put("throw", KEYWORD);
		keywordMap.put("try", KEYWORD);
		keywordMap.put("catch", KEYWORD);
		keywordMap.put("extends", KEYWORD);
		keywordMap.put("finally", KEYWORD);
		keywordMap.put("implements", KEYWORD);
		keywordMap.put("throws", KEYWORD);
		keywordMap.put("this", KEYWORD);
		keywordMap.put("null", KEYWORD);
		keywordMap.put("super", KEYWORD);
		keywordMap.put("true", KEYWORD);
		keywordMap.put("false", KEYWORD);
		keywordMap.put("assert", KEYWORD);

		// Lines are used untrimmed, so one with a trailing space never matches a scanned
		// identifier. A read error is printed and the entries gathered so far are still returned.
		if (frequentClasses != null) {
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(frequentClasses.openStream()));
				String line = null;
				while ((line = br.readLine()) != null) {
					keywordMap.put(line, COMMON_LIBRARY_CLASS);
				}
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return keywordMap;
	}

	/**
	 * Each view created here reads the same static table.
	 */
	public View create(Element elem) {
		return new JavaView(elem);
	}

	class JavaView extends PlainView {

		public JavaView(Element elem) {
			super(elem);
		}

		/**
		 * Renders the given range in the model as normal unselected text.
		 * This is implemented to paint colors based upon the token-to-color
		 * translations.
		 */
		protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
			Document doc = getDocument();
			// p1 is clamped to the document length so getText is never asked for text past the
			// end; the result is the x just after the last drawn character.
			int length = p1 < doc.getLength() ? p1 : doc.getLength();

			return scanParagraph(g, x, y, p0, length - p0);	
		}
		
		/**
		 * Looks at the paragraph holding pos - 1, the line ending just before this one; the first
		 * paragraph, at pos 0, is never inside a comment.
		 */
		private boolean isParagraphInComment(int pos) {
			if (pos > 0) {
				Element rootElement = getDocument().getDefaultRootElement();
				AttributeSet as = 
					rootElement.getElement(
					rootElement.getElementIndex(pos - 1)
					).getAttributes();
				if (as.containsAttribute(
						SyntaxDocument.MultilineCommentAttribute,
						SyntaxDocument.MultilineCommentAttribute)) {
					return true;
				}
			}
			return false;
		}

		private int scanParagraph(Graphics g, int x, int y, int start, int length) throws BadLocationException {
			// Copies the range once so the scanners can index it from start; each token is then
			// fetched again into the line buffer for drawing.
			StringSegment segment = new StringSegment();
			JTextComponent textComp = (JTextComponent) getContainer();

			getDocument().getText(start, length, segment);

			boolean comment = isParagraphInComment(start);
			
			for (int i = 0; i < segment.length();) {
				char ch = segment.charAt(i);
				if (Character.isJavaIdentifierStart(ch) && !comment) {
					String str = scanIdentifier(segment, i);
					// An unknown word gives null, which getColorForTokenType maps to the
					// foreground.
					String token = (String) keywordMap.get(str);
					int size = str.length();
					Color color = getColorForTokenType(token);
					Segment text = getLineBuffer();
					getDocument().getText(start + i, size, text);
					g.setColor(color);
					x = Utilities.drawTabbedText(text, x, y, g, this, start + i);
					i += size;
					continue;
				}
				// Only digit runs count: in "3.14" the 3 and 14 are numbers and the dot is plain
				// text, and in "0x1F" only the 0 is, with "x1F" scanned as an identifier.
				if (Character.isDigit(ch) && !comment) {
					String str = scanNumericLiteral(segment, i);
					int size = str.length();
					Color color = (Color) textComp.getClientProperty( SyntaxEditorPane.NUMERIC_LITERAL_COLOR );
					Segment text = getLineBuffer();
					getDocument().getText(start + i, size, text);
					g.setColor(color);
					x = Utilities.drawTabbedText(text, x, y, g, this, start + i);
					i += size;
					continue;
				}
				if (ch == '\"' && !comment) {
					int size = scanStringLiteral(segment, i);
					Segment text = getLineBuffer();
					getDocument().getText(start + i, size, text);
					g.setColor((Color) textComp.getClientProperty( SyntaxEditorPane.STRING_LITERAL_COLOR ));
					x = Utilities.drawTabbedText(text, x, y, g, this, start + i);
					i += size;
					continue;
				}
				if (ch == '\'' && !comment) {
					int size = scanCharLiteral(segment, i);
					Segment text = getLineBuffer();
					getDocument().getText(start + i, size, text);
					g.setColor((Color) textComp.getClientProperty( SyntaxEditorPane.CHAR_LITERAL_COLOR ));
					x = Utilities.drawTabbedText(text, x, y, g, this, start + i);
					i += size;
					continue;
				}
				if (isSingleLineCommentStart(segment, i) && !comment) {
					int size = scanSingleLineComment(segment, i);
					Segment text = getLineBuffer();
					getDocument().getText(start + i, size, text);
					g.setColor((Color) textComp.getClientProperty( SyntaxEditorPane.SINGLE_LINE_COMMENT_COLOR ));
					x = Utilities.drawTabbedText(text, x, y, g, this, start + i);
					i += size;
					continue;
				}
				// Inside a comment carried over from an earlier line, the closing pair is drawn in
				// comment colour and normal scanning resumes after it.
				if (isMultiLineCommentEnd(segment, i) && comment) {
					Segment text = getLineBuffer();
					getDocument().getText(start + i, 2, text);
					g.setColor((Color) textComp.getClientProperty( SyntaxEditorPane.MULTI_LINE_COMMENT_COLOR ));
					x = Utilities.drawTabbedText(text, x, y, g, this, start + i);
					comment = false;
					i += 2;
					continue;
				}
				// A comment opened here is drawn to its close or the end of the range; the flag is
				// not set, so later lines rely on the paragraph attribute.
				if (isMultiLineCommentStart(segment, i)) {
					int size = scanMultiLineComment(segment, i);
					Segment text = getLineBuffer();
					getDocument().getText(start + i, size, text);
					g.setColor((Color) textComp.getClientProperty( SyntaxEditorPane.MULTI_LINE_COMMENT_COLOR ));
					x = Utilities.drawTabbedText(text, x, y, g, this, start + i);
					i += size;
					continue;
				}
				if (isOperator(ch) && !comment) {
					Color color = (Color) textComp.getClientProperty( SyntaxEditorPane.OPERATOR_COLOR );
					Segment text = getLineBuffer();
					getDocument().getText(start + i, 1, text);
					g.setColor(color);
					x = Utilities.drawTabbedText(text, x, y, g, this, start + i);
					i++;
					continue;
				}
				// One-character fallback: comment colour while inside a carried-over comment,
				// otherwise the foreground.
				Color color;
				if (comment){
					color = (Color) textComp.getClientProperty( SyntaxEditorPane.MULTI_LINE_COMMENT_COLOR );
				}  else {
					color = textComp.getForeground();
				}
				Segment text = getLineBuffer();
				getDocument().getText(start + i, 1, text);
				g.setColor(color);
				x = Utilities.drawTabbedText(text, x, y, g, this, start + i);
				i++;
			}
			return x;
		}

		private Color getColorForTokenType(String token) {
			JTextComponent textComp = (JTextComponent) getContainer();
			// Reference comparison works because the table stores these constants themselves; null
			// or any other value falls to the foreground.
			if (token == KEYWORD) {
				return (Color) textComp.getClientProperty( SyntaxEditorPane.KEYWORD_COLOR );
			} else if (token == COMMON_LIBRARY_CLASS) {
				return (Color) textComp.getClientProperty( SyntaxEditorPane.COMMON_WORD_COLOR );
			} else {
				return textComp.getForeground();
			}
		}

		private boolean isSingleLineCommentStart(StringSegment segment, int i) {
			int size = segment.length();
			char ch = segment.charAt(i);

			if (ch == '/' && i + 1 < size && segment.charAt(i + 1) == '/') {
				return true;
			}
			return false;
		}

		/**
		 * Returns the length up to, not including, a newline, or to the end of the range.
		 */
		private int scanSingleLineComment(StringSegment segment, int i) {
			int size = segment.length() - i;
			int next = 0;

			while (next < size) {
				char nextChar = segment.charAt(i + next);
				switch (nextChar) {
				case '\n':
					return next;
				default:
					next++;
				}
			}
			return next;
		}

		private boolean isMultiLineCommentStart(StringSegment segment, int i) {
			int size = segment.length();
			char ch = segment.charAt(i);

			if (ch == '/' && i + 1 < size && segment.charAt(i + 1) == '*') {
				return true;
			}
			return false;
		}

		private boolean isMultiLineCommentEnd(StringSegment segment, int i) {
			int size = segment.length();
			char ch = segment.charAt(i);

			if (ch == '*' && i + 1 < size && segment.charAt(i + 1) == '/') {
				return true;
			}
			return false;
		}

		private int scanMultiLineComment(StringSegment segment, int i) {
			int size = segment.length() - i;
			int endScan = 0;
			boolean star = false;

			while (endScan < size) {
				final char nextChar = segment.charAt(i + endScan);
				if (star && nextChar == '/') {
					return endScan + 1;
				} else {
					star = false;
				}
				switch (nextChar) {
				case '\n':
					return endScan;
				case '*':
					star = true;
					break;
				}
				endScan++;
			}
			return endScan;
		}

		/**
		 * Starts after the opening quote and toggles the backslash flag so a doubled backslash
		 * escapes nothing. For "a\"b" with both quotes, the quote at offset 3 follows a backslash
		 * and is skipped, and the one at 5 returns 6.
		 */
		private int scanStringLiteral(StringSegment segment, int index) {
			int endScan = 1;
			int size = segment.length() - index;
			boolean backslash = false;

			while (endScan < size) {
				char nextChar = segment.charAt(index + endScan);
				if (nextChar == '\\') {
					// an escaped backslash does not escape the next char
					backslash = !backslash;
				} else {
					if (nextChar == '\n') {
						return endScan;
					} else if (nextChar == '\"' && !backslash) {
						return endScan + 1; 
					}
					if (backslash == true) {
						backslash = false;
					}
				}
				endScan++;
			}
			// endScan is size
			return endScan;
		}

		/**
		 * Same rules as scanStringLiteral with a single quote as delimiter, so 'a' returns 3.
		 */
		private int scanCharLiteral(StringSegment segment, int index) {
			int endScan = 1;
			int size = segment.length() - index;
			boolean backslash = false;

			while (endScan < size) {
				char nextChar = segment.charAt(index + endScan);
				if (nextChar == '\\') {
					// an escaped backslash does not escape the next char
					backslash = !backslash;
				} else {
					if (nextChar == '\n') {
						return endScan;
					} else if (nextChar == '\'' && !backslash) {
						return endScan + 1; 
					}
					if (backslash == true) {
						backslash = false;
					}
				}
				endScan++;
			}
			// endScan is size
			return endScan;
		}

		/**
		 * index is relative to the segment, and toString yields only the segment's characters, so
		 * the substring indices line up.
		 */
		private String scanIdentifier(StringSegment segment, int index) {
			int size = segment.length() - index;
			int endScan = 0;
			String text = segment.toString();

			if (!Character.isJavaIdentifierStart(text.charAt(index))) {
				return "";
			}
			endScan = 1;
			while (endScan < size) {
				if (!Character.isJavaIdentifierPart(text.charAt(index + endScan))) {
					break;
				}
				endScan++;
			}
			return text.substring(index, index + endScan);
		}

		private String scanNumericLiteral(StringSegment segment, int index) {
			int endIndex = segment.length();
			int currIndex = 0;
			String text = segment.toString();

			while (currIndex < (endIndex - index)) {
				if (!Character.isDigit(text.charAt(index + currIndex))) {
					break;
				}
				currIndex++;
			}
			return text.substring(index, index + currIndex);
		}

		/**
		 * Thirteen single characters, each drawn alone, so "+=" becomes two operator tokens.
		 */
		private boolean isOperator(char ch) {
			if (ch == '-' || ch == '+' || ch == '*' || ch == '/' || ch == '<'
					|| ch == '>' || ch == '!' || ch == '~' || ch == '%' || ch == '^'
					|| ch == '&' || ch == '|' || ch == '=') {
				return true;
			}
			return false;
		}
	}
}
