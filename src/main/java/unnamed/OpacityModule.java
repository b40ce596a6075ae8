/*
 * Module whose enabled state switches a check between two modes: while it is on, isValueAllowed
 * accepts only integers from a fixed list, and while it is off it returns the caller's own
 * verdict. It also carries an opacity setting, and each toggle asks the path context to refresh so
 * the change takes effect.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OpacityModule extends Module {
	private List allowedValues;
	public ValueNode opacitySetting;

	public OpacityModule(String name) {
		super(name);

		this.setVisible(true);

		// The list is fixed at construction; getAllowedValues returns this same list, so callers
		// that change it change the check.
		this.allowedValues = new ArrayList();
		Collections.addAll(
				this.allowedValues, new Integer[] {
						Integer.valueOf(14), Integer.valueOf(15),
						Integer.valueOf(16), Integer.valueOf(15),
						Integer.valueOf(56), Integer.valueOf(129),
						Integer.valueOf(52) });

		// The setting starts at 45 and is limited to the range 15 to 255.
		this.opacitySetting = (new ValueNode(this, "Opacity"))
				.setValue(Integer.valueOf(45))
				.setRange(Integer.valueOf(15), Integer.valueOf(255));
	}

	@Override
	public void onEnable() {
		super.onEnable();
		if (GameContext.getInstance().pathContext != null) // no world renderer before the first world
		GameContext.getInstance().pathContext.refresh();
	}

	@Override
	public void onDisable() {
		super.onDisable();
		if (GameContext.getInstance().pathContext != null)
		GameContext.getInstance().pathContext.refresh();
	}

	/**
	 * Example: when enabled, 15 passes and 17 fails whatever past says; when disabled, the result
	 * is past itself.
	 */
	public boolean isValueAllowed(int opacity, boolean past) {
		return !this.isRestricted() ? past : this.allowedValues
				.contains(Integer.valueOf(opacity));
	}

	public List getAllowedValues() {
		return this.allowedValues;
	}

	/**
	 * While the module is on, only the listed block ids pass isValueAllowed.
	 */
	private boolean isRestricted() {
		return this.isEnabled();
	}
}
