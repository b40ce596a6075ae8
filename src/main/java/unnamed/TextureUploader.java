package unnamed;

import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/** Writes ARGB pixels into the bound texture, one array per mipmap level. */
public class TextureUploader {
    /**
     * The buffer is shared, grown on demand and never shrunk; it starts at 64x64 pixels. Uploads
     * must run one at a time.
     */
    private static IntBuffer buffer = BufferUtils.createIntBuffer(4096);

    /**
     * Replaces the width x height rectangle at x, y of the bound texture with levels[0] (and the
     * smaller levels after it, each half the size), blurred (linear) or sharp, clamped or repeated.
     */
    public static void upload(int[][] levels, int width, int height, int x, int y, boolean blur, boolean clamp) {
        for (int level = 0; level < levels.length; ++level) {
            int[] pixels = levels[level];
            // Each level halves both sides and the offsets, e.g. 64x32 at x 16 gives 32x16 at 8,
            // then 16x8 at 4. The loop stops at a null level or a side of zero.
            int w = width >> level;
            int h = height >> level;
            if (pixels == null || w <= 0 || h <= 0) {
                break;
            }
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, blur ? GL11.GL_LINEAR : GL11.GL_NEAREST);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, blur ? GL11.GL_LINEAR : GL11.GL_NEAREST);
            int wrap = clamp ? GL12.GL_CLAMP_TO_EDGE : GL11.GL_REPEAT;
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, wrap);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, wrap);
            int count = w * h;
            if (buffer.capacity() < count) {
                buffer = BufferUtils.createIntBuffer(count);
            }
            buffer.clear();
            // Each array needs at least w*h pixels.
            buffer.put(pixels, 0, count);
            buffer.flip();
            // GL_BGRA with 8_8_8_8_REV reads each int as a Java ARGB value.
            GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, level, x >> level, y >> level, w, h, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, buffer);
        }
    }
}
