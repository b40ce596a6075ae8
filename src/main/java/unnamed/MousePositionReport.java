/*
 * Callable whose result is a text line pairing the scaled mouse coordinates captured at
 * construction with LWJGL's absolute position read at call time, e.g. "Scaled: (10, 20). Absolute:
 * (40, 80)".
 */
package unnamed;

import java.util.concurrent.Callable;

import org.lwjgl.input.Mouse;

class MousePositionReport implements Callable {
    final int scaledX;

    final int scaledY;

    final GameContext owner;

    MousePositionReport(GameContext owner, int scaledX, int scaledY) {
        this.owner = owner;
        this.scaledX = scaledX;
        this.scaledY = scaledY;
    }

    public String describe() {
        return String.format("Scaled: (%d, %d). Absolute: (%d, %d)", this.scaledX, this.scaledY, Mouse.getX(), Mouse.getY());
    }

    @Override
    public Object call() {
        return this.describe();
    }
}
