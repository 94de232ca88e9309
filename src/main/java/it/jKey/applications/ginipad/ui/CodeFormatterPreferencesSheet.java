/*
 * Preferences sheet for code formatting that covers line wrap with a column count, brace style and
 * indent width. These are laid out in two boxes next to a live HTML sample of the chosen style.
 * The constructor creates the widgets, wires the listeners and then builds the boxes, and the last
 * two steps rely on the fields the first one sets. reset copies stored values into the widgets and
 * calls updateGui to refresh the preview and the column spinner's enabled state, while apply
 * writes the widget state back. Line wrap is stored as one int, where 0 means off and any other
 * value is the column count.
 */
package it.jKey.applications.ginipad.ui;

import it.jKey.guiComponents.preferencesKit.BoxedPreferencesSheet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.beans.EventHandler;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

public class CodeFormatterPreferencesSheet extends BoxedPreferencesSheet
{
    private JCheckBox lineWrapCheckBox;
    private JSpinner indentWidthSpinner;
    private JSpinner columnNumberSpinner;
    private JRadioButton compactStyleRadioButton;
    private JRadioButton alignBracesRadioButton;
    private JLabel styleLabel;

    public CodeFormatterPreferencesSheet()
    {
        createComponents();
        installListeners();
        buildGui();
    }

    protected void createComponents()
    {
        lineWrapCheckBox = new JCheckBox("Enable line wrap");
        
        // Indent width runs from 0 to 10, starting at 2 with step 1; spaces() reads this value for
        // the preview.
        indentWidthSpinner = new JSpinner(new SpinnerNumberModel(2, 0, 10, 1));
        // Wrap column runs from 60 to 160 with a default of 80; it only matters while line wrap is
        // on.
        columnNumberSpinner = new JSpinner(new SpinnerNumberModel(80, 60, 160, 1));
        
        compactStyleRadioButton = new JRadioButton("Compact Style");
        alignBracesRadioButton = new JRadioButton("Aligned Braces");
        
        styleLabel = new JLabel();
        styleLabel.setBorder(BorderFactory.createEtchedBorder());
        
        // Grouping makes the two style buttons mutually exclusive, so apply can store the style
        // from compactStyleRadioButton alone.
        ButtonGroup group = new ButtonGroup();
        group.add(compactStyleRadioButton);
        group.add(alignBracesRadioButton);
    }
    
    protected void installListeners()
    {
        // The listeners are attached to most of the gui components,
        // so that, every time that something changes, the 
        // "updateGui()" method can be called. When this method is executed
        // the preview panel with the demo text is refreshed.
        // The attached listeners don't really change anything;
        //  it only fires an event with "updateGui()" as target.
        ActionListener lst = EventHandler.create(ActionListener.class, this, "updateGui");

        lineWrapCheckBox.addActionListener(lst);
        compactStyleRadioButton.addActionListener(lst);
        alignBracesRadioButton.addActionListener(lst);

        // Spinners fire ChangeEvents rather than ActionEvents, so a second proxy of that listener
        // type is needed to reach the same updateGui.
        ChangeListener clst = EventHandler.create(ChangeListener.class, this, "updateGui");

        indentWidthSpinner.addChangeListener(clst);
    }
    
    protected void buildGui()
    {
        addBox("Style", createStylePanel());
        addBox("Line Wrap", createLineWrapPanel());
    }

    protected JComponent createStylePanel()
    {
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        {
            JPanel tp = new JPanel();
            tp.setLayout(new GridLayout(0, 1));
            tp.add(compactStyleRadioButton);
            tp.add(alignBracesRadioButton);
            {
                JPanel ttp = new JPanel();
                ttp.setLayout(new FlowLayout(FlowLayout.LEFT));
                ttp.add(indentWidthSpinner);
                ttp.add(new JLabel("Indent widht"));
                tp.add(ttp);
            }
            p.add(BorderLayout.WEST, tp);
        }
        // The preview label sits in the center, so it takes whatever space is left beside the
        // controls.
        p.add(BorderLayout.CENTER, styleLabel);
        
        return p;
    }
    
    protected JComponent createLineWrapPanel()
    {
        JPanel p = new JPanel();
        p.setLayout(new GridLayout(0, 1));
        p.add(lineWrapCheckBox);
        {
            JPanel tp = new JPanel();
            tp.setLayout(new FlowLayout(FlowLayout.LEFT));
            tp.add(columnNumberSpinner);
            tp.add(new JLabel("Number of Columns"));
            p.add(tp);
        }
        
        return p;
    }
    
    /**
     * Kept public since the EventHandler proxies invoke it by name through reflection.
     */
    public void updateGui()
    {
        // The column spinner is enabled only while line wrap is checked, which matches apply
        // ignoring the column when wrap is off.
        columnNumberSpinner.setEnabled(lineWrapCheckBox.isSelected());
        
        // Both branches build the same sample class. Compact style ends lines with the opening
        // brace, while the other style puts each brace on its own line. Each nesting level adds
        // one more spaces() call, so with width 2 the while body gets three levels of two units
        // each.
        if (compactStyleRadioButton.isSelected())
        {
            styleLabel.setText(new StringBuffer()
                .append("<HTML><FONT face=\"Courier New,Courier\"><FONT size=-1>class MyClass {<BR>")
                .append(spaces()).append("private int field;<BR><BR>")
                .append(spaces()).append("public void method() {<BR>")
                .append(spaces()).append(spaces()).append("statement1();<BR>")
                .append(spaces()).append(spaces()).append("statement2();<BR>")
                .append(spaces()).append(spaces()).append("while(true) {<BR>")
                .append(spaces()).append(spaces()).append(spaces()).append("statement3();<BR>")
                .append(spaces()).append(spaces()).append(spaces()).append("statement4();<BR>")
                .append(spaces()).append(spaces()).append("}<BR>")
                .append(spaces()).append("}<BR>")
                .append("}<BR><BR><BR>")
                .toString());
        }
        else
        {
            styleLabel.setText(new StringBuffer()
                .append("<HTML><FONT face=\"Courier New,Courier\"><FONT size=-1>class MyClass <BR> { <BR>")
                .append(spaces()).append("private int field;<BR><BR>")
                .append(spaces()).append("public void method() <BR>")
                .append(spaces()).append("{ <BR>")
                .append(spaces()).append(spaces()).append("statement1();<BR>")
                .append(spaces()).append(spaces()).append("statement2();<BR>")
                .append(spaces()).append(spaces()).append("while(true)<BR>")
                .append(spaces()).append(spaces()).append("{ <BR>")
                .append(spaces()).append(spaces()).append(spaces()).append("statement3();<BR>")
                .append(spaces()).append(spaces()).append(spaces()).append("statement4();<BR>")
                .append(spaces()).append(spaces()).append("}<BR>")
                .append(spaces()).append("}<BR>")
                .append("}")
                .toString());
        }
    }
    
    /**
     * Builds one indent level for the HTML preview. HTML would collapse plain spaces, so each unit
     * appends " &nbsp ". A width of 2 gives two copies, and a width of 0 gives no indentation. The
     * spinner is read on every call.
     */
    private String spaces()
    {
        int width = ((Number) indentWidthSpinner.getModel().getValue()).intValue();
        String s = "";
        
        for (int i = 0; i < width; i++)
        {
            s += " &nbsp ";
        }
        
        return s;
    }
    
    public void reset(Preferences p)
    {
        // Defaults used when nothing is stored: wrap off (0), compact style, indent 2.
        int lineWrap = p.getInt(GinipadUIProperties.CODE_FORMAT_LINE_WRAP, 0);
        boolean compactStyle = p.getBoolean(GinipadUIProperties.CODE_FORMAT_COMPACT_STYLE, true);
        int indentWidth = p.getInt(GinipadUIProperties.CODE_FORMAT_INDENT_WIDTH, 2);
        
        // A stored 0 turns wrap off and leaves the column spinner at whatever it held. Any other
        // value checks the box and is loaded into the spinner, so 100 sets the column to 100.
        if (lineWrap == 0)
        {
            lineWrapCheckBox.setSelected(false);
        }
        else
        {
            lineWrapCheckBox.setSelected(true);
            columnNumberSpinner.getModel().setValue(new Integer(lineWrap));
        }
        
        if (compactStyle)
        {
            compactStyleRadioButton.setSelected(true);
        }
        else
        {
            alignBracesRadioButton.setSelected(true);
        }
        
        // Setting a different spinner value fires its ChangeListener, so updateGui may already run
        // here; the explicit call below still covers an unchanged value and the wrap state.
        indentWidthSpinner.getModel().setValue(new Integer(indentWidth));
        
        updateGui();
    }
    
    public void apply(Preferences p)
    {
        // Folds wrap state and column into one int: unchecked stores 0, and checked stores the
        // column, for example 120.
        int lineWrap = 0;
        
        if (lineWrapCheckBox.isSelected())
        {
            lineWrap = ((Number) columnNumberSpinner.getModel().getValue()).intValue();
        }
        
        boolean compactStyle = compactStyleRadioButton.isSelected();
        int indentWidth = ((Number) indentWidthSpinner.getModel().getValue()).intValue();
        
        p.putInt(GinipadUIProperties.CODE_FORMAT_LINE_WRAP, lineWrap);
        p.putBoolean(GinipadUIProperties.CODE_FORMAT_COMPACT_STYLE, compactStyle);
        p.putInt(GinipadUIProperties.CODE_FORMAT_INDENT_WIDTH, indentWidth);
    }
}
