package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Packet carrying an optional owner UUID, a timestamp and a two-level map from UUID to
 * string-keyed doubles. write serializes these in a fixed order and read rebuilds them in that
 * same order into new HashMaps, so the two methods must change together. handle passes the packet
 * to the client handler.
 */
public class UuidMapPacket extends Packet2
{

    private UUID owner;
    private long timestamp;
    private Map values;

    public UuidMapPacket(){}

    public UuidMapPacket(UUID owner, long timestamp, Map values)
    {
        this.owner = owner;
        this.timestamp = timestamp;
        this.values = values;
    }

    /**
     * Writes the raw packet data to the data stream.
     */
    public void write(PacketBuffer buf) {
        // A presence flag comes before the UUID so that a null owner can be sent; read reads the
        // UUID only when the flag is true and otherwise leaves owner unchanged.
        buf.getBuf().writeBoolean(owner != null);
        if (owner != null) {
            buf.writeUuid(owner);
        }
        buf.getBuf().writeLong(timestamp);

        // The count is the number of outer entries; each entry is followed by its UUID, its inner
        // entry count and that many string and double pairs.
        buf.writeVarInt(values.values().size());
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            buf.writeUuid((UUID) entry.getKey());
            buf.writeVarInt(((Map)entry.getValue()).values().size());
            for (Map.Entry entry1 : (Set<Map.Entry>) ((Map)entry.getValue()).entrySet()) {
                buf.writeString((String) entry1.getKey());
                // Inner values must be Double; any other type throws ClassCastException partway
                // through the write.
                buf.getBuf().writeDouble((Double) entry1.getValue());
            }
        }
    }

    /**
     * Reads the raw packet data from the data stream.
     */
    public void read(PacketBuffer buf) {
        if (buf.getBuf().readBoolean()) {
            this.owner = buf.readUuid();
        }
        this.timestamp = buf.getBuf().readLong();
        int size = buf.readVarInt();
        this.values = new HashMap();
        for (int i = 0; i < size; i++) {
            UUID uuid = buf.readUuid();
            int size1 = buf.readVarInt();
            Map map = new HashMap();
            for (int j = 0; j < size1; j++) {
                map.put(buf.readString(), buf.getBuf().readDouble());
            }
            values.put(uuid, map);
        }
    }

    /**
     * Passes this Packet on to the PacketHandler for processing.
     */
    public void handle(ClientPacketHandler handler)
    {
        ((ClientPacketHandler)handler).handle(this);
    }

    public UUID getOwner() {
        return owner;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Map getValues() {
        return values;
    }
}
