package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The textures of armour worn on a body: textures/models/armor/MATERIAL_layer_N.png, layer 2 for
 * the leggings pass and layer 1 for the others, and the _overlay variant that dyed leather draws
 * over its tinted pass.
 */
public class ArmorModelHelper {
    /**
     * Keyed by the full path, so each texture location is created once and then reused.
     */
    private static final Map<String, ResourceLocation> CACHE = new HashMap<String, ResourceLocation>();

    /** The texture of the armour for render pass `pass` (0 head .. 3 feet). */
    public static ResourceLocation getArmorTexture(ItemArmor armor, int pass) {
        return get(armor, pass, "");
    }

    /** The overlay texture drawn over the armour's tinted pass. */
    public static ResourceLocation getArmorOverlayTexture(ItemArmor armor, int pass) {
        return get(armor, pass, "_overlay");
    }

    private static ResourceLocation get(ItemArmor armor, int pass, String suffix) {
        // Only pass 2 uses layer 2. For example, gold leggings give
        // textures/models/armor/gold_layer_2.png.
        String path = "textures/models/armor/" + prefix(armor.getArmorMaterial()) + "_layer_" + (pass == 2 ? 2 : 1) + suffix + ".png";
        ResourceLocation location = CACHE.get(path);
        if (location == null) {
            location = new ResourceLocation(path);
            CACHE.put(path, location);
        }
        return location;
    }

    private static String prefix(ArmorMaterial material) {
        switch (material) {
            case CLOTH:
                return "leather";
            case CHAIN:
                return "chainmail";
            case GOLD:
                return "gold";
            case DIAMOND:
                return "diamond";
            default:
                // IRON, and any material not listed above, share the iron textures.
                return "iron";
        }
    }
}
