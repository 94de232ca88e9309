/*
 * A preference sheet whose content is a vertical stack of bordered sections; subclasses call
 * addBox once for each section, with or without a title.
 */
package it.jKey.guiComponents.preferencesKit;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.border.EtchedBorder;

public abstract class BoxedPreferencesSheet extends AbstractPreferencesSheet{

    private Box mainBox;

    public BoxedPreferencesSheet(){
	setLayout(new BorderLayout());
	mainBox = Box.createVerticalBox();
	// Added without a constraint, so BorderLayout places the box in the center.
	add(mainBox);
    }

    protected void addBox(JComponent compToBeBoxed){
	// Any border the component already had is replaced; sections stack top-down in the order they
	// are added.
	compToBeBoxed.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	mainBox.add(compToBeBoxed);
    }

    protected void addBox(String title, JComponent compToBeBoxed){
	compToBeBoxed.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),title));
	mainBox.add(compToBeBoxed);
    }
}
