/*
 * Wraps the Button3 control so that presses, releases, accepted clicks and state computation go to
 * a ChangeHandler given at construction, while accessors expose inherited fields such as height,
 * visibility, label text and id.
 */
package unnamed;

public class SliderCell extends Button3 {

	private ChangeHandler handler;

	public SliderCell(ChangeHandler handler, int x, int y, int width, String label) {
		super(x, y, width, label);

		this.handler = handler;
	}

	public SliderCell(ChangeHandler handler, int x, int y, int width, String label, int minValue, int maxValue) {
		// The min and max bounds go to the base constructor before the label, matching that
		// constructor's parameter order.
		super(x, y, width, minValue, maxValue, label);

		this.handler = handler;
	}

	public int getLimit() {
		return height;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setLabel(String label) {
		this.displayString = label;
	}

	@Override
	public int getCapacity() {
		return super.getCapacity();
	}

	public int getIndex() {
		return id;
	}

	@Override
	public boolean tryClick(final GameContext context, int x, int y) {
		// Notify the handler when the base class accepts the click
		if (super.tryClick(context, x, y)) {
			handler.handleClick(x, y);
		}
		return super.tryClick(context, x, y);
	}

	@Override
	public void onPress(int x, int y) {
		// Presses skip the base class and go straight to the handler.
		handler.handlePress(x, y);
	}

	@Override
	public void onRelease(final GameContext context, int x, int y) {
		handler.handleRelease(x, y);
	}

	public ChangeHandler getHandler() {
		return handler;
	}

	@Override
	public int computeState(boolean moved) {
		// The handler's result replaces the base class computation for this cell.
		return handler.computeState(moved);
	}

	// Base class state, bypassing the handler
	public int computeStateDefault(boolean b) {
		return super.computeState(b);
	}
}
