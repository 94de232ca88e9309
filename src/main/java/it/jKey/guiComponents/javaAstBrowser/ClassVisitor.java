/*
 * Walks a parsed declaration tree and mirrors it into a tree of mutable source elements for the
 * browser. The compilation unit copies its span onto the element passed in. Each class or
 * interface adds a non-removable child element and recurses with that child as the new parent, so
 * the element tree follows how declarations nest. Methods and constructors become OPERATION
 * entries and fields become FIELD entries, but only when the matching flag is set, so the flags
 * must be set before accept is called.
 */
package it.jKey.guiComponents.javaAstBrowser;

import it.jKey.guiComponents.astBrowser.DefaultSourceElement;
import it.jKey.guiComponents.astBrowser.MutableSourceElement;
import it.jKey.guiComponents.astBrowser.SourceElement;
import it.jKey.util.declarationParser.syntaxTree.ClassNode;
import it.jKey.util.declarationParser.syntaxTree.CompilationUnitNode;
import it.jKey.util.declarationParser.syntaxTree.ConstructorNode;
import it.jKey.util.declarationParser.syntaxTree.FieldNode;
import it.jKey.util.declarationParser.syntaxTree.InterfaceNode;
import it.jKey.util.declarationParser.syntaxTree.MethodNode;
import it.jKey.util.declarationParser.visitors.ParametrizedSourceDeclarationVisitor;

public class ClassVisitor implements ParametrizedSourceDeclarationVisitor{

    /**
     * Both flags start false, so members are skipped until the setters are called.
     */
    private boolean visitOperation;
    private boolean visitField;

    public void setVisitOperation(boolean visitOperation){
	this.visitOperation = visitOperation;
    }

    public void setVisitField(boolean visitField){
	this.visitField = visitField;
    }

    /**
     * No element is made for the unit itself; the passed element takes the unit's whole span, and
     * top-level types attach directly under it.
     */
    public Object visit(CompilationUnitNode node, Object obj){
	MutableSourceElement sourceElement = (MutableSourceElement)obj;
	sourceElement.setStartPosition(node.getStartPosition());
        sourceElement.setEndPosition((node.getEndPosition()));

	for(int i=0;i<node.getChildCount();i++)
	    node.getNodeAt(i).accept(this,obj);
	return obj;
    }

    public Object visit(ClassNode node, Object obj){
	// The element returned by addOrReplace, not obj, is handed to the children, so members nest
	// under their type; obj is returned, so the caller's parent is unchanged.
	MutableSourceElement sourceElement = ((MutableSourceElement)obj).addOrReplace(new DefaultSourceElement(node.getSignature(),SourceElement.CLASS,node.getStartPosition(),
        node.getEndPosition()));
	sourceElement.setRemovable(false);

	for(int i=0;i<node.getChildCount();i++)
	    node.getNodeAt(i).accept(this,sourceElement);

	return obj;
    }

    public Object visit(InterfaceNode node, Object obj){
	MutableSourceElement sourceElement = ((MutableSourceElement)obj).addOrReplace(new DefaultSourceElement(node.getSignature(),SourceElement.INTERFACE,node.getStartPosition(),
        node.getEndPosition()));
	sourceElement.setRemovable(false);

	for(int i=0;i<node.getChildCount();i++)
	    node.getNodeAt(i).accept(this,sourceElement);

	return obj;
    }

    public Object visit(MethodNode node, Object obj){
	// Returning null is harmless here, since the loops in the type visits ignore each child's
	// return value.
	if(!visitOperation)
	    return null;

	((MutableSourceElement)obj).addOrReplace(new DefaultSourceElement(node.getSignature(),SourceElement.OPERATION,node.getStartPosition(),
        node.getEndPosition())).setRemovable(false);
	return obj;
    }

    /**
     * Constructors share the OPERATION kind and the operation flag with methods.
     */
    public Object visit(ConstructorNode node, Object obj){
	if(!visitOperation)
	    return null;

	((MutableSourceElement)obj).addOrReplace(new DefaultSourceElement(node.getSignature(),SourceElement.OPERATION,node.getStartPosition(),
        node.getEndPosition())).setRemovable(false);
    return obj;
    }

    public Object visit(FieldNode node, Object obj){
	if(!visitField)
	    return null;

	((MutableSourceElement)obj).addOrReplace(new DefaultSourceElement(node.getSignature(),SourceElement.FIELD,node.getStartPosition(),
        node.getEndPosition())).setRemovable(false);
	return obj;
    }
}
