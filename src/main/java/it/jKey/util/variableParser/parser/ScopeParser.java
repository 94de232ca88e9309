package it.jKey.util.variableParser.parser;

import it.jKey.util.TextPosition;
import it.jKey.util.javaParser.JavaCharStream;
import it.jKey.util.javaParser.JavaParserConstants;
import it.jKey.util.javaParser.JavaParserTokenManager;
import it.jKey.util.javaParser.Token;
import it.jKey.util.javaParser.TokenMgrError;
import it.jKey.util.variableParser.dataStructure.MutablePackageAndImportDeclarations;
import it.jKey.util.variableParser.dataStructure.MutableScope;
import it.jKey.util.variableParser.dataStructure.OuterScope;
import it.jKey.util.variableParser.dataStructure.PackageAndImportDeclarations;
import it.jKey.util.variableParser.dataStructure.Scope;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the package, the imports and the variables of a Java source from its tokens alone, so
 * that a source that is still being written, and does not parse, can be read too. A lexical
 * error ends the reading where it stands.
 */
public class ScopeParser implements JavaParserConstants {

    /**
     * The package ("" when there is none), the imported classes fully qualified and the imported
     * packages ending in '.'. Closes the reader.
     */
    public static PackageAndImportDeclarations parsePackageAndImportDeclarations(Reader reader) throws IOException {
        MutablePackageAndImportDeclarations declarations = new MutablePackageAndImportDeclarations();
        try {
            List tokens = tokens(reader);
            for (int i = 0; i < tokens.size() && kind(tokens, i) != LBRACE; i++) {
                if (kind(tokens, i) != PACKAGE && kind(tokens, i) != IMPORT) continue;
                StringBuffer name = new StringBuffer();
                int j = i + 1;
                for (; j < tokens.size() && kind(tokens, j) != SEMICOLON; j++) name.append(image(tokens, j));
                if (kind(tokens, i) == PACKAGE) declarations.setDeclaredPackage(name.toString());
                else if (name.toString().endsWith(".*")) declarations.addImportedPackage(name.substring(0, name.length() - 1));
                else declarations.addImportedClass(name.toString());
                i = j;
            }
        } finally {
            reader.close();
        }
        return declarations;
    }

    /**
     * Builds the scopes of a source from the braces of scopeSource, fills them with the fields,
     * parameters and local variables that declarationSource declares, by name and type as
     * written, and returns the innermost scope at position.
     */
    public static Scope parseInnerScope(Reader scopeSource, Reader declarationSource, TextPosition position)
            throws IOException {
        OuterScope outerScope = new OuterScope();
        MutableScope scope = outerScope;
        List tokens = tokens(scopeSource);
        for (int i = 0; i < tokens.size(); i++) {
            if (kind(tokens, i) == LBRACE) {
                scope = scope.openScope(position(tokens, i));
            } else if (kind(tokens, i) == RBRACE && scope != outerScope) {
                scope = scope.closeScope(position(tokens, i));
            }
        }

        tokens = tokens(declarationSource);
        List pending = new ArrayList();
        int depth = 0;
        for (int i = 0; i < tokens.size(); i++) {
            int kind = kind(tokens, i);
            if (kind == LPAREN) depth++;
            if (kind == RPAREN && depth > 0) depth--;
            if (kind == SEMICOLON && depth == 0) pending.clear();
            if (kind == LBRACE) {
                // Parameters of methods, catch clauses and for loops belong to the block after them.
                addFields(outerScope.getMutableInnerScope(position(tokens, i)), pending);
                pending.clear();
                depth = 0;
            }
            int end = typeEnd(tokens, i);
            if (end == -1 || i > 0 && (kind(tokens, i - 1) == DOT || kind(tokens, i - 1) == NEW)) continue;
            StringBuffer type = new StringBuffer();
            for (int j = i; j < end; j++) type.append(image(tokens, j));
            List declared = new ArrayList();
            for (int j = end; declarator(tokens, j); ) {
                j = declare(tokens, j, type.toString(), declared);
                if (depth > 0 || kind(tokens, j) != COMMA) break;
                j++;
            }
            if (depth > 0) {
                pending.addAll(declared);
            } else if (!declared.isEmpty()) {
                MutableScope target = outerScope.getMutableInnerScope(position(tokens, end));
                if (target != outerScope) addFields(target, declared);
            }
        }
        return outerScope.getInnerScope(position);
    }

    /** The index after a type (a primitive or a dotted name, then pairs of brackets), or -1. */
    private static int typeEnd(List tokens, int i) {
        int kind = kind(tokens, i);
        if (isPrimitive(kind)) {
            i++;
        } else if (kind == IDENTIFIER) {
            for (i++; kind(tokens, i) == DOT && kind(tokens, i + 1) == IDENTIFIER; i += 2);
        } else {
            return -1;
        }
        while (kind(tokens, i) == LBRACKET && kind(tokens, i + 1) == RBRACKET) i += 2;
        return i;
    }

    private static boolean isPrimitive(int kind) {
        return kind == BOOLEAN || kind == BYTE || kind == CHAR || kind == SHORT || kind == INT
            || kind == LONG || kind == FLOAT || kind == DOUBLE;
    }

    /** Whether a declared name stands at i: an identifier followed by = ; , ) or [. */
    private static boolean declarator(List tokens, int i) {
        int next = kind(tokens, i + 1);
        return kind(tokens, i) == IDENTIFIER && (next == ASSIGN || next == SEMICOLON || next == COMMA
            || next == RPAREN || next == LBRACKET);
    }

    /** Records the name at i with its type, brackets after the name included; returns the index after. */
    private static int declare(List tokens, int i, String type, List declared) {
        String name = image(tokens, i);
        for (i++; kind(tokens, i) == LBRACKET && kind(tokens, i + 1) == RBRACKET; i += 2) type += "[]";
        declared.add(new String[] { name, type });
        return kind(tokens, i) == ASSIGN ? skipInitializer(tokens, i + 1) : i;
    }

    /** The index of the comma or semicolon that ends an initializer, outside any bracket. */
    private static int skipInitializer(List tokens, int i) {
        int nesting = 0;
        for (; i < tokens.size(); i++) {
            int kind = kind(tokens, i);
            if (kind == LPAREN || kind == LBRACE || kind == LBRACKET) nesting++;
            if (kind == RPAREN || kind == RBRACE || kind == RBRACKET) nesting--;
            if (nesting < 0 || nesting == 0 && (kind == COMMA || kind == SEMICOLON)) break;
        }
        return i;
    }

    private static void addFields(MutableScope scope, List declared) {
        for (int i = 0; i < declared.size(); i++) {
            String[] field = (String[]) declared.get(i);
            scope.addField(field[0], field[1]);
        }
    }

    /** The tokens up to the end of the text, or up to a lexical error. */
    private static List tokens(Reader reader) {
        JavaCharStream stream = new JavaCharStream(reader, 1, 1) {
            {
                setTabSize(1);
            }
        };
        JavaParserTokenManager tokenManager = new JavaParserTokenManager(stream);
        List tokens = new ArrayList();
        try {
            for (Token token = tokenManager.getNextToken(); token.kind != EOF; token = tokenManager.getNextToken()) {
                tokens.add(token);
            }
        } catch (TokenMgrError e) {
            // the rest of the text is not read
        }
        return tokens;
    }

    private static int kind(List tokens, int i) {
        return i < tokens.size() ? ((Token) tokens.get(i)).kind : EOF;
    }

    private static String image(List tokens, int i) {
        return ((Token) tokens.get(i)).image;
    }

    private static TextPosition position(List tokens, int i) {
        Token token = (Token) tokens.get(i);
        return new TextPosition(token.beginLine, token.beginColumn);
    }
}
