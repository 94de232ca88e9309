package it.jKey.util.javaParser;

import it.jKey.util.ParsingException;
import it.jKey.util.TextPosition;
import it.jKey.util.javaParser.syntaxtree.CompilationUnit;

import java.io.Reader;

/**
 * Entry point of the generated Java parser. Each call uses a parser of its own, so a program can
 * parse as many sources as it likes; parse and token errors come out as ParsingException, with
 * the position of the offending token.
 */
public class JavaParserFrontend {

    public static CompilationUnit CompilationUnit(Reader reader) throws ParsingException {
        JavaParser parser = new JavaParser(reader);
        // Columns count characters, as the editor does, also after a tab.
        parser.jj_input_stream.setTabSize(1);
        try {
            return parser.CompilationUnit();
        } catch (ParseException e) {
            Token token = e.currentToken.next;
            throw new ParsingException(e.getMessage(),
                new TextPosition(token.beginLine, token.beginColumn),
                new TextPosition(token.endLine, token.endColumn));
        } catch (TokenMgrError e) {
            TextPosition position = new TextPosition(parser.jj_input_stream.getEndLine(),
                parser.jj_input_stream.getEndColumn());
            throw new ParsingException(e.getMessage(), position, position);
        }
    }
}
