package unnamed;

import java.util.List;

/**
 * A Screen whose hooks and helpers carry the short names the message screens use
 * (GuiTextListScreen): pickup() lays out, pickup(char, int) takes keys, pickup(ChangeHandler)
 * takes a pressed control, pickup(int, int, float) draws. Its buttons are ChangeHandlers, each
 * standing in the button list through its cell.
 */
public abstract class ScreenAdapter extends Screen {
    @Override
    public void initGui() {
        this.pickup();
    }

    /** Lays the screen out (adds its controls). */
    public void pickup() {
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        this.pickup(typedChar, keyCode);
    }

    /** A typed key; Escape closes the screen by default. */
    public void pickup(char typedChar, int keyCode) {
        super.keyTyped(typedChar, keyCode);
    }

    @Override
    protected void actionPerformed(Button3 button) {
        if (button instanceof SliderCell) {
            this.pickup(((SliderCell) button).getHandler());
        }
    }

    /** One of the screen's controls was pressed. */
    public void pickup(ChangeHandler button) {
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.pickup(mouseX, mouseY, partialTicks);
    }

    /** Draws the screen; this base draws the controls. */
    public void pickup(int mouseX, int mouseY, float partialTicks) {
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /** A 200x20 button control. */
    public ChangeHandler pickup(int id, int x, int y, String label) {
        return new ChangeHandler(id, x, y, 200, 20, label);
    }

    /** Adds the control to the screen's buttons. */
    public ChangeHandler entityInit(ChangeHandler control) {
        this.buttonList.add(control.pickup());
        return control;
    }

    public void clearButtons() {
        this.buttonList.clear();
    }

    /** Width of the screen. */
    public int zTile() {
        return this.width;
    }

    /** Height of the screen. */
    public int getWidth() {
        return this.height;
    }

    /** The text of a translation key. */
    public static String xTile(String key) {
        return Translations.translate(key);
    }

    /** The text broken into lines no wider than width. */
    public List pickup(String text, int width) {
        return this.fontRenderer.listFormattedStringToWidth(text, width);
    }

    /** Draws the default background. */
    public void StructureHelper() {
        this.drawDefaultBackground();
    }

    /** Draws text centred on x. */
    public void pickup(String text, int x, int y, int color) {
        this.drawCenteredString(this.fontRenderer, text, x, y, color);
    }

    public int getFontHeight() {
        return this.fontRenderer.fontHeight;
    }
}
