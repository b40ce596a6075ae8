package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture in a texture atlas (RenderStage): its name, its place in the sheet and its frames
 * (ARGB pixels, one int[][] per frame holding the mipmap levels). A picture taller than wide holds
 * its frames one below the other and is animated: the next frame is written into the sheet every
 * tick.
 */
public class CustomTexture implements IIcon {
    private final String name;
    /** Frames of the picture, each an int[][] of mipmap levels (level 0 only here). */
    protected List frames = new ArrayList();
    protected int frameIndex;
    protected int width;
    protected int height;
    protected int originX;
    protected int originY;
    private float minU;
    private float maxU;
    private float minV;
    private float maxV;

    public CustomTexture(String name) {
        this.name = name;
    }

    /** Takes the picture's pixels: a strip of square frames when it is taller than wide. */
    public void setImage(int[] argb, int imageWidth, int imageHeight) {
        this.frames.clear();
        this.frameIndex = 0;
        this.width = imageWidth;
        int frameHeight = imageHeight > imageWidth && imageHeight % imageWidth == 0 ? imageWidth : imageHeight;
        this.height = frameHeight;
        for (int top = 0; top + frameHeight <= imageHeight; top += frameHeight) {
            int[] frame = new int[imageWidth * frameHeight];
            System.arraycopy(argb, top * imageWidth, frame, 0, frame.length);
            this.frames.add(new int[][] {frame});
        }
    }

    /** Places the picture at x, y of a sheet of the given size. */
    public void initSprite(int sheetWidth, int sheetHeight, int x, int y) {
        this.originX = x;
        this.originY = y;
        this.minU = (float) x / (float) sheetWidth;
        this.maxU = (float) (x + this.width) / (float) sheetWidth;
        this.minV = (float) y / (float) sheetHeight;
        this.maxV = (float) (y + this.height) / (float) sheetHeight;
    }

    /** The first frame's pixels, or null before the picture was read. */
    public int[] getFirstFrame() {
        return this.frames.isEmpty() ? null : ((int[][]) this.frames.get(0))[0];
    }

    public boolean hasAnimation() {
        return this.frames.size() > 1;
    }

    /** With the atlas bound: writes the next frame into the sheet. */
    public void updateAnimation() {
        if (this.frames.size() > 1) {
            this.frameIndex = (this.frameIndex + 1) % this.frames.size();
            TextureUploader.upload((int[][]) this.frames.get(this.frameIndex), this.width, this.height, this.originX, this.originY, false, false);
        }
    }

    public String getTextureName() {
        return this.name;
    }

    public String getName() {
        return this.name;
    }

    /** Number of frames. */
    /**
     * Writes the picture's current state into the atlas again (the same as updateAnimation), after
     * a draw that changed it for a moment (a compass in an item frame).
     */
    public void resetCount() {
        this.updateAnimation();
    }

    public int getCount() {
        return this.frames.size();
    }

    @Override
    public int getIconWidth() {
        return this.width;
    }

    @Override
    public int getIconHeight() {
        return this.height;
    }

    @Override
    public float getMinU() {
        return this.minU;
    }

    @Override
    public float getMaxU() {
        return this.maxU;
    }

    @Override
    public float getMinV() {
        return this.minV;
    }

    @Override
    public float getMaxV() {
        return this.maxV;
    }

    @Override
    public float getInterpolatedU(double sixteenths) {
        return this.minU + (this.maxU - this.minU) * (float) sixteenths / 16.0F;
    }

    @Override
    public float getInterpolatedV(double sixteenths) {
        return this.minV + (this.maxV - this.minV) * (float) sixteenths / 16.0F;
    }

    @Override
    public String getIconName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "CustomTexture{name='" + this.name + "', frames=" + this.frames.size() + ", x=" + this.originX + ", y=" + this.originY + ", w=" + this.width + ", h=" + this.height + "}";
    }
}
