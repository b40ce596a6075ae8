package unnamed;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * Grabs the mouse for steering the view (the cursor hidden and held in the window) or lets it go
 * (for screens), and reads how far it moved since the last read.
 */
public class MouseHelper {
    public int deltaX;
    public int deltaY;

    public void grabCursor() {
        Mouse.setGrabbed(true);
        // Clears the deltas so motion from before the grab does not turn the view.
        this.deltaX = 0;
        this.deltaY = 0;
    }

    /** Lets the cursor go, in the middle of the window. */
    public void ungrabCursor() {
        // The cursor is centred before release, so it shows up in the middle of the window.
        Mouse.setCursorPosition(Display.getWidth() / 2, Display.getHeight() / 2);
        Mouse.setGrabbed(false);
    }

    public void mouseXYChange() {
        // Mouse.getDX and getDY report the movement since their last call, so each call here
        // consumes it.
        this.deltaX = Mouse.getDX();
        this.deltaY = Mouse.getDY();
    }
}
