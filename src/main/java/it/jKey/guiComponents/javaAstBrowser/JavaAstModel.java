/*
 * Turns Java source into the browser's tree: _parse parses the reader into a compilation-unit
 * tree, sets the visitor's flags and lets the visitor fill the model's root.
 */
package it.jKey.guiComponents.javaAstBrowser;

import it.jKey.guiComponents.astBrowser.AbstractAstModel;
import it.jKey.guiComponents.astBrowser.RootNode;
import it.jKey.util.ParsingException;
import it.jKey.util.declarationParser.ParserFrontend;
import it.jKey.util.declarationParser.syntaxTree.CompilationUnitNode;

import java.io.Reader;

public class JavaAstModel extends AbstractAstModel{

    /**
     * One visitor is reused across parses, so its flags are set again on every call, before
     * accept.
     */
    private ClassVisitor classVisitor = new ClassVisitor();

    protected RootNode createRootNode(){
	return super.createRootNode();
    }

    protected void _parse(Reader r, boolean visitField, boolean visitOperation) throws ParsingException{
	CompilationUnitNode root = ParserFrontend.parse(r);
	classVisitor.setVisitField(visitField);
	classVisitor.setVisitOperation(visitOperation);
	// The visitor casts this root to MutableSourceElement, so any other root type fails with a
	// ClassCastException.
	root.accept(classVisitor,getRoot());
    }

}
