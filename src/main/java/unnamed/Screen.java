package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * A full-window screen shown by the game client (GameContext.displayGuiScreen): holds its buttons,
 * lays itself out in initGui, draws in drawScreen and takes the mouse and keyboard events that the
 * client's loop hands it through handleInput.
 */
public class Screen extends GuiRect {
    /** The game client that shows this screen. */
    public GameContext mc;
    /** Scaled width of the screen. */
    public int width;
    /** Scaled height of the screen. */
    public int height;
    /** The buttons (Button3) of this screen, drawn and clicked in order. */
    protected List buttonList = new ArrayList();
    /** The font renderer of the client. */
    protected FontRenderer fontRenderer;
    /** The game client again (the same object as mc), under the name some screens use. */
    protected GameContext head = GameContext.getInstance();
    /** Depth of the screen's full-window quads (the credits' background and vignette). */
    protected float saddleBag;
    private Button3 selectedButton;
    private int eventButton = -1;

    /** Shows the screen at the given scaled size: clears the buttons and lays the screen out again. */
    public void setWorldAndResolution(GameContext client, int width, int height) {
        this.mc = client;
        this.fontRenderer = client.fontRenderer;
        this.width = width;
        this.height = height;
        // Cleared before initGui so that laying out again on resize does not add the buttons
        // twice.
        this.buttonList.clear();
        this.initGui();
    }

    /** Adds the buttons and other controls; called on every (re)display and resize. */
    public void initGui() {
        // A subclass that overrides initGui without calling super skips init.
        this.init();
    }

    /** Set-up of screens that add no buttons of their own here (run by initGui); nothing by default. */
    public void init() {
    }

    /** Draws the buttons; subclasses draw their own parts first and then call this. */
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (Object button : this.buttonList) {
            ((Button3) button).drawButton(this.mc, mouseX, mouseY);
        }
    }

    /** Darkens the world behind the screen (the same as drawDefaultBackground). */
    public void renderBackground() {
        this.drawDefaultBackground();
    }

    /** Called once per game tick while the screen is shown. */
    public void updateScreen() {
    }

    /** Called when the screen is replaced or closed. */
    public void onGuiClosed() {
    }

    /** Escape (key code 1) closes the screen. */
    protected void keyTyped(char typedChar, int keyCode) {
        if (keyCode == 1) {
            // Showing no screen closes this one.
            this.mc.displayGuiScreen((Screen) null);
        }
    }

    /** A left click on an enabled, visible button presses it. */
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton == 0) {
            // Every enabled button under the mouse is pressed, in list order. The last one becomes
            // selectedButton.
            for (int i = 0; i < this.buttonList.size(); ++i) {
                Button3 button = (Button3) this.buttonList.get(i);
                if (button.mousePressed(this.mc, mouseX, mouseY)) {
                    this.selectedButton = button;
                    button.playPressSound(this.mc.getSoundHandler());
                    this.actionPerformed(button);
                }
            }
        }
    }

    /** Releasing the left button lets go of the pressed button. */
    protected void mouseReleased(int mouseX, int mouseY, int state) {
        // Only a left-button release lets go, and only after a press on a button.
        if (this.selectedButton != null && state == 0) {
            this.selectedButton.mouseReleased(mouseX, mouseY);
            this.selectedButton = null;
        }
    }

    /** Called while a mouse button is held and the mouse moves. */
    protected void mouseClickMove(int mouseX, int mouseY, int mouseButton, long timeSinceLastClick) {
    }

    /** Called when one of this screen's buttons is pressed. */
    protected void actionPerformed(Button3 button) {
    }

    /** Takes all pending mouse and keyboard events. */
    public void handleInput() {
        if (Mouse.isCreated()) {
            while (Mouse.next()) {
                this.handleMouseInput();
            }
        }
        if (Keyboard.isCreated()) {
            while (Keyboard.next()) {
                this.handleKeyboardInput();
            }
        }
    }

    /** Turns the current mouse event into a click, release or drag in scaled coordinates. */
    public void handleMouseInput() {
        // Scales window pixels to screen units. For example, with displayWidth 854 and width 427,
        // an event x of 400 becomes 200.
        int x = Mouse.getEventX() * this.width / this.mc.displayWidth;
        // LWJGL counts y from the bottom. For example, with height 240 and displayHeight 480, an
        // event y of 0 becomes 239.
        int y = this.height - Mouse.getEventY() * this.height / this.mc.displayHeight - 1;
        int button = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            this.eventButton = button;
            this.mouseClicked(x, y, button);
        } else if (button != -1) {
            this.eventButton = -1;
            this.mouseReleased(x, y, button);
        } else if (this.eventButton != -1) {
            // The time since the click is always passed as 0.
            this.mouseClickMove(x, y, this.eventButton, 0L);
        }
    }

    /** Turns the current key event into keyTyped. */
    public void handleKeyboardInput() {
        // Shift+Tab opens the add-on's friends screen over this one; its own Shift+Tab or Escape returns here (FriendsGui.attach).
        if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_TAB && Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) && !(this instanceof FriendsGui) && FriendsGui.getInstance() != null) {
            this.mc.displayGuiScreen(FriendsGui.attach(this));
            return;
        }
        // Only key presses reach keyTyped. Releases are dropped.
        if (Keyboard.getEventKeyState()) {
            this.keyTyped(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
    }

    /** Darkens the world behind the screen, or tiles the options background when there is no world. */
    public void drawDefaultBackground() {
        if (this.mc != null && this.mc.world != null) {
            drawGradientRect(0, 0, this.width, this.height, -1072689136, -804253680);
        } else {
            this.drawBackground(0);
        }
    }

    /** Tiles the options background over the whole screen, shifted down by tint texels. */
    /** The dark backdrop of a screen (the same as drawDefaultBackground). */
    public void drawBackground() {
        this.drawDefaultBackground();
    }

    public void drawBackground(int tint) {
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_FOG);
        this.mc.getTextureManager().bindTexture(optionsBackground);
        // Darkens the tiled texture. The colour is set back to white afterwards so later drawing
        // is not tinted.
        GL11.glColor4f(0.25F, 0.25F, 0.25F, 1.0F);
        // One texture unit per 32 scaled pixels, e.g. a 320-wide screen spans u from 0 to 10. tint
        // adds to v.
        float f = 32.0F;
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0.0F, (this.height / f + tint));
        GL11.glVertex3f(0.0F, this.height, 0.0F);
        GL11.glTexCoord2f(this.width / f, (this.height / f + tint));
        GL11.glVertex3f(this.width, this.height, 0.0F);
        GL11.glTexCoord2f(this.width / f, tint);
        GL11.glVertex3f(this.width, 0.0F, 0.0F);
        GL11.glTexCoord2f(0.0F, tint);
        GL11.glVertex3f(0.0F, 0.0F, 0.0F);
        GL11.glEnd();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** Draws text lines in a dark box next to the mouse, kept inside the screen. */
    protected void drawHoveringText(List lines, int x, int y) {
        if (lines.isEmpty()) {
            return;
        }
        int boxWidth = 0;
        for (Object line : lines) {
            boxWidth = Math.max(boxWidth, this.fontRenderer.getStringWidth((String) line));
        }
        int left = x + 12;
        int top = y - 12;
        // The first line takes 8 plus a 2 gap and each further line takes 10, e.g. 3 lines give 8
        // + 2 + 20 = 30, matching the steps below.
        int boxHeight = lines.size() > 1 ? 8 + 2 + (lines.size() - 1) * 10 : 8;
        if (left + boxWidth > this.width) {
            // Flips to the left of the mouse: left becomes x - 16 - boxWidth.
            left -= 28 + boxWidth;
        }
        if (top + boxHeight + 6 > this.height) {
            // Pulled up to stay 6 above the bottom edge.
            top = this.height - boxHeight - 6;
        }
        // Drawn over all else: the item icons leave the lighting on, which would grey the box and
        // the text, and with the depth test the text at the box's depth would not draw over it.
        boolean lighting = GL11.glIsEnabled(GL11.GL_LIGHTING);
        boolean depth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        drawRect(left - 3, top - 3, left + boxWidth + 3, top + boxHeight + 3, 0xF0100010);
        drawGradientRect(left - 3, top - 3, left + boxWidth + 3, top + boxHeight + 3, 0x505000FF, 0x5028007F);
        // Drawn 1 inside the gradient, so only a 1-wide gradient border shows around it.
        drawRect(left - 2, top - 2, left + boxWidth + 2, top + boxHeight + 2, 0xF0100010);
        for (int i = 0; i < lines.size(); ++i) {
            this.fontRenderer.drawStringWithShadow((String) lines.get(i), left, top, -1);
            top += i == 0 ? 12 : 10;
        }
        // Restored only if they were on before, so the caller's GL state is kept.
        if (lighting) {
            GL11.glEnable(GL11.GL_LIGHTING);
        }
        if (depth) {
            GL11.glEnable(GL11.GL_DEPTH_TEST);
        }
    }

    /** The beacon sheet, that the confirm button (DoneButton) draws from. */
    public static final ResourceLocation label = new ResourceLocation("textures/gui/container/beacon.png");
    /** The beacon sheet, that the cancel button (CancelButton) draws from. */
    public static final ResourceLocation entityInit = label;

    /** Draws one line of hint text in a box next to x/y (a button's tooltip). */
    public void drawCenteredString(String text, int x, int y) {
        this.drawHoveringText(java.util.Arrays.asList(text), x, y);
    }

    /** Same as drawCenteredString(String, int, int): the hint of the hovered button. */
    public void handleClick(String text, int x, int y) {
        this.drawCenteredString(text, x, y);
    }

    /** Whether the game pauses in single player while this screen is shown. */
    public boolean doesGuiPauseGame() {
        return true;
    }

    public static boolean isShiftKeyDown() {
        return Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54);
    }

    public static boolean isCtrlKeyDown() {
        return Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157);
    }

    // Names the add-on's screens use.

    /** The window changed size: the screen is shown again at the new scaled size. */
    public void onResize(GameContext client, int width, int height) {
        // The buttons are rebuilt, so any state held on them is lost.
        this.setWorldAndResolution(client, width, height);
    }

    /** Draws the screen (drawScreen), under the name the add-on's screens use. */
    public void handleDrag(int mouseX, int mouseY, float partialTicks) {
        this.drawScreen(mouseX, mouseY, partialTicks);
    }

    /** The texts of the screen's labels changed (a count, a language); nothing by default. */
    public void refreshLabels() {
    }

    /** A tick hook of the map screens; nothing by default. */
    public void update() {
    }

    /** The buttons (Button3) of the screen; the live list. */
    public List getButtons() {
        // The live list: changes show on the next draw and click.
        return this.buttonList;
    }

    public GameContext getMinecraft() {
        return this.mc;
    }
}
