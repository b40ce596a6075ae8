package unnamed;

/**
 * A full-window screen of the add-on drawn in the add-on's scaled units (EffectManager): render
 * draws it, getWidth/getHeight give its scaled size, onClose runs when it is closed.
 */
public abstract class CustomScreen extends EffectManager {
    /** The game. */
    protected final GameContext minecraft = GameContext.getInstance();

    /** Draws the screen at the mouse position (scaled units). */
    public abstract void render(float mouseX, float mouseY);

    @Override
    public void drawScreen(float mouseX, float mouseY) {
        this.render(mouseX, mouseY);
    }

    /** Starts the layout again: no widgets, no buttons. */
    protected void resetLayout() {
        this.buttonList.clear();
        this.setWidgets();
        this.setPinnedWidgets();
    }

    /** Width of the screen in scaled units. */
    public float getWidth() {
        return this.getScaledWidth();
    }

    /** Height of the screen in scaled units. */
    public float getHeight() {
        return this.getScaledHeight();
    }

    /** Darkens the whole screen (width x height scaled units). */
    protected void drawBackground(float width, float height) {
        drawGradientRect(0.0F, 0.0F, width, height, -1072689136, -804253680);
    }

    @Override
    protected void keyTyped(char character, int keyCode) {
        if (this.widgets != null) {
            super.keyTyped(character, keyCode);
        }
        if (keyCode == 1) {
            this.mc.displayGuiScreen((Screen) null);
        }
    }

    @Override
    public void onGuiClosed() {
        this.onClose();
    }

    /** Called when the screen is closed or replaced. */
    public void onClose() {
    }
}
