/*
 * Carries an entity's id, type name, coordinates and extra data value, and serializes them to and
 * from a packet buffer. read and write use the same field order, so changing one requires the same
 * change in the other.
 */
package unnamed;

public class SpawnPacket extends Packet {
    private int id;
    private int x;
    private int y;
    private int z;
    private int data;
    private String type;

    public SpawnPacket() {
    }

    /**
     * Copies the fields from the entity, taking the type string from its kind's name.
     */
    public SpawnPacket(EntityData entityData) {
        this.id = entityData.getId();
        this.x = entityData.x;
        this.y = entityData.y;
        this.z = entityData.z;
        this.data = entityData.data;
        type = entityData.kind.name;
    }

    @Override
    public void read(PacketBuffer buf) {
        // The id is a variable-length int, while the coordinates and data are fixed-size ints.
        id = buf.readVarInt();
        type = buf.readString(Protocol.STRING);
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
        data = buf.readInt();
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeVarInt(id);
        buf.writeString(type);
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.writeInt(data);
    }

    public void accept(PacketHandler3 handler) {
        handler.handle(this);
    }

    @Override
    public String toString() {
        // The data field is not included in this text.
        return String.format("id=%d, type=%s, x=%d, y=%d, z=%d", id, type, x, y, z);
    }

    public int getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    /**
     * Casts the listener to PacketHandler3, so any other listener type throws ClassCastException
     * here.
     */
    @Override
    public void handle(PacketListener listener) {
        accept((PacketHandler3) listener);
    }
}
