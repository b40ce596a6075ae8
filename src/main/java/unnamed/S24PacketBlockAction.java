package unnamed;

/** A block event (note played, chest lid, piston move) at a position, told to nearby players. */
public class S24PacketBlockAction extends Packet {
    private int x;
    private int y;
    private int z;
    private int eventId;
    private int eventParameter;
    private Block block;

    public S24PacketBlockAction() {
    }

    public S24PacketBlockAction(int x, int y, int z, Block block, int eventId, int eventParameter) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.eventId = eventId;
        this.eventParameter = eventParameter;
        this.block = block;
    }

    public void read(PacketBuffer buf) {
        x = buf.readInt();
        y = buf.readShort();
        z = buf.readInt();
        eventId = buf.readUnsignedByte();
        eventParameter = buf.readUnsignedByte();
        block = Block.getBlockById(buf.readVarInt() & 4095);
    }

    public void write(PacketBuffer buf) {
        buf.writeInt(x);
        buf.writeShort(y);
        buf.writeInt(z);
        buf.writeByte(eventId);
        buf.writeByte(eventParameter);
        buf.writeVarInt(Block.getIdFromBlock(block) & 4095);
    }

    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleBlockEvent(this);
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

    public int getEventId() {
        return eventId;
    }

    public int getEventParameter() {
        return eventParameter;
    }

    public Block getBlock() {
        return block;
    }
}
