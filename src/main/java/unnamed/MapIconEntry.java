package unnamed;

import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * The picture of one map (128 x 128 colour indices, MapResult) as a texture: its pixels are
 * worked out from the map's colours when it changes, and it is drawn as a 128 x 128 square.
 */
class MapIconEntry implements Instance {
    /** RGB of each map colour (the colour index divided by 4); index 0 is nothing (transparent). */
    private static final int[] BASE_COLORS = {
        0x000000, 0x7FB238, 0xF7E9A3, 0xA7A7A7, 0xFF0000, 0xA0A0FF, 0xA7A7A7, 0x007C00, 0xFFFFFF,
        0xA4A8B8, 0xB76A2F, 0x707070, 0x4040FF, 0x685332, 0xFFFCF5, 0xD87F33, 0xB24CD8, 0x6699D8,
        0xE5E533, 0x7FCC19, 0xF27FA5, 0x4C4C4C, 0x999999, 0x4C7F99, 0x7F3FB2, 0x334CB2, 0x664C33,
        0x667F33, 0x993333, 0x191919, 0xFAEE4D, 0x5CDBD5, 0x4A80FF, 0x00D93A, 0x815631, 0x700200};
    /** Brightness of the four shades of each colour (the colour index modulo 4), out of 255. */
    private static final int[] SHADES = {180, 220, 255, 135};

    final MapIconManager owner;
    private final MapResult data;
    final ResourceLocation texture;
    /**
     * One ARGB int per colour byte of the map, in the same order: 128 x 128.
     */
    private final int[] pixels = new int[128 * 128];
    private int glTextureId = -1;
    /**
     * Starts true, so the first getId uploads whatever the pixels hold.
     */
    private boolean changed = true;

    MapIconEntry(MapIconManager owner, MapResult data, Object unused) {
        this.owner = owner;
        this.data = data;
        this.texture = new ResourceLocation("map/" + data.mapName);
        // This object supplies the texture id, through getId, for that location.
        owner.owner.loadTexture(this.texture, this);
    }

    /** Works the pixels out again from the map's colours (after the map changed). */
    void stopTracking() {
        for (int i = 0; i < this.pixels.length; ++i) {
            int index = this.data.colors[i] & 255;
            // Colour 0 or one past the table: black with alpha 16 or 24 by (column + row) parity,
            // e.g. pixel 0 is 0x10000000 and pixel 1 is 0x18000000.
            if (index / 4 == 0 || index / 4 >= BASE_COLORS.length) {
                // a faint checker where nothing is known, as on paper
                this.pixels[i] = (i + i / 128 & 1) * 8 + 16 << 24;
            } else {
                int rgb = BASE_COLORS[index / 4];
                int shade = SHADES[index & 3];
                // For example 0x7FB238 at shade 180 gives red 127 * 180 / 255 = 89.
                int r = (rgb >> 16 & 255) * shade / 255;
                int g = (rgb >> 8 & 255) * shade / 255;
                int b = (rgb & 255) * shade / 255;
                this.pixels[i] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        // The new pixels are uploaded on the next getId.
        this.changed = true;
    }

    /** Draws the map as a square from 0,0 to 128,128 (markers are not drawn when noOverlay). */
    void setTracking(boolean noOverlay) {
        this.owner.owner.bindTexture(this.texture);
        GL11.glEnable(GL11.GL_BLEND);
        // Premultiplied blending: the checker's black pixels darken what lies behind by their
        // alpha, while opaque pixels replace it.
        GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Alpha test off so that no low-alpha pixel is dropped.
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        Tessellator tessellator = Tessellator.instance;
        tessellator.startDrawingQuads();
        tessellator.addVertexWithUV(0.0D, 128.0D, -0.01D, 0.0D, 1.0D);
        tessellator.addVertexWithUV(128.0D, 128.0D, -0.01D, 1.0D, 1.0D);
        tessellator.addVertexWithUV(128.0D, 0.0D, -0.01D, 1.0D, 0.0D);
        tessellator.addVertexWithUV(0.0D, 0.0D, -0.01D, 0.0D, 0.0D);
        tessellator.draw();
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    public int getId() {
        // The GL texture is made on first use, in the calling thread's context.
        if (this.glTextureId < 0) {
            this.glTextureId = GL11.glGenTextures();
        }
        // Uploads only when the pixels changed since the last upload.
        if (this.changed) {
            this.changed = false;
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.glTextureId);
            // Nearest filtering keeps each map pixel a sharp square.
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
            // Each upload allocates a new direct buffer of 16384 ints.
            IntBuffer buffer = BufferUtils.createIntBuffer(this.pixels.length);
            buffer.put(this.pixels);
            buffer.flip();
            // BGRA with 8_8_8_8_REV reads each int as 0xAARRGGBB, the way the pixels are packed.
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 128, 128, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, buffer);
        }
        return this.glTextureId;
    }
}
