/*
 * Carries a block position, its meta value, an item stack that may be null and three sub-block
 * offsets. The write and read methods must keep the same field order, and handle passes the packet
 * on to a PacketHandler through accept.
 */
package unnamed;

import java.io.IOException;

public class HitEffectPacket extends Packet {
    private int blockX;
    private int blockY;
    private int blockZ;
    private int blockMeta;
    private ItemStack2 item;
    private float offsetX;
    private float offsetY;
    private float offsetZ;

    public HitEffectPacket() {}

    public HitEffectPacket(int x, int y, int z, int meta, ItemStack2 item, float offsetX, float offsetY, float offsetZ) {
        blockX = x;
        blockY = y;
        blockZ = z;
        blockMeta = meta;
        this.item = item != null ? item.copy() : null;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    @Override public void read(PacketBuffer buf) throws IOException {
        blockX = buf.readInt();
        // Y and meta travel as one unsigned byte each, so they read back in the range 0 to 255.
        blockY = buf.readUnsignedByte();
        blockZ = buf.readInt();
        blockMeta = buf.readUnsignedByte();
        item = buf.readItemStack();
        // Offsets are stored in sixteenths: a received byte of 8 gives 0.5, and the largest byte,
        // 255, gives 15.9375.
        offsetX = (float)buf.readUnsignedByte() / 16;
        offsetY = (float)buf.readUnsignedByte() / 16;
        offsetZ = (float)buf.readUnsignedByte() / 16;
    }

    @Override public void write(PacketBuffer buf) throws IOException {
        buf.writeInt(blockX);
        buf.writeByte(blockY);
        buf.writeInt(blockZ);
        buf.writeByte(blockMeta);
        buf.writeItemStack(item);
        // Scaling by 16 and then truncating drops finer detail: an offset of 0.3 becomes 4.8, is
        // sent as 4 and reads back as 0.25.
        buf.writeByte((int)(offsetX * 16));
        buf.writeByte((int)(offsetY * 16));
        buf.writeByte((int)(offsetZ * 16));
    }

    public void accept(PacketHandler handler) {
        handler.handle(this);
    }

    public int getBlockX() {
        return blockX;
    }

    public int getBlockY() {
        return blockY;
    }

    public int getBlockZ() {
        return blockZ;
    }

    public int getBlockMeta() {
        return blockMeta;
    }

    public ItemStack2 getItem() {
        return item;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetZ() {
        return offsetZ;
    }

    /**
     * Throws ClassCastException if the listener is not a PacketHandler.
     */
    @Override public void handle(PacketListener handler) {
        accept((PacketHandler) handler);
    }
}
