/*
 * Carries an entity id and a one-byte status code. write sends the int and then the byte, read
 * takes them back in the same order, and handle passes the packet to the listener's
 * handleEntityStatus.
 */
package unnamed;

/** An entity's status event (hurt, death, taming hearts...) told to the players tracking it. */
public class S19PacketEntityStatus extends Packet {
    private int entityId;
    private byte status;

    public S19PacketEntityStatus() {
    }

    /**
     * Only the entity's id is kept, not the entity itself.
     */
    public S19PacketEntityStatus(Entity2 entity, byte status) {
        this.entityId = entity.getEntityId();
        this.status = status;
    }

    public void read(PacketBuffer buf) {
        entityId = buf.readInt();
        status = buf.readByte();
    }

    public void write(PacketBuffer buf) {
        buf.writeInt(entityId);
        buf.writeByte(status);
    }

    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleEntityStatus(this);
    }

    public int getEntityId() {
        return entityId;
    }

    public byte getStatus() {
        return status;
    }
}
