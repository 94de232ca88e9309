/*
 * Adds period-triggered member completion to a text component. Install binds the '.' key to an
 * action that inserts the period and, while active, takes the current statement up to the caret.
 * It parses the package, import and scope declarations from the document and asks
 * MethodListEstractor for the members of the type of the identifier before the dot. A non-null
 * result is shown as an advice list whose entries are cut at the opening bracket. setActive only
 * skips the lookup; the key binding stays installed.
 */
package it.jKey.guiComponents.javaAdviser;

import it.jKey.guiComponents.adviser.Adviser;
import it.jKey.util.TextComponentDecorator;
import it.jKey.util.variableParser.dataStructure.PackageAndImportDeclarations;
import it.jKey.util.variableParser.dataStructure.Scope;
import it.jKey.util.variableParser.parser.ScopeParser;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

public class JavaAdviser
extends Adviser {

	/**
	 * Action activated when the period key is pressed
	 */
	private Action periodAction;

	private static final String periodActionID = "periodAction";

	private ClassLoader classLoader;

	private boolean active = true;


	public JavaAdviser() {
		super();
		setAdviceFormatter(new JavaMethodFormatter());
		periodAction = new PeriodAction();
		// Defaults to the loader of this class; setClassLoader swaps the loader that parseLine
		// hands to Class.forName for later lookups.
		classLoader = getClass().getClassLoader();
	}


	public void install(JTextComponent component) {
		super.install(component);

		// A typed-key stroke for '.', so uninstall must remove this same stroke for the binding to
		// be found.
		component.getInputMap().put(KeyStroke.getKeyStroke('.'), periodActionID);
		component.getActionMap().put(periodActionID, periodAction);
	}


	public void uninstall() {
		// Assumes install ran first, since it reads the component stored by it.
		JTextComponent component = super.getTextComponent();
		//remove keys and actions
		component.getInputMap().remove(KeyStroke.getKeyStroke('.'));
		component.getActionMap().remove(periodActionID);
	}


	public boolean isActive() {
		return active;
	}


	/**
	 * Activate or deactivate the adviser. This is a temporary deactivation
	 * and the adviser is still installed on the component
	 */
	public void setActive(boolean active) {
		this.active = active;
	}


	public ClassLoader getClassLoader() {
		return classLoader;
	}


	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}


	/**
	 * Returns the text of the current line up to the caret, after the last semicolon
	 */
	private String estractLine() {
		try {
			JTextComponent component = super.getTextComponent();
			// The default root's children are the document lines, so this maps the caret offset to
			// the line containing it.
			int lineNumber = component.getDocument().getDefaultRootElement().getElementIndex(component.getCaretPosition());
			Element lineElement = component.getDocument().getDefaultRootElement().getElement(lineNumber);

			String line = component.getText(lineElement.getStartOffset(),
					component.getCaretPosition() - lineElement.getStartOffset());

			// Only text after the last semicolon counts, e.g. "int a = 1; s" yields "s".
			int semicolonIndex = line.lastIndexOf(";");
			if (semicolonIndex == -1) {
				return line.trim();
			} else {
				return line.substring(semicolonIndex + 1).trim();
			}

		} catch (Exception ex) {
			// Any failure while reading the document gives an empty string instead of an
			// exception.
			return "";
		}
	}





	/**
	 * Action activated when the period key is pressed
	 */
	class PeriodAction
	extends AbstractAction {

		public void actionPerformed(ActionEvent e) {
			if (isAdvising()) {
				// Drops a list still open from an earlier dot before handling this one.
				discardAdvice();
			}

			if (!isActive()) { //simply insert the period and exit
				getTextComponent().replaceSelection(".");
				return;
			}

			// Line and caret are read before the period is inserted, so the text ends at the
			// identifier and the scope is parsed at the position just before the dot.
			String line = estractLine();
			int caretPosition = getTextComponent().getCaretPosition();
			getTextComponent().replaceSelection(".");
			Object[] advice = null;
			try {
				PackageAndImportDeclarations packageAndImports = ScopeParser.parsePackageAndImportDeclarations(TextComponentDecorator.getDocumentReader(getTextComponent()));
				Scope scope = ScopeParser.parseInnerScope(TextComponentDecorator.getDocumentReader(getTextComponent()),
						TextComponentDecorator.getDocumentReader(getTextComponent()),
						TextComponentDecorator.textPositionFromCaretPosition(getTextComponent(), caretPosition));
				advice = MethodListEstractor.parseLine(line, classLoader, scope, packageAndImports);
			} catch (Exception ex) {}
			if (advice != null) {
				showAdviceList(advice);
			}
		}
	}




	/**
	 * Formats a method from the complete prototype to the open round bracket
	 */
	class JavaMethodFormatter
	implements Adviser.AdviceFormatter {

		public String formatAdvice(String prototype) {
			// For example "substring(int,int)" becomes "substring(", while a field name without a
			// bracket is returned unchanged.
			int index = prototype.indexOf('(');
			if (index == -1) {
				return prototype;
			} else {
				return prototype.substring(0, index + 1);
			}
		}
	}



	//test case
	public static void main(String args[]) {
		JFrame frame = new JFrame();
		frame.setSize(600, 400);
		JTextComponent component = new JTextArea();
		component.setFont(new Font("courier", Font.PLAIN, 12));

		JavaAdviser adviser = new JavaAdviser();
		adviser.install(component);

		frame.getContentPane().add(new JScrollPane(component));
		frame.setVisible(true);
	}
}
