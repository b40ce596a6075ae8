package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Draws text with a system font: the characters 0..255 are drawn once into a glyph sheet at the
 * size given, in pixels, uploaded as a texture on the first draw, and drawn as textured quads at
 * half that size in drawing units (one sheet pixel to one window pixel at GUI scale 2).
 * A section sign followed by 0-9/a-f picks one of the 16 text colours; r resets to the colour passed in.
 */
public class FontRenderer
{
	private static final int CHARS = 256;
	private static final char FORMAT = '\u00a7';
	private static final String COLOR_CODES = "0123456789abcdef";

	/** Picks the random characters of obfuscated (\u00a7k) text; seeded by screens that want it steady. */
	public java.util.Random random = new java.util.Random();
	/** Line height in drawing units. */
	public int fontHeight;
	/** The line height again, under the name the add-on's name tags use. */
	public int height;
	/** The line height again, under the name the statistics screen uses. */
	public int pickup;
	private final BufferedImage sheet;
	private final int cellWidth;
	private final int cellHeight;
	private final int ascent;
	/** Sheet pixels in a cell above the top of the capitals; drawn above y, so capitals start at y. */
	private final int capTop;
	private final float[] advance = new float[CHARS];
	private final int[] colorCodes = new int[16];
	private int textureId = -1;
	private boolean shadowPass;

	public FontRenderer(Font font, float size)
	{
		Font sized = font.deriveFont(size);
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D probeGraphics = probe.createGraphics();
		probeGraphics.setFont(sized);
		FontMetrics metrics = probeGraphics.getFontMetrics();
		// The cap height is the visual height of "H". It sets capTop, which aligns the tops of the
		// capitals with y.
		double capHeight = sized.createGlyphVector(probeGraphics.getFontRenderContext(), "H").getVisualBounds().getHeight();
		probeGraphics.dispose();
		int widest = 1;
		for (int c = 0; c < CHARS; c++)
		{
			// A character the font cannot show gets zero advance and is never drawn into the
			// sheet.
			int width = sized.canDisplay((char) c) ? metrics.charWidth((char) c) : 0;
			// Sheet pixels are halved into drawing units.
			advance[c] = width / 2.0F;
			widest = Math.max(widest, width);
		}
		// The extra two pixels are one blank pixel on each side of a cell. Glyphs are drawn at +1,
		// so linear filtering at a quad's edge samples padding rather than the neighbouring glyph.
		cellWidth = widest + 2;
		cellHeight = metrics.getHeight() + 2;
		ascent = metrics.getAscent();
		// This counts sheet pixels from the cell top to the top of the capitals. For example,
		// ascent 15 and cap height 11 give 1 + 15 - 11 = 5.
		capTop = Math.max(0, 1 + ascent - (int) Math.round(capHeight));
		// The line height is at least one unit even for tiny sizes.
		fontHeight = Math.max(1, Math.round(metrics.getHeight() / 2.0F));
		height = fontHeight;
		pickup = fontHeight;
		sheet = new BufferedImage(cellWidth * 16, cellHeight * 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = sheet.createGraphics();
		graphics.setFont(sized);
		graphics.setColor(Color.WHITE);
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The control characters below 32 are left blank.
		for (int c = 32; c < CHARS; c++)
		{
			if (advance[c] > 0.0F && !Character.isISOControl((char) c))
			{
				// The baseline sits ascent pixels below the cell's one-pixel top pad.
				graphics.drawString(String.valueOf((char) c), (c % 16) * cellWidth + 1, (c / 16) * cellHeight + 1 + ascent);
			}
		}
		graphics.dispose();
		for (int i = 0; i < 16; i++)
		{
			// Bit 3 adds 85 to every channel and bits 2, 1 and 0 add 170 to red, green and blue.
			// For example, i = 12 gives 0xFF5555.
			int bright = (i >> 3 & 1) * 85;
			int red = (i >> 2 & 1) * 170 + bright;
			int green = (i >> 1 & 1) * 170 + bright;
			int blue = (i & 1) * 170 + bright;
			if (i == 6)
			{
				// Index 6 gives 0xFFAA00 rather than 0xAAAA00.
				red += 85;
			}
			colorCodes[i] = red << 16 | green << 8 | blue;
		}
	}

	public int drawStringWithShadow(String text, float x, float y, int color)
	{
		// Masking with 0xFCFCFC clears each channel's low two bits, so the shift by 2 cannot carry
		// into the next channel. Alpha is kept. For example, 0xFFFFFF becomes 0x3F3F3F.
		int shadowColor = (color & 0xFCFCFC) >> 2 | color & 0xFF000000;
		// While this flag is set, colour codes inside the text are darkened the same way.
		shadowPass = true;
		drawString(text, x + 1.0F, y + 1.0F, shadowColor);
		shadowPass = false;
		return drawString(text, x, y, color);
	}

	public int drawCenteredString(String text, float x, float y, int color)
	{
		return drawString(text, x - getStringWidth(text) / 2.0F, y, color);
	}

	/**
	 * Draws the text with its top left corner at (x, y) and returns the x where it ends. A colour
	 * with no alpha bits set is drawn opaque.
	 */
	/** Draws text at x/y (the same as drawString). */
	public int entityInit(String text, int x, int y, int color)
	{
		return drawString(text, (float) x, (float) y, color);
	}

	public int drawString(String text, float x, float y, int color)
	{
		if (text == null)
		{
			return (int) x;
		}
		// An alpha below 4 counts as none and is drawn opaque. For example, 0x03FFFFFF draws fully
		// opaque white.
		if ((color & 0xFC000000) == 0)
		{
			color |= 0xFF000000;
		}
		// The texture upload happens on the first draw, so the first call needs a current GL
		// context.
		bindSheet();
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		float alpha = (color >> 24 & 255) / 255.0F;
		setColor(color, alpha);
		float penX = x;
		float sheetWidth = sheet.getWidth();
		float sheetHeight = sheet.getHeight();
		// The quad is raised by capTop, halved into drawing units, so capitals start at y.
		float top = y - capTop / 2.0F;
		GL11.glBegin(GL11.GL_QUADS);
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			// A section sign that ends the text has no code after it and is drawn as a glyph.
			// Codes other than 0-9, a-f and r are skipped without a colour change.
			if (c == FORMAT && i + 1 < text.length())
			{
				char code = Character.toLowerCase(text.charAt(++i));
				int index = COLOR_CODES.indexOf(code);
				if (index >= 0)
				{
					setColor(shadowPass ? (colorCodes[index] & 0xFCFCFC) >> 2 : colorCodes[index], alpha);
				}
				else if (code == 'r')
				{
					// In the shadow pass, color is already the shadow colour, so r restores that.
					setColor(color, alpha);
				}
				continue;
			}
			// Characters beyond the sheet are drawn as '?'. getStringWidth and trimStringToWidth
			// measure them the same way.
			if (c >= CHARS)
			{
				c = '?';
			}
			float u = (c % 16) * cellWidth / sheetWidth;
			float v = (c / 16) * cellHeight / sheetHeight;
			float du = cellWidth / sheetWidth;
			float dv = cellHeight / sheetHeight;
			// The quad covers the whole padded cell, but the pen moves only by the glyph's
			// advance, so neighbouring quads overlap on blank padding.
			float w = cellWidth / 2.0F;
			float h = cellHeight / 2.0F;
			GL11.glTexCoord2f(u, v);
			GL11.glVertex2f(penX, top);
			GL11.glTexCoord2f(u, v + dv);
			GL11.glVertex2f(penX, top + h);
			GL11.glTexCoord2f(u + du, v + dv);
			GL11.glVertex2f(penX + w, top + h);
			GL11.glTexCoord2f(u + du, v);
			GL11.glVertex2f(penX + w, top);
			penX += advance[c];
		}
		GL11.glEnd();
		return (int) penX;
	}

	/** Width of the text in drawing units, formatting codes left out. */
	public int getStringWidth(String text)
	{
		if (text == null)
		{
			return 0;
		}
		float width = 0.0F;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == FORMAT && i + 1 < text.length())
			{
				i++;
				continue;
			}
			// A format code and its letter add no width. The total is rounded up, so 10.5 counts
			// as 11.
			width += advance[c < CHARS ? c : '?'];
		}
		return (int) Math.ceil(width);
	}

	public String trimStringToWidth(String text, int width)
	{
		return trimStringToWidth(text, width, false);
	}

	/** The longest start of the text (or end, when reverse) that fits in width. */
	public String trimStringToWidth(String text, int width, boolean reverse)
	{
		StringBuilder result = new StringBuilder();
		float used = 0.0F;
		for (int n = 0; n < text.length(); n++)
		{
			int i = reverse ? text.length() - 1 - n : n;
			char c = text.charAt(i);
			// Going backwards, a character preceded by a section sign is taken together with that
			// sign as one code. Codes are always kept and add no width.
			if (reverse ? i > 0 && text.charAt(i - 1) == FORMAT : c == FORMAT && i + 1 < text.length())
			{
				String code = reverse ? text.substring(i - 1, i + 1) : text.substring(i, i + 2);
				if (reverse)
				{
					result.insert(0, code);
				}
				else
				{
					result.append(code);
				}
				n++;
				continue;
			}
			used += advance[c < CHARS ? c : '?'];
			// The text stops at the first character that would overflow, even if later characters
			// are narrower.
			if (used > width)
			{
				break;
			}
			if (reverse)
			{
				result.insert(0, c);
			}
			else
			{
				result.append(c);
			}
		}
		return result.toString();
	}

	/** Splits the text into lines no wider than width, breaking at spaces where it can and at newlines. */
	public List<String> listFormattedStringToWidth(String text, int width)
	{
		List<String> lines = new ArrayList<String>();
		// The -1 limit keeps trailing empty strings, so trailing newlines give empty lines.
		for (String paragraph : text.split("\n", -1))
		{
			String rest = paragraph;
			while (getStringWidth(rest) > width)
			{
				String fits = trimStringToWidth(rest, width);
				int cut = fits.lastIndexOf(' ');
				if (cut <= 0)
				{
					// With no space after the start, the cut is where the fit ends. It is at least
					// one character, so the loop still advances when not even one character fits.
					cut = Math.max(1, fits.length());
				}
				lines.add(rest.substring(0, cut));
				// The trim drops the space at the cut and any spaces around the remainder.
				rest = rest.substring(cut).trim();
			}
			lines.add(rest);
		}
		return lines;
	}

	/** The lines of listFormattedStringToWidth joined with newlines. */
	public String wrap(String text, int width)
	{
		return String.join("\n", listFormattedStringToWidth(text, width));
	}

	private static void setColor(int rgb, float alpha)
	{
		GL11.glColor4f((rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F, alpha);
	}

	private void bindSheet()
	{
		if (textureId < 0)
		{
			int width = sheet.getWidth();
			int height = sheet.getHeight();
			int[] pixels = sheet.getRGB(0, 0, width, height, null, 0, width);
			ByteBuffer buffer = BufferUtils.createByteBuffer(width * height * 4);
			for (int pixel : pixels)
			{
				// Each ARGB int is written as the R, G, B, A bytes that the GL_RGBA upload
				// expects.
				buffer.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >>> 24));
			}
			// The flip rewinds the buffer so GL reads from the start.
			buffer.flip();
			textureId = GL11.glGenTextures();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
		}
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
	}
}
