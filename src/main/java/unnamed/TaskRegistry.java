package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The general statistics, in the order they were registered (see RegisteredTask).
 */
public final class TaskRegistry {
    /**
     * A raw, mutable list. The holder class cannot be instantiated.
     */
    public static final List TASKS = new ArrayList();

    private TaskRegistry() {
    }
}
