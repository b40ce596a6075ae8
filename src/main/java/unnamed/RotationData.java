/*
 * Packet carrying an entity id plus one yaw byte and one pitch byte, held in the inherited offsetX
 * and offsetY fields. Both constructors set flagged.
 */
package unnamed;

public class RotationData extends IdentifiedEntity {

    public RotationData() {
        this.flagged = true;
    }

    public RotationData(int entityIn, byte yawIn, byte pitchIn) {
        super(entityIn);
        this.offsetX = yawIn;
        this.offsetY = pitchIn;
        this.flagged = true;
    }

    @Override
    public void read(PacketBuffer buffer) {
        // The base fields come first, then yaw, then pitch; write uses the same order so both ends
        // stay aligned.
        super.read(buffer);
        this.offsetX = buffer.readByte();
        this.offsetY = buffer.readByte();
    }

    @Override
    public void write(PacketBuffer buffer) {
        super.write(buffer);
        buffer.writeByte(this.offsetX);
        buffer.writeByte(this.offsetY);
    }

    @Override
    public String describe() {
        return super.describe() + String.format(", yRot=%d, xRot=%d", new Object[]{Byte.valueOf(this.offsetX), Byte.valueOf(this.offsetY)});
    }

    @Override
    public void handle(PacketListener handler) {
        // Throws ClassCastException if the listener is not a PacketHandler3.
        super.accept((PacketHandler3) handler);
    }
}
