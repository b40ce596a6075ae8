/*
 * Carries a map of statistic id to count. write sends the size as a varint, then each id string
 * and count; read takes that many pairs into the map; handle passes the packet to the listener's
 * handleStatistics.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The player's counted statistics, by statistic id, sent when the client asks for them. */
public class StatisticsPacket extends Packet {
    private Map<String, Integer> counts = new HashMap<String, Integer>();

    public StatisticsPacket() {
    }

    public StatisticsPacket(Map<String, Integer> counts) {
        this.counts = counts;
    }

    public void read(PacketBuffer buf) {
        // Pairs are added to the existing map, and a repeated id keeps its last count.
        for (int i = buf.readVarInt(); i > 0; --i) {
            counts.put(buf.readString(Protocol.STRING), buf.readVarInt());
        }
    }

    public void write(PacketBuffer buf) {
        buf.writeVarInt(counts.size());
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            buf.writeString(entry.getKey());
            buf.writeVarInt(entry.getValue());
        }
    }

    /**
     * The listener must be a PacketHandler3, or the cast fails.
     */
    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleStatistics(this);
    }

    public Map<String, Integer> getCounts() {
        return counts;
    }
}
