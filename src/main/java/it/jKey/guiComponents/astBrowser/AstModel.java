/*
 * Tree model for a source outline: besides TreeModel navigation, it names the compilation unit and
 * rebuilds itself from reader text.
 */
package it.jKey.guiComponents.astBrowser;

import it.jKey.util.ParsingException;

import java.io.Reader;

import javax.swing.tree.TreeModel;

public interface AstModel extends TreeModel {

    public void setCompilationUnitName(String SourceName);

    public void reparse(Reader reader, boolean countErrors,
            boolean showWarnings) throws ParsingException;

}
