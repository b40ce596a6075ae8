package unnamed;

import java.util.Properties;

/**
 * Custom item textures: the settings a resource pack may give in mcpatcher/cit.properties. load
 * reads them (none without such a file); reset applies them: custom item textures are on when a
 * pack has the file and it does not say enabled=false.
 */
public class CustomItems {
	private static Properties settings = new Properties();
	private static boolean enabled;

	public static void load() {
		settings = Config.readProperties(new ResourceLocation("mcpatcher/cit.properties"));
	}

	public static void reset() {
		enabled = !settings.isEmpty() && !"false".equals(settings.getProperty("enabled"));
	}
}
