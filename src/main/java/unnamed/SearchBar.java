/*
 * A modal screen, drawn over its parent, that shows a framed text field filled in with the
 * signed-in profile's name. The first initGui builds the field, and any later initGui returns
 * straight to the parent instead. Enter writes the typed text into a message line below the frame,
 * Escape goes back to the parent, and any other key goes to the field. Key repeat is on while the
 * screen is open and off once it closes.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class SearchBar extends Screen
{
    private final Screen parentScreen;
    /**
     * Stays null until the first initGui, so updateScreen, drawScreen and the mouse and key
     * handlers depend on initGui having run first.
     */
    private TextField textField = null;
    /**
     * Applies only to the two text lines. The frames and the field are drawn unscaled.
     */
    private final float scale;
    private final int maxChars;
    private final Anchor anchor;
    private String message;
    /**
     * True from construction until the first initGui, which uses it to tell the first call from
     * any later one.
     */
    private boolean justOpened;
    private UserSession profile;
    
    public SearchBar(final Screen parentScreen, final Anchor anchor, final int maxChars, final float scale) {
        this.message = "";
        this.justOpened = false;
        this.parentScreen = parentScreen;
        this.scale = scale;
        this.anchor = anchor;
        this.maxChars = maxChars;
        // The profile whose name the field starts with: the signed-in player's.
        this.profile = GameContext.getInstance().getSession();
        this.justOpened = true;
    }
    
    @Override
    public void updateScreen() {
        this.textField.tick();
    }
    
    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }
    
    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        // Any later initGui leaves for the parent. On this path the parent must be an Interactive,
        // or the cast fails, and its zTile is copied into frontLegLeft.
        if (!this.justOpened) {
            this.mc.displayGuiScreen(this.parentScreen);
            ((Interactive)this.parentScreen).frontLegLeft = ((Interactive)this.parentScreen).zTile;
        }
        else {
            this.justOpened = false;
            // The field spans 140 pixels centred on width/2. The frames drawn in drawScreen reach
            // 3 and 2 pixels beyond it.
            this.textField = new TextField(this.mc.fontRenderer, this.width / 2 - 70, this.height / 2 - 6, 140, 10);
            // With no session the field starts empty.
            if (this.profile != null) {
                this.textField.setText(this.profile.getName());
            }
            // Focused at once, so typing goes into the field without a click.
            this.textField.setFocused(true);
        }
    }
    
    @Override
    public void drawScreen(final int xMouse, final int yMouse, final float tick) {
        // The parent is drawn first so that this screen's background and frames lie over it.
        this.parentScreen.drawScreen(xMouse, yMouse, tick);
        this.drawBackground();
        // The outer rectangle spans width/2 - 73 to width/2 + 73 and the inner one sits a pixel
        // inside it, so the outer colour shows as a 1-pixel border.
        this.fillRect(this.width / 2 - 73, this.height / 2 - 19, this.width / 2 + 73, this.height / 2 + 8, -11250604);
        this.fillRect(this.width / 2 - 72, this.height / 2 - 18, this.width / 2 + 72, this.height / 2 + 7, -3881788);
        GL11.glPushMatrix();
        GL11.glScalef(this.scale, this.scale, this.scale);
        // Coordinates are divided by scale because glScalef multiplies them back. With width 400
        // and scale 0.5, scaledWidth is 800 and 400 - 140 = 260, which becomes 130 = 200 - 70 on
        // screen.
        final int scaledWidth = (int)(this.width / this.scale);
        final int scaledHeight = (int)(this.height / this.scale);
        // The label sits near the top of the frame, and the message line at +8 sits just under it.
        // Both offsets are divided by scale, like the centre.
        ClientRefs.cb.fontRenderer.drawString("Profile Name: ", scaledWidth / 2 - 70.0f / this.scale, scaledHeight / 2 - 17.0f / this.scale, 1862270976);
        ClientRefs.cb.fontRenderer.drawString(this.message, scaledWidth / 2 - 72.0f / this.scale, scaledHeight / 2 + 8.0f / this.scale, -1358954496);
        GL11.glPopMatrix();
        // Drawn after the pop, so the field uses the same unscaled coordinates it was created with
        // and that mouseClicked tests against.
        this.textField.drawTextBox();
    }
    
    @Override
    public void mouseClicked(final int xMouse, final int yMouse, final int lastButtonClicked) {
        super.mouseClicked(xMouse, yMouse, lastButtonClicked);
        this.textField.mouseClicked(xMouse, yMouse, lastButtonClicked);
    }
    
    @Override
    public void mouseReleased(final int xMouse, final int yMouse, final int buttonId) {
        super.mouseReleased(xMouse, yMouse, buttonId);
    }
    
    @Override
    public void keyTyped(final char key, final int keyval) {
        // Key codes 28 and 1 are LWJGL's Enter and Escape.
        switch (keyval) {
            case 28: {
                // Enter leaves the screen open and only replaces the message line.
                this.message = UuidHelper.RED + "You entered " + this.textField.getText();
                break;
            }
            case 1: {
                // Escape opens the parent directly, so the zTile copy made in initGui does not
                // happen here.
                this.mc.displayGuiScreen(this.parentScreen);
                break;
            }
            default: {
                this.textField.keyTyped(key, keyval);
                break;
            }
        }
    }
}
