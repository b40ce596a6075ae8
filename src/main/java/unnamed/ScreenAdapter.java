package unnamed;

import java.util.List;

/**
 * A Screen whose hooks and helpers carry the names the message screen uses
 * (GuiTextListScreen): initControls() lays out, onKeyTyped takes keys, onControlPressed takes a
 * pressed control, drawContents draws. Its buttons are ChangeHandlers, each
 * standing in the button list through its cell.
 */
public abstract class ScreenAdapter extends Screen {
    /**
     * Screen calls initGui to lay out; forwarding it lets subclasses override initControls
     * instead.
     */
    @Override
    public void initGui() {
        this.initControls();
    }

    /** Lays the screen out (adds its controls). */
    public void initControls() {
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        this.onKeyTyped(typedChar, keyCode);
    }

    /** A typed key; Escape closes the screen by default. */
    public void onKeyTyped(char typedChar, int keyCode) {
        super.keyTyped(typedChar, keyCode);
    }

    @Override
    protected void actionPerformed(Button3 button) {
        // Controls sit in buttonList as their cells, so a pressed cell is mapped back to its
        // ChangeHandler. Any other Button3 press is ignored.
        if (button instanceof SliderCell) {
            this.onControlPressed(((SliderCell) button).getHandler());
        }
    }

    /** One of the screen's controls was pressed. */
    public void onControlPressed(ChangeHandler button) {
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawContents(mouseX, mouseY, partialTicks);
    }

    /** Draws the screen; this base draws the controls. */
    public void drawContents(int mouseX, int mouseY, float partialTicks) {
        // A subclass that overrides drawContents must call this to get the controls drawn.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /** A 200x20 button control. */
    public ChangeHandler newButton(int id, int x, int y, String label) {
        return new ChangeHandler(id, x, y, 200, 20, label);
    }

    /** Adds the control to the screen's buttons. */
    public ChangeHandler addControl(ChangeHandler control) {
        // The cell, not the handler, goes into buttonList, so actionPerformed later receives the
        // cell.
        this.buttonList.add(control.getCell());
        return control;
    }

    public void clearButtons() {
        // Removes every control, including those added through addControl.
        this.buttonList.clear();
    }

    /** Width of the screen. */
    public int getScreenWidth() {
        return this.width;
    }

    /** Height of the screen. */
    public int getScreenHeight() {
        return this.height;
    }

    /** The text of a translation key. */
    public static String translate(String key) {
        return Translations.translate(key);
    }

    /** The text broken into lines no wider than width. */
    public List wrapText(String text, int width) {
        return this.fontRenderer.listFormattedStringToWidth(text, width);
    }

    /** Draws the default background. */
    public void drawBackdrop() {
        this.drawDefaultBackground();
    }

    /** Draws text centred on x. */
    public void drawCentered(String text, int x, int y, int color) {
        this.drawCenteredString(this.fontRenderer, text, x, y, color);
    }

    public int getFontHeight() {
        return this.fontRenderer.fontHeight;
    }
}
