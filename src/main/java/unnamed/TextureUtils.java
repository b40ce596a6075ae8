/*
 * Holds texture helpers: sprite name constants, static icon fields filled from the block and item
 * maps held on RenderStage, power-of-two arithmetic, resource path rewriting, and loaders that
 * cache texture instances in the map returned by Config.getStateColors. The reload methods keep a
 * fixed order: a texture map reloads first, then initTextures re-registers every icon so the
 * static fields point at the rebuilt map, then RandomEntities updates. getOrLoadTexture checks
 * that shared map before creating a SimpleTexture, so repeated requests for one location return
 * the same cached instance.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

/**
 * Texture utilities
 */
public class TextureUtils {

	/**
	 * Sprite names passed to registerIcon; initTextures registers only the names that have a
	 * matching static icon field below.
	 */
	public static final String GRASS_TOP = "grass_top";
	public static final String STONE = "stone";
	public static final String DIRT = "dirt";
	public static final String GRASS_SIDE = "grass_side";
	public static final String STONE_SLAB_SIDE = "stone_slab_side";
	public static final String STONE_SLAB_TOP = "stone_slab_top";
	public static final String BEDROCK = "bedrock";
	public static final String SAND = "sand";
	public static final String GRAVEL = "gravel";
	public static final String LOG_OAK = "log_oak";
	public static final String LOG_OAK_TOP = "log_oak_top";
	public static final String GOLD_ORE = "gold_ore";
	public static final String IRON_ORE = "iron_ore";
	public static final String COAL_ORE = "coal_ore";
	public static final String OBSIDIAN = "obsidian";

	public static final String GRASS_SIDE_OVERLAY = "grass_side_overlay";
	public static final String SNOW = "snow";
	public static final String GRASS_SIDE_SNOWED = "grass_side_snowed";
	public static final String MYCELIUM_SIDE = "mycelium_side";
	public static final String MYCELIUM_TOP = "mycelium_top";

	public static final String DIAMOND_ORE = "diamond_ore";
	public static final String REDSTONE_ORE = "redstone_ore";
	public static final String LAPIS_ORE = "lapis_ore";
	public static final String LEAVES_OAK = "leaves_oak";
	public static final String LEAVES_OAK_OPAQUE = "leaves_oak_opaque";
	public static final String LEAVES_JUNGLE = "leaves_jungle";
	public static final String LEAVES_JUNGLE_OPAQUE = "leaves_jungle_opaque";
	public static final String CACTUS_SIDE = "cactus_side";
	public static final String CLAY = "clay";
	public static final String FARMLAND_WET = "farmland_wet";
	public static final String FARMLAND_DRY = "farmland_dry";
	public static final String NETHERRACK = "netherrack";
	public static final String SOUL_SAND = "soul_sand";
	public static final String GLOWSTONE = "glowstone";
	public static final String LOG_SPRUCE = "log_spruce";
	public static final String LOG_BIRCH = "log_birch";
	public static final String LEAVES_SPRUCE = "leaves_spruce";
	public static final String LEAVES_SPRUCE_OPAQUE = "leaves_spruce_opaque";
	public static final String LOG_JUNGLE = "log_jungle";

	public static final String END_STONE = "end_stone";
	public static final String SANDSTONE_TOP = "sandstone_top";
	public static final String SANDSTONE_BOTTOM = "sandstone_bottom";
	public static final String REDSTONE_LAMP_OFF = "redstone_lamp_off";
	public static final String REDSTONE_LAMP_ON = "redstone_lamp_on";
	public static final String WATER_STILL = "water_still";
	public static final String WATER_FLOW = "water_flow";
	public static final String LAVA_STILL = "lava_still";
	public static final String LAVA_FLOW = "lava_flow";
	public static final String FIRE_LAYER_0 = "fire_layer_0";
	public static final String FIRE_LAYER_1 = "fire_layer_1";
	public static final String PORTAL = "portal";
	public static final String GLASS = "glass";
	public static final String GLASS_PANE_TOP = "glass_pane_top";
	public static final String COMPASS = "compass";
	public static final String CLOCK = "clock";

	/**
	 * Set by initTextures and null until it first runs with a non-null textureManager.
	 */
	public static IIcon grassTop;
	public static IIcon grassSide;
	public static IIcon grassSideOverlay;
	public static IIcon snow;
	public static IIcon grassSideSnowed;
	public static IIcon myceliumSide;
	public static IIcon myceliumTop;
	public static IIcon waterStill;
	public static IIcon waterFlow;
	public static IIcon lavaStill;
	public static IIcon lavaFlow;
	public static IIcon fireLayer0;
	public static IIcon fireLayer1;
	public static IIcon portal;
	public static IIcon glass;
	public static IIcon glassPaneTop;
	public static IIcon compass;
	public static IIcon clock;

	/**
	 * Does nothing when textureManager is null, leaving earlier icons in place; the item map is
	 * checked inside the block-map branch, so compass and clock update only when both maps exist.
	 */
	public static void initTextures() {
		RenderStage textureMap = RenderStage.textureManager;
		if (textureMap != null) {
		grassTop = textureMap.registerIcon(GRASS_TOP);
		grassSide = textureMap.registerIcon(GRASS_SIDE);
		grassSideOverlay = textureMap.registerIcon(GRASS_SIDE_OVERLAY);
		snow = textureMap.registerIcon(SNOW);
		grassSideSnowed = textureMap.registerIcon(GRASS_SIDE_SNOWED);
		myceliumSide = textureMap.registerIcon(MYCELIUM_SIDE);
		myceliumTop = textureMap.registerIcon(MYCELIUM_TOP);
		waterStill = textureMap.registerIcon(WATER_STILL);
		waterFlow = textureMap.registerIcon(WATER_FLOW);
		lavaStill = textureMap.registerIcon(LAVA_STILL);
		lavaFlow = textureMap.registerIcon(LAVA_FLOW);
		fireLayer0 = textureMap.registerIcon(FIRE_LAYER_0);
		fireLayer1 = textureMap.registerIcon(FIRE_LAYER_1);
		portal = textureMap.registerIcon(PORTAL);
        glass = textureMap.registerIcon(GLASS);
        glassPaneTop = textureMap.registerIcon(GLASS_PANE_TOP);

        RenderStage itemMap = RenderStage.itemTextures;
        if (itemMap != null) {
            compass = itemMap.registerIcon(COMPASS);
            clock = itemMap.registerIcon(CLOCK);
        }
		}
	}

	/**
	 * Only zombie and pig zombie paths whose image is twice as wide as high, e.g. 64x32, get a new
	 * 64x64 ARGB canvas with the original drawn unscaled into its top half; the lower half keeps
	 * the zero-alpha pixels a fresh image starts with. Any other path or shape returns the input
	 * image itself.
	 */
	public static BufferedImage convertZombieTexture(String path, BufferedImage image) {
		if (path.startsWith("/mob/zombie") || path.startsWith("/mob/pigzombie")) {
			int w = image.getWidth();
			int h = image.getHeight();

			if (w == h * 2) {
				BufferedImage src = image;
				BufferedImage dest = new BufferedImage(w, h * 2, BufferedImage.TYPE_INT_ARGB);

				Graphics2D g = dest.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				g.drawImage(src, 0, 0, w, h, null);

				return dest;
			}
		}

		return image;
	}

	/**
	 * Returns the icon cast to CustomTexture, or null when it is not one, including a null icon,
	 * since instanceof is false for null.
	 */
	public static CustomTexture asCustomTexture(IIcon iconIn) {
		if (iconIn instanceof CustomTexture) {
			CustomTexture ct = (CustomTexture) iconIn;
			return ct;
		}

		return null;
	}

	/**
	 * Doubles from 1 until reaching at least x: 5 gives 8, 8 gives 8, and any x of 1 or less gives
	 * 1.
	 */
	public static int roundUpToPowerOfTwo(int x) {
		int n = 1;

		while (n < x) {
			n *= 2;
		}

		return n;
	}

	/**
	 * Ceiling log2 by counting doublings until n reaches v: 8 gives 3, 9 gives 4, v of 1 or less
	 * gives 0, so powerOfTwo(getLog2(x)) equals roundUpToPowerOfTwo(x).
	 */
	public static int getLog2(int v) {
		int n = 1;
		int log = 0;

		while (n < v) {
			n *= 2;
			log++;
		}

		return log;
	}

	/**
	 * Two to the power v by repeated doubling; v of 0 or less gives 1, and v of 31 or more
	 * overflows int.
	 */
	public static int powerOfTwo(int v) {
		int n = 1;

		for (int i = 0; i < v; i++) {
			n *= 2;
		}

		return n;
	}

	/**
	 * TextureCache is reset before the block map reloads, and initTextures runs only after the
	 * reload so icons are fetched from the rebuilt map; finishReload comes last. The item map is
	 * not reloaded here.
	 */
	public static void reloadBlockTextures() {
		Config.logInfo("*** Reloading block textures ***");
		TextureCache.reset();
		RenderStage.textureManager.onResourceManagerReload(Config.getResourceManager());
		initTextures();
		RandomEntities.update();
		RenderStage.textureManager.finishReload();
	}

	/**
	 * Reloads the block map and then the item map from the given manager before re-registering
	 * icons; unlike reloadBlockTextures it neither resets TextureCache nor calls finishReload.
	 */
	public static void reloadAllTextures(ResourceManager resourceManager) {
		RenderStage.textureManager.onResourceManagerReload(resourceManager);
		RenderStage.itemTextures.onResourceManagerReload(resourceManager);
		initTextures();
		RandomEntities.update();
	}

	/**
	 * Skipped entirely when textureManager is null. Custom item and sky data load before
	 * initTextures and are reset after it; the final clear empties the shared texture map, so
	 * later getOrLoadTexture calls build new instances.
	 */
	public static void reloadCustomTextures(ResourceManager resourceManager) {
		if (RenderStage.textureManager != null) {
			Config.logInfo("*** Reloading custom textures ***");
			CustomItems.load();
			CustomSky.load();
			TextureCache.reset();
			initTextures();
			RandomEntities.update();
			CustomSky.reset();
			CustomGuis.load();
			CustomItems.reset();
			TextureAnimations.load();
			Config.resetTextureCache();
			Config.getStateColors().clear();
		}
	}

	/**
	 * The TickableTexture is registered only when the resource manager implements
	 * ReloadableTexture, but the stub is stored in the shared map either way, so getOrLoadTexture
	 * returns it for that location without checking that the resource exists.
	 */
	public static void registerTickableTextures() {
		ResourceManager resourceManager = Config.getResourceManager();

		if (resourceManager instanceof ReloadableTexture) {
			ReloadableTexture reloadableTextureManager = (ReloadableTexture) resourceManager;
			TickableTexture tickableTexture = new TickableTexture();
			reloadableTextureManager.register(tickableTexture);
		}

		TickableTextureStub stub = new TickableTextureStub();
		ResourceLocation rl = new ResourceLocation("optifine/TickableTextures");
		Config.getStateColors().put(rl, stub);
	}

	public static String fixResourcePath(String path, String basePath) {
		String prefix = "assets/minecraft/";
		// "assets/minecraft/textures/a.png" becomes "textures/a.png", with no further rewriting.
		if (path.startsWith(prefix)) {
			path = path.substring(prefix.length());
			return path;
		} else {
			// Relative to basePath: "./b.png" with basePath "dir" becomes "dir/b.png"; the slash
			// is added only when basePath lacks one.
			if (path.startsWith("./")) {
				path = path.substring(2);
				if (!basePath.endsWith("/")) {
					basePath = basePath + "/";
				}

				path = basePath + path;
				return path;
			} else {
				// Dropping the leading slash makes "/~/x.png" follow the same rule as "~/x.png",
				// ending up as mcpatcherDir plus "x.png".
				if (path.startsWith("/~")) {
					path = path.substring(1);
				}

				String mcpatcherDir = "mcpatcher/";
				if (path.startsWith("~/")) {
					path = path.substring(2);
					path = mcpatcherDir + path;
					return path;
				} else {
					// A remaining absolute path such as "/d.png" becomes mcpatcherDir plus
					// "d.png"; any other path is returned unchanged.
					if (path.startsWith("/")) {
						path = mcpatcherDir + path.substring(1);
					}

					return path;
				}
			}
		}
	}

	/**
	 * Everything before the last slash: "a/b/c.png" gives "a/b", while "c.png" and "/c.png" both
	 * give "".
	 */
	public static String getDirectory(String path) {
		int pos = path.lastIndexOf('/');
		return pos < 0 ? "" : path.substring(0, pos);
	}

	/**
	 * The stream is closed in finally even when reading throws; ImageIO.read returns null when no
	 * reader recognises the data, so the result can be null.
	 */
	public static BufferedImage readBufferedImage(InputStream in) throws IOException {
		BufferedImage img;
		try {
			img = ImageIO.read(in);
		} finally {
			IOUtils.closeQuietly(in);
		}
		return img;
	}

	/**
	 * A cached instance wins; a missing resource returns null without caching anything, so a later
	 * call checks again; otherwise a new SimpleTexture is stored before being returned.
	 */
	public static Instance getOrLoadTexture(ResourceLocation rl) {
		Instance texture = Config.getStateColors().get(rl);

		if (texture != null) {
			return texture;
		}

		if (!Config.resourceExists(rl)) {
			return null;
		}

		texture = new SimpleTexture(rl);
		Config.getStateColors().put(rl, texture);
		return texture;
	}

	/**
	 * Same lookup as getOrLoadTexture, with the path wrapped in a ResourceLocation first.
	 */
	public static Instance getTexture(String path) {
		ResourceLocation rl = new ResourceLocation(path);
		return getOrLoadTexture(rl);
	}

	private static IntBuffer intBuffer = BufferUtils2.createIntBuffer(256);
}
