package unnamed;

public abstract class Widget {

	public float scale;

    /**
     * Unscaled coordinates; setBounds sets them and isInside scales them.
     */
    protected int x, y, width, height;
    public int scrollOffset = 0;

	public Widget(float scale) {
        this.scale = scale;
	}

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

	public abstract void draw(int mouseX, int mouseY, float partialTicks);

	public abstract void onClick(int mouseX, int mouseY, int state);

	/**
	 * Bounds are stored unscaled and multiplied by scale here, with scrollOffset shifting only the
	 * vertical range; edges are exclusive, so a point exactly on a border is outside. It also
	 * returns false unless GameContext's head is Interactive.
	 */
	public boolean isInside(int mouseX, int mouseY) {
        return mouseX > x * scale
                && mouseX < (x + width) * scale
                && mouseY > (y + scrollOffset) * scale
                && mouseY < (y + height + scrollOffset) * scale
                && GameContext.getInstance().currentScreen instanceof Interactive;
    }

    /** A widget at scale 1. */
    public Widget() {
        this(1.0F);
    }

    /** Draw hook taking the exact mouse position; does nothing unless overridden. */
    public void pickup(float mouseX, float mouseY) {
    }

    /** Press hook taking the exact mouse position; does nothing unless overridden. */
    public void pickup(float mouseX, float mouseY, int mouseButton) {
    }

    /** Release hook taking the exact mouse position; does nothing unless overridden. */
    public void entityInit(float mouseX, float mouseY, int clickedButton) {
    }

    /** Whether the widget takes the mouse at x/y (inside it, on an interactive screen). */
    public boolean mouseClicked(int mouseX, int mouseY) {
        return this.isInside(mouseX, mouseY);
    }

    public void onStateChanged(int state) { // no-op by default; subclasses may override
    }
    
    public int getHeight() {
    	return height;
    }

    /** onClick under the name the crosshair preview uses. */
    public void mouseClicked(int mouseX, int mouseY, int button) {
        this.onClick(mouseX, mouseY, button);
    }
}
