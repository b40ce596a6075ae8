package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Sky layers a resource pack may add for the overworld (mcpatcher/sky/world0/sky1.png, sky2.png
 * ...): load finds them; reset frees the GL copies of those read before, so the packs now in use
 * are read at the next bind. With none in the packs it holds nothing.
 */
public class CustomSky {
	private static final List<ResourceLocation> layers = new ArrayList<ResourceLocation>();

	public static void load() {
		layers.clear();
		for (int i = 1; Config.resourceExists(new ResourceLocation("mcpatcher/sky/world0/sky" + i + ".png")); ++i) {
			layers.add(new ResourceLocation("mcpatcher/sky/world0/sky" + i + ".png"));
		}
	}

	public static void reset() {
		for (ResourceLocation layer : layers) {
			GameContext.getInstance().getTextureManager().deleteTexture(layer);
		}
	}
}
