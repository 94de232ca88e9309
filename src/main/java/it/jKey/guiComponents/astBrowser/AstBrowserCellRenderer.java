/*
 * Draws each tree node as its text plus an icon chosen by the node's SourceElement type, using
 * five icons loaded from the classpath that setters can replace. It sets the label state itself
 * instead of calling the superclass method: text, text color, icon or disabled icon, orientation,
 * and the selection and focus flags that DefaultTreeCellRenderer reads when painting. The same
 * component is returned for every cell, as Swing renderers do.
 */
package it.jKey.guiComponents.astBrowser;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class AstBrowserCellRenderer extends DefaultTreeCellRenderer {

    private Icon compilationUnitIcon;

    private Icon classIcon;

    private Icon operationIcon;

    private Icon fieldIcon;

    private Icon interfaceIcon;

    public AstBrowserCellRenderer() {
	// Each path is resolved with Class.getResource, so the images must be packaged under /icons on
	// the classpath.
	setCompilationUnitIcon(new ImageIcon(getClass().getResource("/icons/GinipadSmallIcon.gif")));  //$NON-NLS-1$
	setClassIcon(new ImageIcon(getClass().getResource("/icons/class.gif"))); //$NON-NLS-1$
	setOperationIcon(new ImageIcon(getClass().getResource("/icons/operation.gif"))); //$NON-NLS-1$
	setFieldIcon(new ImageIcon(getClass().getResource("/icons/field.gif"))); //$NON-NLS-1$
	setInterfaceIcon(new ImageIcon(getClass().getResource("/icons/interface.gif"))); //$NON-NLS-1$
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // JTree.convertValueToText uses the node's toString, which is the signature, or the source
        // name for the root.
        String stringValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);
        this.hasFocus = hasFocus;
        setText(stringValue);
        if (sel) {
            setForeground(getTextSelectionColor());
        } else {
            setForeground(getTextNonSelectionColor());
        }
        // Every node must be a SourceElement or this cast throws; types 0 to 4 map to the five
        // icons below.
        byte valueType = ((SourceElement)value).getType();
        // A disabled label paints its disabled icon, so only that one is set here.
        if (!tree.isEnabled()) {
            setEnabled(false);
            if (valueType == SourceElement.COMPILATION_UNIT) {
                setDisabledIcon(getCompilationUnitIcon());
            } else if (valueType == SourceElement.CLASS) {
                setDisabledIcon(getClassIcon());
            } else if (valueType == SourceElement.FIELD) {
                setDisabledIcon(getFieldIcon());
            } else if (valueType == SourceElement.INTERFACE) {
                setDisabledIcon(getInterfaceIcon());
	    } else if (valueType == SourceElement.OPERATION) {
                setDisabledIcon(getOperationIcon());
            }

        } else {
            setEnabled(true);
            if (valueType == SourceElement.COMPILATION_UNIT) {
                setIcon(getCompilationUnitIcon());
            } else if (valueType == SourceElement.CLASS) {
                setIcon(getClassIcon());
            } else if (valueType == SourceElement.FIELD) {
                setIcon(getFieldIcon());
            } else if (valueType == SourceElement.INTERFACE) {
                setIcon(getInterfaceIcon());
	    } else if (valueType == SourceElement.OPERATION) {
        	setIcon(getOperationIcon());
            }
        }
	setComponentOrientation(tree.getComponentOrientation());

	// selected and hasFocus are the superclass fields that its paint method uses to draw the
	// selection background and the focus border.
	selected = sel;

	return this;
    }


    public Icon getCompilationUnitIcon() {
        return compilationUnitIcon;
    }

    /**
     * Icons are read on each render call, so a replaced icon shows on rows repainted afterwards.
     */
    public void setCompilationUnitIcon(Icon compilationUnitIcon) {
        this.compilationUnitIcon = compilationUnitIcon;
    }

    public Icon getClassIcon() {
        return classIcon;
    }

    public void setClassIcon(Icon classIcon) {
        this.classIcon = classIcon;
    }

    public Icon getOperationIcon() {
        return operationIcon;
    }

    public void setOperationIcon(Icon operationIcon) {
        this.operationIcon = operationIcon;
    }

    public Icon getFieldIcon() {
        return fieldIcon;
    }

    public void setFieldIcon(Icon fieldIcon) {
        this.fieldIcon = fieldIcon;
    }

    public Icon getInterfaceIcon() {
        return interfaceIcon;
    }

    public void setInterfaceIcon(Icon interfaceIcon) {
        this.interfaceIcon = interfaceIcon;
    }
}
