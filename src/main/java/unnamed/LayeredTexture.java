package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A texture made by drawing several images over each other, first at the bottom (a horse's coat,
 * its markings, its armour). Null entries and unreadable layers are skipped.
 */
public class LayeredTexture extends PackIconSupplier
{
	private static final Logger logger = LogManager.getLogger();

	public LayeredTexture(String... layers)
	{
		// The layers are read and composed before the parent constructor runs, as part of building
		// the texture.
		super(compose(layers));
	}

	private static BufferedImage compose(String[] layers)
	{
		BufferedImage result = null;
		Graphics2D graphics = null;
		for (String layer : layers)
		{
			if (layer == null)
			{
				continue;
			}
			BufferedImage image;
			try (InputStream in = GameContext.getInstance().getResourceManager().getResource(new ResourceLocation(layer)).getInputStream())
			{
				image = ImageIO.read(in);
			}
			catch (Exception e)
			{
				logger.warn("Couldn't load layer " + layer + " of a layered texture", e);
				// An unreadable layer is skipped; the remaining layers are still drawn.
				continue;
			}
			if (image == null)
			{
				continue;
			}
			if (result == null)
			{
				// The first readable layer sets the size, and later layers are stretched to it: a
				// 128x64 overlay on a 64x32 base is drawn at 64x32.
				result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
				graphics = result.createGraphics();
			}
			graphics.drawImage(image, 0, 0, result.getWidth(), result.getHeight(), null);
		}
		if (graphics != null)
		{
			graphics.dispose();
		}
		// The result is null when no layer could be read.
		return result;
	}
}
