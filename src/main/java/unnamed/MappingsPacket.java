/*
 * Packet carrying two string-keyed mapping tables and two sync flags. read fills them from a
 * PacketBuffer, handle passes the packet to a ClientPacketHandler, and the getters expose the
 * results.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.Map;

public class MappingsPacket extends Packet2
{
    private boolean   fullSync;
    private boolean   updateSync;
    private Map<String, ImmutableList<Object>> thisStrategy;
    private Map<String, ImmutableList<Object>> superStrategy;
    
    @Override
    public void write(final PacketBuffer par1PacketBuffer) {
    }
    
    @Override
    public void read(final PacketBuffer par1PacketBuffer) {
        this.fullSync = par1PacketBuffer.readBoolean();
        this.updateSync = par1PacketBuffer.readBoolean();
        // Both counts are read before either table, so the layout is two flags, two counts, all
        // primary entries, then all secondary entries. A zero or negative count leaves that table
        // empty.
        final int primaryCount = par1PacketBuffer.readInt();
        final int secondaryCount = par1PacketBuffer.readInt();
        this.thisStrategy = new HashMap<>();
        for (int i = 0; i < primaryCount; ++i) {
            // Each primary value is a string read with limit 32, an Integer and a string read with
            // limit 256. A repeated key overwrites the earlier entry.
            this.thisStrategy.put(par1PacketBuffer.readString(52), ImmutableList.of(par1PacketBuffer.readString(32), Integer.valueOf(par1PacketBuffer.readInt()), par1PacketBuffer.readString(256)));
        }
        this.superStrategy = new HashMap<>();
        for (int i = 0; i < secondaryCount; ++i) {
            // Secondary entries use the same key limit of 52, but their value is a string and a
            // Long.
            this.superStrategy.put(par1PacketBuffer.readString(52), ImmutableList.of(par1PacketBuffer.readString(32), Long.valueOf(par1PacketBuffer.readLong())));
        }
    }
    
    @Override
    public void handle(final ClientPacketHandler clientHandler) {
        clientHandler.handle(this);
    }
    
    public boolean getFullSync() {
        return this.fullSync;
    }
    
    public boolean getDeltaSync() {
        return this.updateSync;
    }
    
    /**
     * Null until read has run; returns the packet's own map.
     */
    public Map<String, ImmutableList<Object>> getPrimaryMappings() {
        return this.thisStrategy;
    }
    
    public Map<String, ImmutableList<Object>> getSecondaryMappings() {
        return this.superStrategy;
    }
}
