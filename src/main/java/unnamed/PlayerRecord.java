/*
 * A packet that carries an entry id, two UUIDs and a name. write and read move these fields
 * through a PacketBuffer, and handle passes the packet to the client handler. The no-argument
 * constructor leaves every field unset until read fills it.
 */
package unnamed;

import java.util.UUID;

public class PlayerRecord extends Packet2 {
    public int entryId;
    private UUID ownerUuid;
    private UUID targetUuid;
    private String name;

    public PlayerRecord() {
    }

    public PlayerRecord(int entryId, UUID owner, UUID target, String name) {
        this.entryId = entryId;
        this.ownerUuid = owner;
        this.targetUuid = target;
        this.name = name;
    }

    @Override
    public void write(PacketBuffer out) {
        out.writeVarInt(entryId);
        out.writeUuid(ownerUuid);
        out.writeUuid(targetUuid);
        out.writeString(name);
    }

    /**
     * Fields must be read in the same order write emits them (varint id, owner UUID, target UUID,
     * string), or every later field is misparsed.
     */
    @Override
    public void read(PacketBuffer in) {
        entryId = in.readVarInt();
        ownerUuid = in.readUuid();
        targetUuid = in.readUuid();
        name = in.readString();
    }

    @Override
    public void handle(ClientPacketHandler handler) {
        ((ClientPacketHandler) handler).handle(this);
    }

    public int getEntryId() {
        return entryId;
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public UUID getTargetUuid() {
        return targetUuid;
    }

    public String getName() {
        return name;
    }
}
