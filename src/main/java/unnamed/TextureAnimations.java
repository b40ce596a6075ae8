package unnamed;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * Texture animations a resource pack may add, one properties file each (mcpatcher/anim/1.properties,
 * 2.properties ...): "from" names a strip of frames, "to" the texture it is played into at x, y
 * (w x h each frame), with the frame order and durations of AnimatedTexture. load reads them (none
 * without such files); update plays them, once a tick.
 */
public class TextureAnimations {
	private static final List<AnimatedTexture> animations = new ArrayList<AnimatedTexture>();

	public static void load() {
		// Clearing first keeps a repeated load from playing each animation twice.
		animations.clear();
		// The numbering must be unbroken. The search stops at the first missing number, so with
		// files 1, 2 and 4 only two load.
		for (int i = 1; Config.resourceExists(new ResourceLocation("mcpatcher/anim/" + i + ".properties")); ++i) {
			Properties properties = Config.readProperties(new ResourceLocation("mcpatcher/anim/" + i + ".properties"));
			try (InputStream in = Config.getResourceManager().getResource(new ResourceLocation(properties.getProperty("from"))).getInputStream()) {
				BufferedImage image = ImageIO.read(in);
				byte[] data = new byte[image.getWidth() * image.getHeight() * 4];
				int[] argb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
				for (int p = 0; p < argb.length; ++p) {
					// ARGB ints become R, G, B, A bytes, e.g. 0x80FF0000 gives FF 00 00 80.
					data[p * 4] = (byte) (argb[p] >> 16);
					data[p * 4 + 1] = (byte) (argb[p] >> 8);
					data[p * 4 + 2] = (byte) argb[p];
					data[p * 4 + 3] = (byte) (argb[p] >> 24);
				}
				ResourceLocation target = new ResourceLocation(properties.getProperty("to"));
				TextureManager textures = GameContext.getInstance().getTextureManager();
				textures.loadTexture(target);
				// "w" and "h" both default to the strip's width, so frames are square unless set.
				animations.add(new AnimatedTexture(properties.getProperty("from"), data, target.getResourcePath(), textures.getTexture(target).getId(),
					Config.parseIntOr(properties.getProperty("x"), 0), Config.parseIntOr(properties.getProperty("y"), 0),
					Config.parseIntOr(properties.getProperty("w"), image.getWidth()), Config.parseIntOr(properties.getProperty("h"), image.getWidth()), properties, 1));
			} catch (Exception e) {
				// A failure skips only this animation; later numbers still load.
				Config.logWarn("Texture animation " + i + " not loaded: " + e);
			}
		}
	}

	public static void update() {
		for (AnimatedTexture animation : animations) {
			animation.uploadFrame();
		}
	}
}
