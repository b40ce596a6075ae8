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

}
