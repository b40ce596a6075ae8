package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class LegacySkinConverter implements TextureConverter {
	private int[] pixels;
	private int width;
	private int height;

	/**
	* Copies the skin into a power-of-two sized buffer and fixes the alpha of its regions.
	*/
	@Override
	public BufferedImage apply(BufferedImage image) {
		if(image == null) {
			return null;
		} else {
			this.width = 64;
			this.height = 32;
			int imageWidth = image.getWidth();
			int imageHeight = image.getHeight();

			// 64x32 and 64x64 go into a 64x32 buffer, the player model's texture size (a 64x64 skin
			// keeps its top half); anything else doubles both sides from 64x32 until the image fits.
			if(imageWidth != 64 || imageHeight != 32 && imageHeight != 64) {
				while(this.width < imageWidth || this.height < imageHeight) {
					this.width *= 2;
					this.height *= 2;
				}
			}

			// Type 2 is TYPE_INT_ARGB, so the raster is backed by an int buffer and the cast below
			// holds.
			BufferedImage converted = new BufferedImage(this.width, this.height, 2);
			Graphics g = converted.getGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
			// Edits to this array write directly into the returned image.
			this.pixels = ((DataBufferInt) converted.getRaster().getDataBuffer()).getData();
			int texWidth = this.width;
			int texHeight = this.height;
			// Head region forced opaque, overlay right half keeps transparency only if it had
			// none, bottom half forced opaque.
			this.fillOpaqueRegion(0, 0, texWidth / 2, texHeight / 2);
			this.clearAlphaRegion(texWidth / 2, 0, texWidth, texHeight);
			this.fillOpaqueRegion(0, texHeight / 2, texWidth, texHeight);
			return converted;
		}
	}

	@Override
	public void reset() {}

	/**
	* Clears the alpha of every pixel in the region unless the region already contains transparency.
	*/
	private void clearAlphaRegion(int minX, int minY, int maxX, int maxY) {
		if(!this.hasTransparency(minX, minY, maxX, maxY)) {
			for(int x = minX; x < maxX; ++x) {
				for(int y = minY; y < maxY; ++y) {
					// Mask keeps RGB and zeroes alpha.
					this.pixels[x + y * this.width] &= 16777215;
				}
			}
		}
	}

	/**
	* Makes every pixel in the region fully opaque.
	*/
	private void fillOpaqueRegion(int minX, int minY, int maxX, int maxY) {
		for(int x = minX; x < maxX; ++x) {
			for(int y = minY; y < maxY; ++y) {
				// Sets the alpha byte to 0xFF.
				this.pixels[x + y * this.width] |= -16777216;
			}
		}
	}

	/**
	* Returns whether the region contains any transparency.
	*/
	private boolean hasTransparency(int minX, int minY, int maxX, int maxY) {
		for(int x = minX; x < maxX; ++x) {
			for(int y = minY; y < maxY; ++y) {
				int pixel = this.pixels[x + y * this.width];

				// Alpha below 128 counts as transparent.
				if((pixel >> 24 & 255) < 128) {
					return true;
				}
			}
		}

		return false;
	}
}
