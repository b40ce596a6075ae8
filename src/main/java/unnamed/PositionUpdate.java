/*
 * Network packet carrying an entity id, three int coordinates, a one-byte level and an enabled
 * flag. read and write use the same field order (id, x, level, y, z, enabled), so a change to one
 * must be matched in the other.
 */
package unnamed;

public class PositionUpdate extends Packet {

    private int entityId;
    private int z;
    private int x;
    private int level;
    private int y;
    private boolean enabled;

    public PositionUpdate() {}

    public PositionUpdate(int entityId, int x, int level, int y, int z, boolean enabled) {
        this.entityId = entityId;
        this.x = x;
        this.level = level;
        this.y = y;
        this.z = z;
        this.enabled = enabled;
    }

    @Override
    public void read(PacketBuffer buf) {
        this.entityId = buf.readInt();
        this.x = buf.readInt();
        // The mask turns the signed byte into 0..255, so a level written as 200 reads back as 200
        // rather than -56.
        this.level = buf.readByte() & 0xFF;
        this.y = buf.readInt();
        this.z = buf.readInt();
        this.enabled = buf.readBoolean();
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeInt(entityId);
        buf.writeInt(x);
        // Only the low 8 bits go on the wire, so a level of 256 reads back as 0.
        buf.writeByte(level & 0xFF);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.writeBoolean(enabled);
    }

    /**
     * Dispatch assumes the listener is a PacketHandler3; any other listener throws
     * ClassCastException.
     */
    @Override
    public void handle(PacketListener handler) {
        ((PacketHandler3) handler).accept(this);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getEntityId() {
        return entityId;
    }

    public int getZ() {
        return z;
    }

    public int getX() {
        return x;
    }

    public int getLevel() {
        return level;
    }

    public int getY() {
        return y;
    }
}
