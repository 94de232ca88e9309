package it.jKey.applications.sourceEditor.ui;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.applications.applicationFramework.logic.DocumentList;
import it.jKey.applications.sourceEditor.logic.SourceEditorLogic;
import it.jKey.applications.sourceEditor.ui.outputPanels.LinkEvent;
import it.jKey.applications.sourceEditor.ui.outputPanels.LinkToSourceListener;

import java.io.File;

/**
 * A special class implementing the Listener interface <CODE>LinkToSourceListener</CODE>.
 * In fact, when compiler errors are emitted, the corresponding messages printed in the compiler
 * console contain an hyperlink-like structure which allows the automatic tracking of the related
 * error line: when the user clicks over the link, a new document is opened by the editor (if not
 * already open) and of course the corresponding line (i.e. the offending line) is rendered visible
 * and highlighted.
 * <P>
 * The <CODE>LinkEvent</CODE> objects simply convey the information to correctly reach the right
 * error line.
 *
 */
class ErrorHighlighter implements LinkToSourceListener {
    private AbstractSourceEditorUI ui;
    private SourceEditorLogic sourceEditorLogic;
    public ErrorHighlighter(AbstractSourceEditorUI ui) {
        this.ui = ui;
        this.sourceEditorLogic = ui.getSourceEditorLogic();
    }

    /**
     * Documents are matched by absolute path. An open match is selected and highlighted; otherwise
     * the file is loaded and the line is highlighted in whatever document is then selected. Load
     * or highlight failures are silently dropped.
     */
    public void linkToSource(LinkEvent evt) {
        File sfile = evt.getSourceFile();
        DocumentList documentList = sourceEditorLogic.getDocumentList();
        for (int i = 0; i < documentList.getSize(); i++) {
            DocumentDescriptor desc = documentList.getDocumentAt(i);
            if (sfile.getAbsolutePath()
                .equals(desc.getFile().getAbsolutePath())) {
                documentList.setSelectedDocument(desc);
                sourceEditorLogic.getEditorForDocument(desc)
                    .highlightLine(evt.getLineToJumpIn());
                // Stops at the first match, so the file is never loaded a second time.
                return;
            }
        }
        try {
            sourceEditorLogic.loadDocument(sfile);
            sourceEditorLogic.getEditorForSelectedDocument()
                .highlightLine(evt.getLineToJumpIn());
        } catch (Exception exc) {
        }
    }
}
