package unnamed;

import java.util.Properties;

/**
 * Texture animations a resource pack may add (mcpatcher/anim.properties: texture path = frame
 * strip path), beside the atlas's own animated pictures. load reads them; with no such file it
 * holds nothing.
 */
public class TextureAnimations {
	private static Properties animations = new Properties();

	public static void load() {
		animations = Config.readProperties(new ResourceLocation("mcpatcher/anim.properties"));
	}
}
