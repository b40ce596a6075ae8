package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An item that keeps data per stack in the world and marks there the item frames holding it
 * (maps show the frames they hang in).
 */
public abstract class ItemBase extends Item {
    /**
     * The data of the stack in the world.
     */
    public abstract Data getData(ItemStack2 stack, World world);

    /**
     * The markers of the item frames showing the stack, by "frame-" + entity id.
     */
    public static class Data {
        /**
         * Keyed by "frame-" + entity id, so each frame has one marker, and adding a frame again
         * replaces its marker.
         */
        public final Map<String, Object> frames = new HashMap<String, Object>();
    }
}
