package unnamed;

import java.util.Properties;

/**
 * Container screen textures a resource pack may replace, listed in
 * mcpatcher/gui/container.properties (container name = texture path). load reads the list; with no
 * such file it holds nothing.
 */
public class CustomGuis {
	private static Properties textures = new Properties();

	public static void load() {
		textures = Config.readProperties(new ResourceLocation("mcpatcher/gui/container.properties"));
	}
}
