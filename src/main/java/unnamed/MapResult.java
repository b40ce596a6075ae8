package unnamed;

/**
 * The contents of one map: where it is centred, in which dimension, at which scale (each step
 * doubles the blocks per pixel) and the 128x128 colour bytes drawn so far.
 */
public class MapResult extends WorldSavedData {
    public int xCenter;
    public int zCenter;
    public byte dimension;
    public byte scale;
    /**
     * 128 x 128 = 16384, one colour byte per pixel.
     */
    public byte[] colors = new byte[16384];

    public MapResult(String name) {
        super(name);
    }

    @Override
    public void readFromNBT(NBTTagCompound nbt) {
        this.dimension = nbt.getByte("dimension");
        this.xCenter = nbt.getInteger("xCenter");
        this.zCenter = nbt.getInteger("zCenter");
        // Kept to 0..4, so one pixel covers 1 to 16 blocks (2 to the power scale).
        this.scale = (byte) Math.max(0, Math.min(4, nbt.getByte("scale")));
        byte[] stored = nbt.getByteArray("colors");
        // An array of any other length is ignored and the current colours stay.
        if (stored.length == 16384) {
            this.colors = stored;
        }
    }

    @Override
    public void writeToNBT(NBTTagCompound nbt) {
        nbt.setByte("dimension", this.dimension);
        nbt.setInteger("xCenter", this.xCenter);
        nbt.setInteger("zCenter", this.zCenter);
        nbt.setByte("scale", this.scale);
        // Width and height are written but never read back.
        nbt.setShort("width", (short) 128);
        nbt.setShort("height", (short) 128);
        nbt.setByteArray("colors", this.colors);
    }
}
