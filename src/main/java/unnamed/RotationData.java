package unnamed;

public class RotationData extends IdentifiedEntity {

    /**
     * The no-argument form is for instances filled later by readData.
     */
    public RotationData() {
        this.flagged = true;
    }

    public RotationData(int entityIn, byte yawIn, byte pitchIn) {
        super(entityIn);
        this.yaw = yawIn;
        this.pitch = pitchIn;
        this.flagged = true;
    }

    @Override
    public void readData(PacketBuffer2 buffer) {
        // The parent fields are read first, and the order must match writeData so both sides stay
        // aligned.
        super.readData(buffer);
        this.yaw = buffer.readByte();
        this.pitch = buffer.readByte();
    }

    @Override
    public void writeData(PacketBuffer2 buffer) {
        super.writeData(buffer);
        buffer.writeByte(this.yaw);
        buffer.writeByte(this.pitch);
    }

    @Override
    public String toString2() {
        return super.toString2() + String.format(", yRot=%d, xRot=%d", new Object[]{Byte.valueOf(this.yaw), Byte.valueOf(this.pitch)});
    }

    @Override
    public void accept(PacketListener handler) {
        // The handler must be a PacketHandler3 or this cast throws ClassCastException.
        super.accept((PacketHandler3) handler);
    }
}
