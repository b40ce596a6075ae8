package unnamed;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.lwjgl.opengl.GL11;

/**
 * A texture made from an image in memory (a resource pack's icon); uploaded to GL the first time
 * it is bound.
 */
public class PackIconSupplier {
    private final BufferedImage image;
    /**
     * -1 means not uploaded yet; 0 means there was no image to upload.
     */
    private int glTextureId = -1;

    public PackIconSupplier(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getImage() {
        return this.image;
    }

    /** The GL texture of the image, uploaded on the first call; 0 when there is no image. */
    public int getGlTextureId() {
        if (this.glTextureId < 0) {
            // The first call uploads, so it must run on the thread holding the GL context.
            this.glTextureId = this.image == null ? 0 : upload(this.image);
        }
        return this.glTextureId;
    }

    static int upload(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
        // Four bytes per pixel: a 16 by 16 icon takes 1024 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        for (int pixel : argb) {
            // getRGB gives ARGB ints; bytes go out as R, G, B, A to match GL_RGBA with
            // GL_UNSIGNED_BYTE. Byte order plays no part, since every put is one byte.
            buffer.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >> 24));
        }
        // Flip, so the upload reads from 0 up to the last byte written.
        buffer.flip();
        int id = GL11.glGenTextures();
        // Leaves this texture bound to the active unit.
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        // No mipmap levels are uploaded, so the min filter must not use mipmaps or the texture is
        // incomplete.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
        return id;
    }
}
