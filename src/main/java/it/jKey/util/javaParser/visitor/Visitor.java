/*
 * Declares one visit overload per syntax-tree node class, so an implementation supplies behaviour
 * for every kind of node it may be handed. The first five overloads take generic container and
 * token classes, and the rest each take a class named after a Java source construct, from
 * CompilationUnit down to AssertStatement. Every method returns void, so any output an
 * implementation builds, such as text or collected data, has to be kept in its own fields or in
 * the nodes it changes.
 */
package it.jKey.util.javaParser.visitor;

/**
 * Every overload is named visit, so Java picks the target at compile time from the argument's
 * static type. Calling visit with a variable declared only as Node does not compile, because no
 * visit(Node) is declared here. Adding a node class means adding an overload, and every
 * implementing class must then supply a body for it or fail to compile.
 */
public interface Visitor
{

	/**
	 * These five take generic node classes rather than ones named after a Java construct, and
	 * implementations must handle them as well as the named ones.
	 */
	void visit(it.jKey.util.javaParser.syntaxtree.NodeList n);
	void visit(it.jKey.util.javaParser.syntaxtree.NodeListOptional n);
	void visit(it.jKey.util.javaParser.syntaxtree.NodeOptional n);
	void visit(it.jKey.util.javaParser.syntaxtree.NodeSequence n);
	void visit(it.jKey.util.javaParser.syntaxtree.NodeToken n);
	void visit(it.jKey.util.javaParser.syntaxtree.CompilationUnit n);
	void visit(it.jKey.util.javaParser.syntaxtree.PackageDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.ImportDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.TypeDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.ClassDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.UnmodifiedClassDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.ClassBody n);
	void visit(it.jKey.util.javaParser.syntaxtree.NestedClassDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.ClassBodyDeclaration n);
	/**
	 * MethodDeclarationLookahead, and CastLookahead further down, also get their own overloads, so
	 * each implementation has to declare them even if it does nothing with them.
	 */
	void visit(it.jKey.util.javaParser.syntaxtree.MethodDeclarationLookahead n);
	void visit(it.jKey.util.javaParser.syntaxtree.InterfaceDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.NestedInterfaceDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.UnmodifiedInterfaceDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.InterfaceMemberDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.FieldDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.VariableDeclarator n);
	void visit(it.jKey.util.javaParser.syntaxtree.VariableDeclaratorId n);
	void visit(it.jKey.util.javaParser.syntaxtree.VariableInitializer n);
	void visit(it.jKey.util.javaParser.syntaxtree.ArrayInitializer n);
	void visit(it.jKey.util.javaParser.syntaxtree.MethodDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.MethodDeclarator n);
	void visit(it.jKey.util.javaParser.syntaxtree.FormalParameters n);
	void visit(it.jKey.util.javaParser.syntaxtree.FormalParameter n);
	void visit(it.jKey.util.javaParser.syntaxtree.ConstructorDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.ExplicitConstructorInvocation n);
	void visit(it.jKey.util.javaParser.syntaxtree.Initializer n);
	void visit(it.jKey.util.javaParser.syntaxtree.Type n);
	void visit(it.jKey.util.javaParser.syntaxtree.PrimitiveType n);
	void visit(it.jKey.util.javaParser.syntaxtree.ResultType n);
	void visit(it.jKey.util.javaParser.syntaxtree.Name n);
	void visit(it.jKey.util.javaParser.syntaxtree.NameList n);
	/**
	 * The expression overloads start at Expression and then run through the binary operator
	 * levels.
	 */
	void visit(it.jKey.util.javaParser.syntaxtree.Expression n);
	void visit(it.jKey.util.javaParser.syntaxtree.AssignmentOperator n);
	/**
	 * From ConditionalOrExpression to MultiplicativeExpression the overloads follow Java's
	 * operator precedence from loosest to tightest binding; for example, a || b && c groups as a
	 * || (b && c).
	 */
	void visit(it.jKey.util.javaParser.syntaxtree.ConditionalExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.ConditionalOrExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.ConditionalAndExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.InclusiveOrExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.ExclusiveOrExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.AndExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.EqualityExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.InstanceOfExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.RelationalExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.ShiftExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.AdditiveExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.MultiplicativeExpression n);
	/**
	 * The prefix forms (UnaryExpression, PreIncrementExpression, PreDecrementExpression,
	 * UnaryExpressionNotPlusMinus) come after the binary levels and continue the same order.
	 */
	void visit(it.jKey.util.javaParser.syntaxtree.UnaryExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.PreIncrementExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.PreDecrementExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.UnaryExpressionNotPlusMinus n);
	void visit(it.jKey.util.javaParser.syntaxtree.CastLookahead n);
	void visit(it.jKey.util.javaParser.syntaxtree.PostfixExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.CastExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.PrimaryExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.PrimaryPrefix n);
	void visit(it.jKey.util.javaParser.syntaxtree.PrimarySuffix n);
	void visit(it.jKey.util.javaParser.syntaxtree.Literal n);
	void visit(it.jKey.util.javaParser.syntaxtree.BooleanLiteral n);
	void visit(it.jKey.util.javaParser.syntaxtree.NullLiteral n);
	void visit(it.jKey.util.javaParser.syntaxtree.Arguments n);
	void visit(it.jKey.util.javaParser.syntaxtree.ArgumentList n);
	void visit(it.jKey.util.javaParser.syntaxtree.AllocationExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.ArrayDimsAndInits n);
	/**
	 * From Statement onward the overloads take statement classes, ending with AssertStatement.
	 */
	void visit(it.jKey.util.javaParser.syntaxtree.Statement n);
	void visit(it.jKey.util.javaParser.syntaxtree.LabeledStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.Block n);
	void visit(it.jKey.util.javaParser.syntaxtree.BlockStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.LocalVariableDeclaration n);
	void visit(it.jKey.util.javaParser.syntaxtree.EmptyStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.StatementExpression n);
	void visit(it.jKey.util.javaParser.syntaxtree.SwitchStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.SwitchLabel n);
	void visit(it.jKey.util.javaParser.syntaxtree.IfStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.WhileStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.DoStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.ForStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.ForInit n);
	void visit(it.jKey.util.javaParser.syntaxtree.StatementExpressionList n);
	void visit(it.jKey.util.javaParser.syntaxtree.ForUpdate n);
	void visit(it.jKey.util.javaParser.syntaxtree.BreakStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.ContinueStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.ReturnStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.ThrowStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.SynchronizedStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.TryStatement n);
	void visit(it.jKey.util.javaParser.syntaxtree.AssertStatement n);

}
