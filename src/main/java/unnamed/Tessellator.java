package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

/**
 * Collects vertices (position, texture coordinate, colour, normal, lightmap coordinate) between a
 * start call and draw(), then hands them to OpenGL as client vertex arrays in one glDrawArrays.
 */
public class Tessellator
{
	/**
	 * Shared instance of 0x200000 ints, 8 MiB of direct memory. At 8 ints per vertex that holds
	 * 262144 vertices.
	 */
	public static final Tessellator instance = new Tessellator(0x200000);

	/** Ints per vertex: x, y, z, u, v, colour, normal, brightness. */
	private static final int STRIDE = 8;

	private final ByteBuffer byteBuffer;
	private final IntBuffer intBuffer;
	private final FloatBuffer floatBuffer;
	private final int[] rawBuffer;
	private int rawIndex;
	private int vertexCount;
	private int drawMode;
	private boolean isDrawing;
	private boolean hasTexture;
	private boolean hasColor;
	private boolean hasNormals;
	private boolean hasBrightness;
	private double textureU;
	private double textureV;
	private int color;
	private int normal;
	private int brightness;
	private double xOffset;
	private double yOffset;
	private double zOffset;
	private boolean renderingChunk;

	public Tessellator(int bufferSize)
	{
		rawBuffer = new int[bufferSize];
		// Direct and in native byte order so OpenGL can read it. The int, float and byte views
		// share this memory.
		byteBuffer = ByteBuffer.allocateDirect(bufferSize * 4).order(ByteOrder.nativeOrder());
		intBuffer = byteBuffer.asIntBuffer();
		floatBuffer = byteBuffer.asFloatBuffer();
	}

	/** Adds a textured vertex (the same as addVertexWithUV). */
	public void drawTexture(double x, double y, double z, double u, double v)
	{
		addVertexWithUV(x, y, z, u, v);
	}

	/** Draws the batch (the same as draw). */
	public int end()
	{
		return draw();
	}

	public void startDrawingQuads()
	{
		startDrawing(GL11.GL_QUADS);
	}

	/** The same as startDrawingQuads. */
	public void begin()
	{
		startDrawingQuads();
	}

	/** The same as draw: ends the drawing and returns the number of bytes drawn. */
	public int getCount()
	{
		return draw();
	}

	/** Offset added to every following vertex (chunk sections draw in section-local space). */
	public void translate(double x, double y, double z)
	{
		// Replaces the previous offset rather than adding to it. addVertex adds it to every
		// position it stores.
		xOffset = x;
		yOffset = y;
		zOffset = z;
	}

	/** Marks that a chunk section is being drawn into this tessellator. */
	public void setActive(boolean renderingChunk)
	{
		this.renderingChunk = renderingChunk;
	}

	/** The same as setColorRGBA_F. */
	public void setColor(float red, float green, float blue, float alpha)
	{
		setColorRGBA_F(red, green, blue, alpha);
	}

	/**
	 * Sorts the quads drawn so far back to front as seen from x, y, z (in the coordinates given
	 * to translate's caller, so the offset is added) and returns a copy of them; for translucent
	 * passes.
	 */
	public RenderBuffer createBuffer(float x, float y, float z)
	{
		final float px = (float) (x + xOffset);
		final float py = (float) (y + yOffset);
		final float pz = (float) (z + zOffset);
		// A quad takes 4 vertices of 8 ints, 32 ints in all. A trailing partial quad is left out
		// of the sort; for example rawIndex 100 gives 3 quads.
		int quads = rawIndex / (STRIDE * 4);
		// Each entry is the start index of a quad; the comparator puts farther quads first.
		Integer[] order = new Integer[quads];
		for (int q = 0; q < quads; q++)
		{
			order[q] = q * STRIDE * 4;
		}
		java.util.Arrays.sort(order, new VertexDepthComparator(rawBuffer, px, py, pz));
		int[] sorted = new int[quads * STRIDE * 4];
		for (int q = 0; q < quads; q++)
		{
			System.arraycopy(rawBuffer, order[q], sorted, q * STRIDE * 4, STRIDE * 4);
		}
		// The sorted order also overwrites the collected data, so a later draw renders back to
		// front too.
		System.arraycopy(sorted, 0, rawBuffer, 0, sorted.length);
		return new RenderBuffer(sorted, rawIndex, vertexCount);
	}

	public void startDrawing(int mode)
	{
		// Start and draw must alternate; a second start without a draw throws.
		if (isDrawing)
		{
			throw new IllegalStateException("Already tesselating!");
		}
		isDrawing = true;
		drawMode = mode;
		rawIndex = 0;
		vertexCount = 0;
		hasTexture = false;
		hasColor = false;
		hasNormals = false;
		hasBrightness = false;
	}

	/** Draws what was collected since the start call and returns the number of bytes drawn. */
	public int draw()
	{
		if (!isDrawing)
		{
			throw new IllegalStateException("Not tesselating!");
		}
		// Cleared before any GL call, so a new start is allowed even when nothing was drawn.
		isDrawing = false;
		if (vertexCount > 0)
		{
			intBuffer.clear();
			intBuffer.put(rawBuffer, 0, rawIndex);
			byteBuffer.position(0);
			// The limit is counted in bytes, 4 per int written through the int view.
			byteBuffer.limit(rawIndex * 4);
			int strideBytes = STRIDE * 4;
			if (hasTexture)
			{
				// Float offset 3 is u, with v at 4. The byte offsets below are the int index times
				// 4: colour 20, normal 24, lightmap 28.
				floatBuffer.position(3);
				GL11.glTexCoordPointer(2, strideBytes, floatBuffer);
				GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			}
			if (hasBrightness)
			{
				// Lightmap coordinates go to texture unit 1. Unit 0 is selected again so later
				// texture-coordinate calls reach the main texture.
				GL13.glClientActiveTexture(GL13.GL_TEXTURE1);
				byteBuffer.position(28);
				GL11.glTexCoordPointer(2, GL11.GL_SHORT, strideBytes, byteBuffer);
				GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
				GL13.glClientActiveTexture(GL13.GL_TEXTURE0);
			}
			if (hasColor)
			{
				byteBuffer.position(20);
				GL11.glColorPointer(4, true, strideBytes, byteBuffer);
				GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);
			}
			if (hasNormals)
			{
				byteBuffer.position(24);
				GL11.glNormalPointer(strideBytes, byteBuffer);
				GL11.glEnableClientState(GL11.GL_NORMAL_ARRAY);
			}
			floatBuffer.position(0);
			GL11.glVertexPointer(3, strideBytes, floatBuffer);
			GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
			GL11.glDrawArrays(drawMode, 0, vertexCount);
			// Every array enabled above is disabled again so later draws don't read this buffer.
			GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
			if (hasTexture)
			{
				GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			}
			if (hasBrightness)
			{
				GL13.glClientActiveTexture(GL13.GL_TEXTURE1);
				GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
				GL13.glClientActiveTexture(GL13.GL_TEXTURE0);
			}
			if (hasColor)
			{
				GL11.glDisableClientState(GL11.GL_COLOR_ARRAY);
			}
			if (hasNormals)
			{
				GL11.glDisableClientState(GL11.GL_NORMAL_ARRAY);
			}
			byteBuffer.clear();
		}
		// Counted before the reset; an empty batch returns 0.
		int bytes = rawIndex * 4;
		rawIndex = 0;
		vertexCount = 0;
		return bytes;
	}

	public void setTextureUV(double u, double v)
	{
		hasTexture = true;
		textureU = u;
		textureV = v;
	}

	public void setBrightness(int packed)
	{
		hasBrightness = true;
		brightness = packed;
	}

	public void setColorOpaque_F(float red, float green, float blue)
	{
		setColorRGBA((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), 255);
	}

	public void setColorRGBA_F(float red, float green, float blue, float alpha)
	{
		setColorRGBA((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
	}

	public void setColorOpaqueInt(int rgb)
	{
		setColorRGBA_I(rgb, 255);
	}

	public void setColorRGBA_I(int rgb, int alpha)
	{
		setColorRGBA(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, alpha);
	}

	public void setColorRGBA(int red, int green, int blue, int alpha)
	{
		// Values are clamped; for example 1.2F times 255 gives 306, stored as 255.
		red = Math.max(0, Math.min(255, red));
		green = Math.max(0, Math.min(255, green));
		blue = Math.max(0, Math.min(255, blue));
		alpha = Math.max(0, Math.min(255, alpha));
		hasColor = true;
		// Packed so the bytes lie in memory as red, green, blue, alpha on either byte order, which
		// is how the colour pointer reads them.
		if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN)
		{
			color = alpha << 24 | blue << 16 | green << 8 | red;
		}
		else
		{
			color = red << 24 | green << 16 | blue << 8 | alpha;
		}
	}

	public void setNormal(float x, float y, float z)
	{
		hasNormals = true;
		// Each component becomes a signed byte; for example -1.0F gives -127, stored as 0x81.
		int nx = (byte) (int) (x * 127.0F) & 255;
		int ny = (byte) (int) (y * 127.0F) & 255;
		int nz = (byte) (int) (z * 127.0F) & 255;
		normal = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN ? (nx | ny << 8 | nz << 16) : (nx << 24 | ny << 16 | nz << 8);
	}


	public void addVertexWithUV(double x, double y, double z, double u, double v)
	{
		setTextureUV(u, v);
		addVertex(x, y, z);
	}

	public void addVertex(double x, double y, double z)
	{
		if (!isDrawing)
		{
			throw new IllegalStateException("Not tesselating!");
		}
		// A vertex needs 8 free ints. A full buffer throws instead of wrapping.
		if (rawIndex + STRIDE > rawBuffer.length)
		{
			throw new IllegalStateException("Tessellator buffer full");
		}
		rawBuffer[rawIndex] = Float.floatToRawIntBits((float) (x + xOffset));
		rawBuffer[rawIndex + 1] = Float.floatToRawIntBits((float) (y + yOffset));
		rawBuffer[rawIndex + 2] = Float.floatToRawIntBits((float) (z + zOffset));
		// Texture, colour, normal and brightness are the last values set, repeated on every vertex
		// until changed.
		rawBuffer[rawIndex + 3] = Float.floatToRawIntBits((float) textureU);
		rawBuffer[rawIndex + 4] = Float.floatToRawIntBits((float) textureV);
		rawBuffer[rawIndex + 5] = color;
		rawBuffer[rawIndex + 6] = normal;
		// Lightmap coordinates: block light in the low 16 bits, sky light in the high 16 bits.
		rawBuffer[rawIndex + 7] = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN
				? ((brightness & 0xFFFF) | (brightness >>> 16) << 16)
				: ((brightness & 0xFFFF) << 16 | (brightness >>> 16));
		rawIndex += STRIDE;
		vertexCount++;
	}
}
