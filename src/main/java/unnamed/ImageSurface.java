/*
 * Contract for an editable image with per-pixel colour access, an overall alpha, a dirty flag and
 * a keyed cache, plus access to the backing BufferedImage.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Set;

public interface ImageSurface {
	public static final int transparentColor = -65025;
	public BufferedImage getImage();
	
	public BufferedImage getSubimage(int i, int j);
	
	public boolean isDirty();
	public int getPixel(int x, int y);
	public int getRgb(int x, int y);
	
	public int setPixel(int x, int y, int color);
	public int setRgb(int x, int y, int color);
	
	public void setAlpha(int alpha);
	
	public int getAlpha();
	
	public Set getKeys();
	
	public boolean isLoaded();
	
	public HashMap getCache();
	
	public int getWidth();
}
