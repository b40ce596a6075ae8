package unnamed;

import com.sun.javafx.geom.Vec2d;

import java.util.concurrent.atomic.AtomicBoolean;

import org.lwjgl.input.Mouse;

public abstract class BaseScreen extends GuiWidget {
    private Vec2d dragOrigin = new Vec2d();
    private AtomicBoolean dragging = new AtomicBoolean();

    /**
     * Drag ends as soon as the left button is seen up, even if no release event arrived.
     */
    /** The game, whose displayGuiScreen the screens use to move on. */
    protected final GameContext head = GameContext.getInstance();

    /** Lays out the child widgets for the current size; called after the bounds change. */
    public void initLayout() {
    }

    public void drawScreen(float mouseX, float mouseY) {
    }

    /** Drawing a screen widget draws the screen. */
    @Override
    protected void handleInput(float mouseX, float mouseY, boolean focus) {
        drawScreen(mouseX, mouseY);
    }

    protected void mouseDragged(float mouseX, float mouseY) {
        if (this.dragging.get()) {
            if (!Mouse.isButtonDown(0)) {
                this.dragging.set(false);
            } else {
                // Subtracting the press offset keeps the grab point under the cursor; size is left
                // unchanged.
                this.setBounds((float) ((double) mouseX - this.dragOrigin.x), (float) ((double) mouseY - this.dragOrigin.y), this.width, this.height);
            }
        }
    }

    protected void mousePressed(float mouseX, float mouseY) {
        // Offset of the cursor from the widget's corner at press time.
        this.dragOrigin.set(mouseX - this.posX, mouseY - this.posY);
        this.dragging.set(true);
    }

    protected void mouseReleased() {
        if (this.dragging.get()) {
            this.dragging.set(false);
        }
    }

    /** A release inside the screen; true when it was used. */
    public boolean mouseReleased(float mouseX, float mouseY, int button) {
        return false;
    }

    /**
     * A screen widget takes presses in its own overrides; the base answers false instead of going
     * back to onMousePressed, so an override that calls super ends here.
     */
    @Override
    public boolean mouseClicked(float mouseX, float mouseY, int button, boolean focus) {
        return false;
    }
}
