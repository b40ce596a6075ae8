package unnamed;

/**
 * A button of the HUD editor that acts on one HUD element: canPress says whether it may act on the
 * element now, onPress acts. The value is the button's own setting (e.g. a scale step).
 */
public abstract class ButtonBase extends Button3 {
    protected final float value;

    public ButtonBase(int id, float value, int x, int y, int width, int height) {
        // HUD editor buttons carry no label.
        super(id, x, y, width, height, "");
        this.value = value;
    }

    public float getValue() {
        return this.value;
    }

    /**
     * Decides whether onPress may act on the element right now.
     */
    public abstract boolean canPress(HudElement element);

    /**
     * This overload takes the element. It is separate from the mouse hook onPress(int, int).
     */
    public abstract void onPress(HudElement element);

    /** Acts on the element when it may; true when it did. */
    public boolean press(HudElement element) {
        // onPress runs only when canPress allows it.
        if (!this.canPress(element)) {
            return false;
        }
        this.onPress(element);
        return true;
    }
}
