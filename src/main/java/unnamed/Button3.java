package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A clickable button of a Screen: an id the screen's actionPerformed switches on, a box and a
 * label; drawn from the widgets sheet, grey when disabled and highlighted under the mouse.
 */
public class Button3 extends GuiRect {
    protected static final ResourceLocation buttonTextures = new ResourceLocation("textures/gui/widgets.png");
    public int width;
    public int height;
    public int xPosition;
    public int yPosition;
    public String displayString;
    public int id;
    public boolean enabled = true;
    public boolean visible = true;
    protected boolean hovered;

    public Button3(int id, int x, int y, String text) {
        // The default size is 200 wide and 20 high.
        this(id, x, y, 200, 20, text);
    }

    public Button3(int id, int x, int y, int width, int height, String text) {
        this.id = id;
        this.xPosition = x;
        this.yPosition = y;
        this.width = width;
        this.height = height;
        this.displayString = text;
    }

    /** 0 when disabled, 1 normally, 2 under the mouse: the row of the widgets sheet to draw. */
    protected int getHoverState(boolean mouseOver) {
        return this.computeState(mouseOver);
    }

    /** The row for getHoverState: 0 disabled, 2 under the mouse, 1 otherwise. */
    public int computeState(boolean mouseOver) {
        // A disabled button never shows the hover row.
        if (!this.enabled) {
            return 0;
        }
        return mouseOver ? 2 : 1;
    }

    public void drawButton(GameContext client, int mouseX, int mouseY) {
        if (!this.visible) {
            return;
        }
        FontRenderer font = client.fontRenderer;
        client.getTextureManager().bindTexture(buttonTextures);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The right and bottom edges are exclusive. This is the same box tryClick uses.
        this.hovered = mouseX >= this.xPosition && mouseY >= this.yPosition && mouseX < this.xPosition + this.width && mouseY < this.yPosition + this.height;
        // Row v is 46 + state × 20: 46 when disabled, 66 normally, 86 under the mouse.
        int state = this.getHoverState(this.hovered);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Left half from the start of the 200-wide row, right half from its end.
        this.drawTexturedModalRect(this.xPosition, this.yPosition, 0, 46 + state * 20, this.width / 2, this.height);
        // For a width of 100, the left half is u 0 to 50 and the right half is u 150 to 200. This
        // keeps both end caps of the 200-wide row at any width up to 200.
        this.drawTexturedModalRect(this.xPosition + this.width / 2, this.yPosition, 200 - this.width / 2, 46 + state * 20, this.width / 2, this.height);
        // Runs before the label is drawn, so a slider's knob lies under the text.
        this.mouseDragged(client, mouseX, mouseY);
        int color = 14737632;
        if (!this.enabled) {
            color = 10526880;
        } else if (this.hovered) {
            color = 16777120;
        }
        // (height − 8) / 2 centres 8-pixel text; with a height of 20 the text starts 6 pixels
        // down.
        this.drawCenteredString(font, this.displayString, this.xPosition + this.width / 2, this.yPosition + (this.height - 8) / 2, color);
    }

    /** Draws the button (the same as drawButton, unless a button draws itself here). */
    public void render(GameContext client, int mouseX, int mouseY) {
        this.drawButton(client, mouseX, mouseY);
    }

    /** Called while drawing, for buttons that follow the mouse (sliders). */
    protected void mouseDragged(GameContext client, int mouseX, int mouseY) {
        // Despite the name, this runs on every draw through drawButton.
        this.onRelease(client, mouseX, mouseY);
    }

    /** Hook of mouseDragged, run on every draw; nothing by default. */
    public void onRelease(GameContext client, int mouseX, int mouseY) {
    }

    public void mouseReleased(int mouseX, int mouseY) {
        // Passes the release on to the onPress hook.
        this.onPress(mouseX, mouseY);
    }

    /** Hook of mouseReleased (the mouse button let go of the button); nothing by default. */
    public void onPress(int mouseX, int mouseY) {
    }

    /** True when the button is enabled, visible and the point is inside it (see tryClick). */
    public boolean mousePressed(GameContext client, int mouseX, int mouseY) {
        return this.tryClick(client, mouseX, mouseY);
    }

    /** True when the button is enabled, visible and the point is inside it. */
    public boolean tryClick(GameContext client, int mouseX, int mouseY) {
        // An invisible or disabled button is never pressed, even though its box contains the
        // point.
        return this.enabled && this.visible && mouseX >= this.xPosition && mouseY >= this.yPosition && mouseX < this.xPosition + this.width && mouseY < this.yPosition + this.height;
    }

    public boolean isMouseOver() {
        // This is the value from the last draw. It is not reset while the button is hidden, since
        // drawButton returns early.
        return this.hovered;
    }

    public void playPressSound(EmptyResult sounds) {
        sounds.playSound(ParticleEffect.create(new ResourceLocation("gui.button.press"), 1.0F));
    }

    public int getButtonWidth() {
        return this.width;
    }

    /** Width of the button (the same as getButtonWidth). */
    public int getCapacity() {
        return this.width;
    }

    public int getWidth() {
        return this.width;
    }
}
