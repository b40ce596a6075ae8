/*
 * Loads a strip of equally sized RGBA frames from one byte array and plays them back into a region
 * of an existing OpenGL texture. The constructor copies the bytes into a direct buffer and builds
 * one AnimationFrame per step, taking tile order and per-frame durations from the properties. Each
 * call to uploadFrame advances the timing through tick. Only when a frame has finished does it
 * copy the current tile's bytes with glTexSubImage2D at offsetX/offsetY.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Properties;

import org.lwjgl.opengl.GL11;

public class AnimatedTexture
{
    private String name = null;
    private String path = null;
    private int textureId = -1;
    private int offsetX = 0;
    private int offsetY = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    private AnimationFrame[] frames = null;
    private int currentFrame = 0;
    private ByteBuffer pixels = null;

    public AnimatedTexture(String name, byte[] data, String path, int textureId, int offsetX, int offsetY, int frameWidth, int frameHeight, Properties properties, int defaultFrameDuration)
    {
        this.name = name;
        this.path = path;
        this.textureId = textureId;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Bytes per frame at 4 bytes per pixel; for example 16x16 gives 1024.
        int frameSize = frameWidth * frameHeight * 4;

        // A length that is not a whole number of frames is only logged. The integer division below
        // drops the leftover bytes, so 4100 bytes at 1024 per frame still yields 4 frames.
        if (data.length % frameSize != 0)
        {
            Config.logWarn("Invalid animated texture length: " + data.length + ", frameWidth: " + frameWidth + ", frameHeight: " + frameHeight);
        }

        this.pixels = BufferUtils2.createByteBuffer(data.length);
        // put leaves the buffer position at the end, so uploadFrame must set the position before
        // every upload.
        this.pixels.put(data);
        int frameCount = data.length / frameSize;

        // explicit "tile.N" entries override the frame count taken from the image size
        if (properties.get("tile.0") != null)
        {
            // Counting stops at the first missing index, so tile.0, tile.1 and tile.3 give 2
            // frames, and tile.3 is never read.
            for (int k = 0; properties.get("tile." + k) != null; ++k)
            {
                frameCount = k + 1;
            }
        }

        int duration = Config.parseIntOr((String) properties.get("duration"), defaultFrameDuration);
        this.frames = new AnimationFrame[frameCount];

        for (int index = 0; index < this.frames.length; ++index)
        {
            // Each frame shows the tile named by tile.N, with its own index as the fallback. Its
            // duration comes from duration.N, then the shared duration, then the caller's default.
            int tile = Config.parseIntOr((String) properties.get("tile." + index), index);
            int frameDuration = Config.parseIntOr((String) properties.get("duration." + index), duration);
            AnimationFrame animationframe = new AnimationFrame(tile, frameDuration);
            this.frames[index] = animationframe;
        }
    }

    /**
     * Counts one tick on the current frame and returns true only on the tick that moves to the
     * next frame. With a duration of 3 it returns false, false, true, and the wrap to 0 after the
     * last frame loops the animation. An empty frame array never advances.
     */
    public boolean tick()
    {
        if (this.frames.length <= 0)
        {
            return false;
        }
        else
        {
            if (this.currentFrame >= this.frames.length)
            {
                this.currentFrame = 0;
            }

            AnimationFrame animationframe = this.frames[this.currentFrame];
            ++animationframe.elapsed;

            if (animationframe.elapsed < animationframe.duration)
            {
                return false;
            }
            else
            {
                animationframe.elapsed = 0;
                ++this.currentFrame;

                if (this.currentFrame >= this.frames.length)
                {
                    this.currentFrame = 0;
                }

                return true;
            }
        }
    }

    /**
     * Resets an out-of-range frame index to 0 before reading, and returns 0 when there are no
     * frames.
     */
    public int getCurrentTile()
    {
        if (this.frames.length <= 0)
        {
            return 0;
        }
        else
        {
            if (this.currentFrame >= this.frames.length)
            {
                this.currentFrame = 0;
            }

            AnimationFrame animationframe = this.frames[this.currentFrame];
            return animationframe.tile;
        }
    }

    public int getFrameCount()
    {
        return this.frames.length;
    }

    public boolean uploadFrame()
    {
        if (!this.tick())
        {
            return false;
        }
        else
        {
            int i = this.frameWidth * this.frameHeight * 4;
            // Byte offset of the tile in the strip: tile 3 at 1024 bytes per frame starts at 3072.
            int j = i * this.getCurrentTile();

            // A tile index pointing past the loaded data skips the upload instead of reading
            // beyond the buffer.
            if (j + i > this.pixels.capacity())
            {
                return false;
            }
            else
            {
                this.pixels.position(j);
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.textureId);
                GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, this.offsetX, this.offsetY, this.frameWidth, this.frameHeight, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, this.pixels);
                return true;
            }
        }
    }

    public String getName()
    {
        return this.name;
    }

    public String getPath()
    {
        return this.path;
    }

    public int getTextureId()
    {
        return this.textureId;
    }
}
