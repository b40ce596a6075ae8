package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Random mob skins: a resource pack may put numbered variants beside an entity texture
 * (textures/entity/cow/cow.png, cow2.png, cow3.png...). update looks for them beside each entity
 * texture the texture manager knows and keeps how many there are; with none in the packs it holds
 * nothing.
 */
public class RandomEntities {
	private static final Map<ResourceLocation, Integer> variants = new HashMap<ResourceLocation, Integer>();

	public static void update() {
		variants.clear();
		GameContext game = GameContext.getInstance();
		if (game == null || game.getTextureManager() == null) {
			return;
		}
		// Iterates a copy of the keys, so the texture map may change while variants are probed
		// without breaking the loop.
		for (Object key : new ArrayList<Object>(game.getTextureManager().textureMap.keySet())) {
			ResourceLocation location = (ResourceLocation) key;
			String path = location.getResourcePath();
			if (path.startsWith("textures/entity/") && path.endsWith(".png")) {
				// The base texture counts as variant 1. For example, cow.png, cow2.png and
				// cow3.png give 3. The numbering stops at the first gap.
				int count = 1;
				while (Config.resourceExists(new ResourceLocation(location.getResourceDomain(), path.substring(0, path.length() - 4) + (count + 1) + ".png"))) {
					++count;
				}
				// Textures with no numbered variant are left out of the map.
				if (count > 1) {
					variants.put(location, count);
				}
			}
		}
	}
}
