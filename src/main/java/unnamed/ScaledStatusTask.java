/*
 * Pairs a ScreenScale with a GameContext so that call() returns one line comparing the scaled
 * width, height and level count with the context's display size.
 */
package unnamed;

import java.util.concurrent.Callable;

class ScaledStatusTask implements Callable {

    final ScreenScale x;
    final GameContext owner;

    ScaledStatusTask(final GameContext owner, ScreenScale x) {
        this.owner = owner;
        this.x = x;
    }

    public String describe() {
        return String.format("Scaled: (%d, %d). Absolute: (%d, %d). Scale factor of %d", x.getWidth(), x.getHeight(), owner.displayWidth, owner.displayHeight, x.getLevels());
    }

    /**
     * Returns the describe() string as an Object, because the class implements the raw Callable
     * type.
     */
    @Override
    public Object call() {
        return this.describe();
    }

}
