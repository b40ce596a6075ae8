package unnamed;

import java.lang.reflect.Array;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GLContext;

/**
 * Rendering options of the chunk updater and texture loaders, plus the small helpers they share
 * (logging, number parsing, growing arrays).
 */
public class Config
{
	private static final Logger logger = LogManager.getLogger();
	/** Chunk sections rebuilt per frame at least. */
	public static int updatesPerFrame = 1;
	/** Rebuild more sections while the viewer stands still. */
	public static boolean dynamicUpdates;
	/** Light from held torches and burning entities. This client draws none. */
	public static boolean dynamicLights;

	public static void logInfo(String message)
	{
		logger.info(message);
	}

	public static void logWarn(String message)
	{
		logger.warn(message);
	}

	/** The number in text, or the fallback when the text is missing or not a whole number. */
	public static int parseIntOr(String text, int fallback)
	{
		return MathHelper.parseIntOr(text, fallback);
	}

	public static int getUpdatesPerFrame()
	{
		return updatesPerFrame;
	}

	public static boolean isDynamicUpdates()
	{
		return dynamicUpdates;
	}

	public static boolean isDynamicLights()
	{
		return dynamicLights;
	}

	/** Chunks are compiled into display lists, not vertex buffer objects. */
	public static boolean isVboEnabled()
	{
		return false;
	}

	/** Whether the driver can measure fog by true distance rather than depth. */
	public static boolean hasNvFogDistance()
	{
		return GLContext.getCapabilities().GL_NV_fog_distance;
	}

	/** Settings of a process with no game window (the server, tests): defaults, never saved. */
	private static GameSettings headlessSettings;

	public static GameSettings getSettings()
	{
		GameContext context = GameContext.getInstance();
		if (context != null && context.gameSettings != null)
		{
			return context.gameSettings;
		}
		if (headlessSettings == null)
		{
			headlessSettings = new GameSettings(new java.io.File("headless-settings-unused"));
		}
		return headlessSettings;
	}

	public static ResourceManager getResourceManager()
	{
		return GameContext.getInstance().getResourceManager();
	}

	/** Texture objects loaded by TextureUtils (and its tickable stub), by location. */
	private static final java.util.Map<ResourceLocation, Instance> textureObjects = new java.util.HashMap<ResourceLocation, Instance>();

	public static java.util.Map<ResourceLocation, Instance> getStateColors()
	{
		return textureObjects;
	}

	/** Frees the GL textures of the loaded texture objects, so their images are read again on next use. */
	public static void resetTextureCache()
	{
		for (Instance texture : textureObjects.values())
		{
			if (texture instanceof SimpleTexture)
			{
				((SimpleTexture) texture).deleteGlTexture();
			}
		}
	}

	public static boolean resourceExists(ResourceLocation location)
	{
		try
		{
			getResourceManager().getResource(location).getInputStream().close();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** The properties file at the location in the packs; empty when no pack has it. */
	public static java.util.Properties readProperties(ResourceLocation location)
	{
		java.util.Properties properties = new java.util.Properties();
		try (java.io.InputStream in = getResourceManager().getResource(location).getInputStream())
		{
			properties.load(in);
		}
		catch (Exception e)
		{
			properties.clear();
		}
		return properties;
	}

	/** A copy of the array one longer, with the element at the end; the element type is kept. */
	public static Object[] appendElement(Object[] array, Object element)
	{
		Object[] longer = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
		System.arraycopy(array, 0, longer, 0, array.length);
		longer[array.length] = element;
		return longer;
	}

	public static int[] appendElement(int[] array, int element)
	{
		int[] longer = new int[array.length + 1];
		System.arraycopy(array, 0, longer, 0, array.length);
		longer[array.length] = element;
		return longer;
	}

	/** The numbers separated by ", ". */
	public static String joinInts(int[] values)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < values.length; i++)
		{
			if (i > 0)
			{
				text.append(", ");
			}
			text.append(values[i]);
		}
		return text.toString();
	}
}
