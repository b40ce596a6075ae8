package unnamed;

/** The lighting switches (LightingHelper) under the name the list rows use around item icons. */
public class RenderHelper extends LightingHelper {
    /** Set while an item frame draws its item through the item entity's renderer (no bobbing or spin then). */
    public static boolean inTile;

    /** The same as enableLighting. */
    public static void enableStandardLighting() {
        enableLighting();
    }

    /** The same as disableLighting. */
    public static void disableStandardLighting() {
        disableLighting();
    }
}
