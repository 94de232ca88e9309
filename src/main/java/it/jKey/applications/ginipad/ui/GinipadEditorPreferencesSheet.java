/*
 * Adds auto-completion and syntax colour settings to the inherited editor preferences sheet. The
 * constructor builds the controls once: a titled panel holding the auto-completion check box goes
 * to the North slot, and eight colour pickers go into a two-column grid handed to addBox. reset
 * copies stored values from a Preferences node into the controls, falling back to built-in
 * defaults for absent keys. apply writes the controls back under the same keys. Each of them calls
 * the inherited version first, so the base editor settings are handled before these.
 */
package it.jKey.applications.ginipad.ui;

import it.jKey.applications.plainTextEditor.ui.EditorPreferencesSheet;
import it.jKey.guiComponents.preferencesKit.propertyEditors.ColorPicker;
import it.jKey.util.PreferencesDecorator;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class GinipadEditorPreferencesSheet extends EditorPreferencesSheet{

	/**
	 * One picker per highlighted token kind. Each is read in reset and written in apply under its
	 * own GinipadUIProperties key, so a new picker needs entries in both methods as well as in the
	 * grid.
	 */
	private ColorPicker keywordColorPicker;       
	private ColorPicker commonWordColorPicker;    
	private ColorPicker multiLineCommentColorPicker;
	private ColorPicker singleLineCommentColorPicker;
	private ColorPicker stringLiteralColorPicker;    
	private ColorPicker charLiteralColorPicker;      
	private ColorPicker numericLiteralColorPicker;   
	private ColorPicker operatorColorPicker; 
	
	/**
	 * Created at field initialization, before the constructor body runs, so it already exists when
	 * the constructor adds it to its panel.
	 */
	private JCheckBox autocompletitionCheckBox = new JCheckBox("Activate Auto Completition");
	         
	public GinipadEditorPreferencesSheet() {
		super();
		
		keywordColorPicker = new ColorPicker("Keyword"); 	   
		commonWordColorPicker = new ColorPicker("Common word");  
		multiLineCommentColorPicker = new ColorPicker("Multi line Comment");
		singleLineCommentColorPicker = new ColorPicker("Single line");
		stringLiteralColorPicker = new ColorPicker("String literal");    
		charLiteralColorPicker = new ColorPicker("Char literal");       
		numericLiteralColorPicker = new ColorPicker("Numeric literal"); 
		operatorColorPicker = new ColorPicker("Operator");   
		
		JPanel autoCompletitionPanel = new JPanel();
		autoCompletitionPanel.setBorder(BorderFactory.createTitledBorder("Auto completition Facility"));
		autoCompletitionPanel.setLayout(new GridLayout(0,1));
		autoCompletitionPanel.add(autocompletitionCheckBox);
		
		JPanel syntaxHightlightPanel = new JPanel();
		// Zero rows and two columns let the grid grow by rows: the eight pickers below fill four
		// rows, read left to right in the order they are added.
		syntaxHightlightPanel.setLayout(new GridLayout(0,2));
		syntaxHightlightPanel.add(keywordColorPicker);   
		syntaxHightlightPanel.add(commonWordColorPicker);
		syntaxHightlightPanel.add(operatorColorPicker);
		syntaxHightlightPanel.add(numericLiteralColorPicker);
		syntaxHightlightPanel.add(stringLiteralColorPicker);
		syntaxHightlightPanel.add(charLiteralColorPicker);
		syntaxHightlightPanel.add(multiLineCommentColorPicker);
		syntaxHightlightPanel.add(singleLineCommentColorPicker);		
		
		// The "North" name places the check box panel through the inherited container's layout,
		// and addBox from the parent sheet receives the colour grid with its title.
		add("North", autoCompletitionPanel);
		addBox("Syntax Highlight", syntaxHightlightPanel);
	}

	public void reset(Preferences props){
		// Base editor settings are loaded before the ones specific to this sheet.
		super.reset(props);
		// Auto-completion shows as on when the key has never been stored.
		autocompletitionCheckBox.setSelected(
			props.getBoolean(
				GinipadUIProperties.EDITOR_AUTOCOMPLETITION_ACTIVE, 
				true
			)		
		);
		// These fallback colours match the ones GinipadUI uses when it colours a new editor, so a
		// key that was never stored looks the same here and in the editor; change both places
		// together.
		keywordColorPicker.setSelectedColor(
			PreferencesDecorator.getColor(
				props, 
				GinipadUIProperties.EDITOR_KEYWORD_COLOR, 
				Color.blue
			)
		);
		commonWordColorPicker.setSelectedColor(
			PreferencesDecorator.getColor(
				props, 
				GinipadUIProperties.EDITOR_COMMON_WORD_COLOR, 
				new Color(26,168,110)
			)
		);
		multiLineCommentColorPicker.setSelectedColor(
			PreferencesDecorator.getColor(
				props, 
				GinipadUIProperties.EDITOR_MULTI_LINE_COMMENT_COLOR, 
				Color.magenta.darker()
			)
		);
		singleLineCommentColorPicker.setSelectedColor(
			PreferencesDecorator.getColor(
				props, 
				GinipadUIProperties.EDITOR_SINGLE_LINE_COMMENT_COLOR, 
				Color.green.darker()
			)
		);
		stringLiteralColorPicker.setSelectedColor(
			PreferencesDecorator.getColor(
				props, 
				GinipadUIProperties.EDITOR_STRING_LITERAL_COLOR, 
				Color.red
			)
		);
		charLiteralColorPicker.setSelectedColor(
			PreferencesDecorator.getColor(
				props, 
				GinipadUIProperties.EDITOR_CHAR_LITERAL_COLOR, 
				Color.red
			)
		);
		numericLiteralColorPicker.setSelectedColor(
			PreferencesDecorator.getColor(
				props, 
				GinipadUIProperties.EDITOR_NUMERIC_LITERAL_COLOR, 
				Color.red
			)
		);
		// The operator default is green darkened twice, one step darker than the single-line
		// comment default.
		operatorColorPicker.setSelectedColor(
			PreferencesDecorator.getColor(
				props, 
				GinipadUIProperties.EDITOR_OPERATOR_COLOR, 
				Color.green.darker().darker()
			)
		);
	}	

	public void apply(Preferences props){
		// Every control is written whether or not it changed, so after apply each of these keys is
		// present in props.
		super.apply(props);
		props.putBoolean(
			GinipadUIProperties.EDITOR_AUTOCOMPLETITION_ACTIVE, 
			autocompletitionCheckBox.isSelected()
		);	
		PreferencesDecorator.putColor(
			props, 
			GinipadUIProperties.EDITOR_KEYWORD_COLOR, 
			keywordColorPicker.getSelectedColor()
		);
		PreferencesDecorator.putColor(
			props, 
			GinipadUIProperties.EDITOR_COMMON_WORD_COLOR, 
			commonWordColorPicker.getSelectedColor()
		);
		PreferencesDecorator.putColor(
			props, 
			GinipadUIProperties.EDITOR_MULTI_LINE_COMMENT_COLOR, 
			multiLineCommentColorPicker.getSelectedColor()
		);
		PreferencesDecorator.putColor(
			props, 
			GinipadUIProperties.EDITOR_SINGLE_LINE_COMMENT_COLOR, 
			singleLineCommentColorPicker.getSelectedColor()
		);
		PreferencesDecorator.putColor(
			props, 
			GinipadUIProperties.EDITOR_STRING_LITERAL_COLOR, 
			stringLiteralColorPicker.getSelectedColor()
		);
		PreferencesDecorator.putColor(
			props, 
			GinipadUIProperties.EDITOR_CHAR_LITERAL_COLOR, 
			charLiteralColorPicker.getSelectedColor()
		);
		PreferencesDecorator.putColor(
			props, 
			GinipadUIProperties.EDITOR_NUMERIC_LITERAL_COLOR, 
			numericLiteralColorPicker.getSelectedColor()
		);
		PreferencesDecorator.putColor(
			props, 
			GinipadUIProperties.EDITOR_OPERATOR_COLOR, 
			operatorColorPicker.getSelectedColor()
		);
	}

}
