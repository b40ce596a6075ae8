/*
 * Forwards drawing, press and release callbacks to up to two buttons, either of which may be null.
 * Both buttons share the GameContext instance taken at construction. A press goes to the primary
 * first and then the secondary, while a release goes to both.
 */
package unnamed;

public class EventForwarder implements DrawingContext {
	private final GameContext tracker;
	private final Button3 primary;
	private final Button3 secondary;

	public EventForwarder(Button3 primary, Button3 secondary) {
		this.tracker = GameContext.getInstance();
		this.primary = primary;
		this.secondary = secondary;
	}

	@Override
	public void drawTexturedQuad(int x, int y, int mouseX, int width, int height, Tessellator entity3, int u, int v, boolean flag) {
		if (primary != null) {
			// Each button is moved to the value passed as mouseX before drawing, so both sit at
			// the same height.
			primary.yPosition = mouseX;
			primary.drawButton(tracker, u, v);
		}
		if (secondary != null) {
			secondary.yPosition = mouseX;
			secondary.drawButton(tracker, u, v);
		}
	}

	@Override
	public boolean isInside(int x, int mouseX, int mouseY, int width, int height, int button) {
		// Returning on a hit here means the secondary never receives the same press.
		if (primary != null && primary.mousePressed(tracker, mouseX, mouseY)) {
			if (primary instanceof IndexedSource) {
				// Advance the option and refresh the button's label
				tracker.gameSettings.setOptionValue(((IndexedSource) primary).getIcon(), 1);
				primary.displayString = tracker.gameSettings.getOptionDisplayString(IndexFormatter.byId(primary.id));
			}
			return true;
		}
		if (secondary != null) {
			if (secondary.mousePressed(tracker, mouseX, mouseY)) {
				if (secondary instanceof IndexedSource) {
					tracker.gameSettings.setOptionValue(((IndexedSource) secondary).getIcon(), 1);
					secondary.displayString = tracker.gameSettings.getOptionDisplayString(IndexFormatter.byId(secondary.id));
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void drawRect(int x, int mouseX, int mouseY, int width, int height, int button) {
		if (primary != null) {
			primary.mouseReleased(mouseX, mouseY);
		}
		if (secondary != null) {
			secondary.mouseReleased(mouseX, mouseY);
		}
	}
}
