/*
 * A packet that carries five signed bytes after the data handled by IdentifiedEntity, and sets
 * flagged in both constructors so every instance starts flagged.
 */
package unnamed;

public class SpatialPacket extends IdentifiedEntity {

    public SpatialPacket() {
        this.flagged = true;
    }

    public SpatialPacket(int id, byte xa, byte ya, byte za, byte yRot, byte xRot) {
        super(id);
        this.sizeX = xa;
        this.sizeY = ya;
        this.sizeZ = za;
        this.offsetX = yRot;
        this.offsetY = xRot;
        this.flagged = true;
    }

    /**
     * The read order must mirror write exactly: superclass data first, then sizeX, sizeY, sizeZ,
     * offsetX, offsetY. Changing one side alone misaligns every later field.
     */
    @Override
    public void read(PacketBuffer buffer) {
        super.read(buffer);
        sizeX = buffer.readByte();
        sizeY = buffer.readByte();
        sizeZ = buffer.readByte();
        offsetX = buffer.readByte();
        offsetY = buffer.readByte();
    }

    @Override
    public void write(PacketBuffer buffer) {
        super.write(buffer);
        buffer.writeByte(sizeX);
        buffer.writeByte(sizeY);
        buffer.writeByte(sizeZ);
        buffer.writeByte(offsetX);
        buffer.writeByte(offsetY);
    }

    /**
     * Labels the five bytes with the constructor's parameter names, so xa, ya, za, yRot and xRot
     * print sizeX, sizeY, sizeZ, offsetX and offsetY.
     */
    @Override
    public String describe() {
        return super.describe() + String.format(", xa=%d, ya=%d, za=%d, yRot=%d, xRot=%d", sizeX, sizeY, sizeZ, offsetX, offsetY);
    }

    @Override
    public void handle(PacketListener handler) {
        // The handler must be a PacketHandler3, or the cast throws ClassCastException.
        super.accept((PacketHandler3) handler);
    }
}
