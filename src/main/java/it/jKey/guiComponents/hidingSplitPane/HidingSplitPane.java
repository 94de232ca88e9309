package it.jKey.guiComponents.hidingSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * A simple extension of JSplitPane that allows to
 * hide left and right Components.
 */
public class HidingSplitPane
extends JPanel {

	//ATTENTION!!!
	//If you change the constructors of JSplitPane, please check that splitPane
	//and the fields to construct a new JSplitPane are in sync

	/**
	 * Splitpane to show if both panels are shown
	 */
	private JSplitPane splitPane;

	/**
	 * Both flags start true, matching the split pane built by the constructor.
	 */
	private boolean leftComponentVisible = true;

	private boolean rightComponentVisible = true;

	/**
	 * Panel to show if both panels are hidden
	 */
	private Component emptyPanel;

	/**
	 * From JSplitPane, if splitPane is null
	 */
	private int orientation;

	/**
	 * From JSplitPane, if splitPane is null
	 */
	private boolean continuousLayout;

	/**
	 * From JSplitPane, if splitPane is null
	 */
	private Component leftComponent;

	/**
	 * From JSplitPane, if splitPane is null
	 */
	private Component rightComponent;

	/**
	 * From JSplitPane, if splitPane is null
	 */
	private int dividerSize;

	/**
	 * From JSplitPane, if splitPane is null
	 */
	private boolean oneTouchExpandable;

	/**
	 * From JSplitPane, if splitPane is null
	 */
	private int lastDividerLocation;

	/**
	 * From JSplitPane, if splitPane is null
	 */
	private double resizeWeight;

	/**
	 * From JSplitPane, if splitPane is null
	 */
	private int dividerLocation;

	/**
	 * Listener to forward property change events
	 * of inner splitPane
	 */
	private PropertyChangeListener propertyForwarder;


	/**
	 * Creates a HidingSplitPane with the JSplitPane.HORIZONTAL_SPLIT orientation
	 * and both components visible.
	 * Both components are JPanels.
	 * continuousLayout is false.
	 */
	public HidingSplitPane() {
		this(JSplitPane.HORIZONTAL_SPLIT, false, new JPanel(), new JPanel());
	}


	/**
	 * Creates a HidingSplitPane with the specified orientation and 
	 * and both components visible.
	 * Both components are JPanels.
	 * continuousLayout is true.
	 */
	public HidingSplitPane(int newOrientation) {
		this(newOrientation, true, new JPanel(), new JPanel());
	}


	/**
	 * Creates a HidingSplitPane with the specified orientation and 
	 * continuousLayout and with both components visible.
	 * Both components are JPanels.
	 */
	public HidingSplitPane(int newOrientation, boolean newContinuousLayout) {
		this(newOrientation, newContinuousLayout, new JPanel(), new JPanel());
	}


	/**
	 * Creates a HidingSplitPane with the specified orientation, left and right 
	 * components and both components visible.
	 * continuousLayout is false.
	 */
	public HidingSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent) {
		this(newOrientation, false, newLeftComponent, newRightComponent);
	}


	/**
	 * Creates a HidingSplitPane with the specified orientation,
	 * continuousLayout and components, with both components visible.
	 */
	public HidingSplitPane(int newOrientation, boolean newContinuousLayout,
			Component newLeftComponent, Component newRightComponent) {

		// Only the split pane holds orientation, divider and related settings at this point; the
		// mirror fields below stay at their defaults until removeSplitPane() copies them. Both
		// sides start visible, so resumeSplitPane() is only reached after such a copy.
		splitPane = new JSplitPane(newOrientation, newContinuousLayout,
				newLeftComponent, newRightComponent);

		// Kept even while the split pane exists, because updatePanels() adds a single visible
		// component directly once the other side is hidden.
		leftComponent = newLeftComponent;
		rightComponent = newRightComponent;
		setLayout(new BorderLayout());
		add(BorderLayout.CENTER, splitPane);
		propertyForwarder = new PropertyForwarder();
		splitPane.addPropertyChangeListener(propertyForwarder);
	}


	/**
	 * True if left component is visible
	 */
	public boolean isLeftComponentVisible() {
		return leftComponentVisible;
	}


	/**
	 * True if right component is visible
	 */
	public boolean isRightComponentVisible() {
		return rightComponentVisible;
	}


	/**
	 * Try to return JSplitPane.getDividerLocation()
	 */
	public int getDividerLocation() {
		// Without a split pane this is the location saved when it was removed, or the last value
		// set since then.
		if (splitPane != null) {
			return splitPane.getDividerLocation();
		} else {
			return dividerLocation;
		}
	}


	/**
	 * Sets the visibility of the left component
	 */
	public void setLeftComponentVisible(boolean newLeftComponentVisible) {
		if (newLeftComponentVisible != leftComponentVisible) {
			//if value DOESN'T change, it's useless to change all the graphic to notice that!
			boolean oldLeftComponentVisible = leftComponentVisible;
			leftComponentVisible = newLeftComponentVisible;
			updatePanels();
			// Fired after the layout is rebuilt, so listeners already see the new arrangement.
			super.firePropertyChange("leftComponentVisible", oldLeftComponentVisible, leftComponentVisible);
		}
	}


	/**
	 * Sets the visibility of the right component
	 */
	public void setRightComponentVisible(boolean newRightComponentVisible) {
		if (newRightComponentVisible != rightComponentVisible) {
			//if value DOESN'T change, it's useless to change all the graphic to notice that!
			boolean oldRightComponentVisible = rightComponentVisible;
			rightComponentVisible = newRightComponentVisible;
			updatePanels();
			super.firePropertyChange("rightComponentVisible", oldRightComponentVisible, rightComponentVisible);
		}
	}


	/**
	 * Build the graphic with the correct component
	 * after changing the visibility of one
	 */
	private void updatePanels() {
		if (leftComponentVisible && rightComponentVisible) { //both are visible
			//the only case in which is necessary to recreate JSplitPane
			removeAll();
			add(BorderLayout.CENTER, resumeSplitPane());
		} else if (leftComponentVisible && !rightComponentVisible) { //only left is visible
			removeSplitPane();
			removeAll();
			add(BorderLayout.CENTER, leftComponent);
		} else if (!leftComponentVisible && rightComponentVisible) {//only right is visible
			removeSplitPane();
			removeAll();
			add(BorderLayout.CENTER, rightComponent);
		} else { //none is visible
			removeSplitPane();
			removeAll();
			add(BorderLayout.CENTER, getEmptyPanel());
		}
		// removeAll() and add() change the component tree, so the layout has to be redone.
		revalidate();
	}


	/**
	 * Removes the JSplitPane, if there was one, saving its property
	 */
	private void removeSplitPane() {
		if (splitPane == null) {
			return;
		}
		// Detach the forwarder first so the discarded pane can no longer fire dividerLocation
		// events through this panel.
		splitPane.removePropertyChangeListener(propertyForwarder);
		orientation = splitPane.getOrientation();
		continuousLayout = splitPane.isContinuousLayout();
		leftComponent = splitPane.getLeftComponent();
		rightComponent = splitPane.getRightComponent();
		dividerSize = splitPane.getDividerSize();
		oneTouchExpandable = splitPane.isOneTouchExpandable();
		lastDividerLocation = splitPane.getLastDividerLocation();
		resizeWeight = splitPane.getResizeWeight();
		dividerLocation = splitPane.getDividerLocation();
		// This must come after the getters above, because removing the children clears the pane's
		// left and right components. It also frees those components to be added straight into this
		// panel.
		splitPane.removeAll();
		splitPane = null;
	}

	/**
	 * Creates the JSplitPane
	 */
	private JSplitPane resumeSplitPane() {
		splitPane = new JSplitPane();
		splitPane.setOrientation(orientation);
		splitPane.setContinuousLayout(continuousLayout);
		splitPane.setLeftComponent(leftComponent);
		splitPane.setRightComponent(rightComponent);
		splitPane.setDividerSize(dividerSize);
		splitPane.setOneTouchExpandable(oneTouchExpandable);
		splitPane.setLastDividerLocation(lastDividerLocation);
		splitPane.setResizeWeight(resizeWeight);
		splitPane.setDividerLocation(dividerLocation);
		// The listener is attached after the divider location is restored, so the restore itself
		// is not forwarded as a change.
		splitPane.addPropertyChangeListener(propertyForwarder);
		return splitPane;
	}


	/**
	 * Try to install a new right component
	 */
	public void setRightComponent(Component p) {
		rightComponent = p;
		if (splitPane != null) {
			splitPane.setRightComponent(p);
		} else {
			updatePanels();
		}
	}


	/**
	 * Try to install a new left component
	 */
	public void setLeftComponent(Component p) {
		leftComponent = p;
		if (splitPane != null) {
			splitPane.setLeftComponent(p);
		} else {
			updatePanels();
		}
	}


	/**
	 * Panel to show if all the panels are hidden
	 */
	private Component getEmptyPanel() {
		// Created on first need and then reused each time both sides are hidden.
		if (emptyPanel == null) {
			emptyPanel = new JPanel();
		}
		return emptyPanel;
	}


	/**
	 * One Touch Ability, in case of JSplitPane, if splitPane is null
	 */
	public void setOneTouchExpandable(boolean newValue) {
		if (splitPane != null) {
			splitPane.setOneTouchExpandable(newValue);
		} else {
			// Kept in the field and applied when both sides are shown again.
			oneTouchExpandable = newValue;
		}
	}


	/**
	 * Try to install a new divider size
	 */
	public void setDividerSize(int newSize) {
		if (splitPane != null) {
			splitPane.setDividerSize(newSize);
		} else {
			dividerSize = newSize;
		}
	}


	/**
	 * Try to install a new resize weight
	 */
	public void setResizeWeight(double resizeWeight) {
		if (splitPane != null) {
			splitPane.setResizeWeight(resizeWeight);
		} else {
			this.resizeWeight = resizeWeight;
		}
	}


	/**
	 * Try to install a new divider location (proportional)
	 */
	public void setDividerLocation(double proportionalLocation) {
		if (splitPane != null) {
			splitPane.setDividerLocation(proportionalLocation);
		}
	}




	/**
	 * Try to install a new divider location (fixed)
	 */
	public void setDividerLocation(int location) {
		if (splitPane != null) {
			splitPane.setDividerLocation(location);
		} else {
			int oldDividerLocation = dividerLocation;
			dividerLocation = location;
			// With no split pane there is nothing for PropertyForwarder to relay, so the change is
			// fired here instead.
			super.firePropertyChange(JSplitPane.DIVIDER_LOCATION_PROPERTY, oldDividerLocation, location);
		}
	}


	/**
	 * Update UI of this panel, of the split pane and of both components.
	 */
	public void updateUI() {
		// JPanel's constructor calls updateUI() before this class's constructor runs, so splitPane
		// and both components can still be null here.
		super.updateUI();

		if (splitPane != null) {
			splitPane.updateUI();
		}
		// A hidden component is outside this panel's hierarchy, so it is updated explicitly and
		// matches the current look and feel when shown again.
		if ((rightComponent != null) && (rightComponent instanceof JComponent)) {
			((JComponent) rightComponent).updateUI();
		}
		if ((leftComponent != null) && (leftComponent instanceof JComponent)) {
			((JComponent) leftComponent).updateUI();
		}
	}



	/**
	 * Forwards JSplitPane's property changes
	 */
	class PropertyForwarder
	implements PropertyChangeListener {

		/**
		 * Property change event
		 */
		public void propertyChange(PropertyChangeEvent event) {
			// Only dividerLocation is re-fired from this panel; other split pane properties are
			// not visible to listeners on it.
			if (event.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
				HidingSplitPane.super.firePropertyChange(JSplitPane.DIVIDER_LOCATION_PROPERTY,
						event.getOldValue(),
						event.getNewValue());
			}
		}
	}
}
