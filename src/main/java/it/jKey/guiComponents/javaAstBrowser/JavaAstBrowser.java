/*
 * A tree browser built on a model that fills its tree from parsed Java declarations.
 */
package it.jKey.guiComponents.javaAstBrowser;

import it.jKey.guiComponents.astBrowser.AstBrowser;

public class JavaAstBrowser extends AstBrowser{

    public JavaAstBrowser(){
	super(new JavaAstModel());
    }
}
