/*
 * A Callable whose call returns the empty string; the stored GameContext owner is never read here.
 */
package unnamed;

import java.util.concurrent.Callable;

class EmptyStringTask implements Callable {
    final GameContext owner;

    EmptyStringTask(GameContext owner) {
        this.owner = owner;
    }

    public String emptyString() {
        return "";
    }

    @Override
    public Object call() {
        return emptyString();
    }
}
