package it.jKey.guiComponents.preferencesKit.propertyEditors;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A utility class to choose a font. 
 * Thanks to a jcomponent (name, style, size) FontChooser allows the user
 * to choose a font.
 */
public class FontChooser extends JPanel {

	private JComboBox<String> fontNameBox;
	private JComboBox<Integer> fontSizeBox;
	private JCheckBox boldCheckBox;
	private JCheckBox italicCheckBox;
	
	/**
	 * Creates a FontChooser without text.
	 */
	public FontChooser() {

		this.fontNameBox= new JComboBox<>();

		this.fontSizeBox= new JComboBox<>();

		this.boldCheckBox= new JCheckBox("Bold",false);

		this.italicCheckBox= new JCheckBox("Italic",false);

		/*
		 * GraphicsEnvironment.getAllFonts() gives back all the fonts available.
		 */
		Font[] fonts= GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();

		// One entry per installed font face, in the order the environment returns them. With no
		// fonts the list is empty and the selected name is null.
		for(int i=0;i<fonts.length;i++) {
			this.fontNameBox.addItem(fonts[i].getName());
		}

		// Sizes 6 to 40 inclusive make 35 entries, so a size's index is size - 6.
		for(int i=6;i<41;i++) {
			this.fontSizeBox.addItem( new Integer(i) );
		}

		// Index 6 is size 12, since 6 + 6 = 12.
		this.fontSizeBox.setSelectedIndex( 6 ); // default is 12

		// One column with as many rows as needed: row one holds name and size, row two holds the
		// style boxes.
		this.setLayout( new GridLayout( 0,1 ));

		JPanel jp= new JPanel();

		jp.setLayout(new FlowLayout(FlowLayout.LEFT));

		jp.add( this.fontNameBox );

		jp.add( this.fontSizeBox );

		this.add(jp);

		jp= new JPanel();

		jp.setLayout(new FlowLayout(FlowLayout.LEFT));

		jp.add(this.boldCheckBox);

		jp.add(this.italicCheckBox);

		this.add(jp);
	}

	/**
	 * Creates a FontChooser with text.
	 * @param text the title of the border
	 */
	public FontChooser(final String text) {
		this();  // Call the other constructor
		this.setBorder( BorderFactory.createTitledBorder( text ));
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		// A fixed size, whatever the font names or border title.
		return new Dimension(300,95);
	}

	/**
	 * Gets the current chosen font.
	 * @return the font chosen
	 */
	public Font getSelectedFont() {
		String fontName = (String) this.fontNameBox.getSelectedItem();
		// Style bits are ORed. Neither box gives 0 (Font.PLAIN), and both give BOLD | ITALIC.
		int fontStyle = 
				( this.boldCheckBox.isSelected() ? Font.BOLD : 0 ) |
				(this.italicCheckBox.isSelected() ? Font.ITALIC : 0 );
		// The size box always has a selection, so this cast never sees null.
		int fontSize = ((Integer) this.fontSizeBox.getSelectedItem() ).intValue();
		return new Font( fontName, fontStyle, fontSize);
	}

	/**
	 * Sets the selected font.
	 * @param selectedFont the font to select automatically
	 */
	public void setSelectedFont(final Font selectedFont) {
		// On a non-editable combo box, a value not in the list leaves the selection unchanged. A
		// font name not installed, or a size outside 6 to 40, is ignored. In the demo, size 2
		// stays at 12.
		this.fontNameBox.setSelectedItem(selectedFont.getName());
		this.fontSizeBox.setSelectedItem(new Integer(selectedFont.getSize()));
		this.boldCheckBox.setSelected(selectedFont.isBold());
		this.italicCheckBox.setSelected(selectedFont.isItalic());
	}

	/**
	 * Enables/disables all GUI components of the FontChooser.
	 * @param enable true if the component must be enabled
	 */
	public void setEnabled(final boolean enable) {
		// JPanel does not pass enabled state to its children, so each control is set here.
		super.setEnabled(enable);
		this.fontNameBox.setEnabled(enable);
		this.fontSizeBox.setEnabled(enable);
		this.boldCheckBox.setEnabled(enable);
		this.italicCheckBox.setEnabled(enable);
	}

	/**
	 * Testing method and for example purpose only.
	 * @param args not used
	 */
	public static void main(String[] args) {
		JFrame frame= new JFrame();
		FontChooser fc= new FontChooser("Font");
		fc.setSelectedFont(new Font("Times New Roman",Font.BOLD | Font.ITALIC,2));
		frame.getContentPane().add(fc);
		frame.pack();
		frame.setVisible(true);
	}

}
