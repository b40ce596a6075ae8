/*
 * Packet carrying six values that read and write handle in the same fixed order: typeId, kind,
 * label, level, enabled, and count only when kind is 11. Reading must mirror writing exactly,
 * because a mismatch in order or in the kind test would shift every later field. handle passes the
 * packet on to the listener's handle method.
 */
package unnamed;

public class SegmentData extends Packet {

    private int typeId;
    private int kind;
    private String label;
    private int level;
    private boolean enabled;
    private int count;

    /**
     * Empty instance for read to fill in.
     */
    public SegmentData(){}

    /**
     * count stays 0 with this constructor, and write sends it only when kind is 11.
     */
    public SegmentData(int typeId, int kind, String label, int level, boolean enabled){
        this.typeId = typeId;
        this.kind = kind;
        this.label = label;
        this.level = level;
        this.enabled = enabled;
    }

    public SegmentData(int typeId, int kind, String label, int level, boolean enabled, int count){
        this(typeId, kind, label, level, enabled);
        this.count = count;
    }

    public void handle(PacketHandler3 PacketHandler3) {
        PacketHandler3.handle(this);
    }

    @Override
    public void handle(PacketListener packetListener) {
        // The cast throws ClassCastException if the listener is not a PacketHandler3.
        this.handle((PacketHandler3) packetListener);
    }

    @Override
    public void read(PacketBuffer packetByteBuf) {
        this.typeId = packetByteBuf.readUnsignedByte();
        this.kind = packetByteBuf.readUnsignedByte();
        this.label = packetByteBuf.readString(32);
        this.level = packetByteBuf.readUnsignedByte();
        this.enabled = packetByteBuf.readBoolean();
        // Depends on kind, which was just read, so kind must come before count on the wire.
        if (kind == 11){
            this.count = packetByteBuf.readInt();
        }
    }

    @Override
    public void write(PacketBuffer packetByteBuf) {
        packetByteBuf.writeByte(this.typeId);
        packetByteBuf.writeByte(this.kind);
        packetByteBuf.writeString(this.label);
        packetByteBuf.writeByte(this.level);
        packetByteBuf.writeBoolean(this.enabled);
        if (this.kind == 11){
            packetByteBuf.writeInt(this.count);
        }
    }

    public int getTypeId() {
        return typeId;
    }

    public int getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount(){
        return this.count;
    }
}
