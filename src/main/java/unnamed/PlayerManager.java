/*
 * Keeps, for each chunk, the set of players within a square of chunks around it, sends chunk data
 * when a player first watches a chunk, and reports a chunk to the chunk provider as dropped once
 * its last watcher is gone. Players are registered with addPlayer, followed by calling
 * updatePlayerInstances each tick, and released with removePlayer. The maps watchers and lastChunk
 * must agree: lastChunk holds the centre of the square each player currently watches. Block
 * changes gather in changedSections and are flushed by the next updatePlayerInstances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the chunks around each player of a world loaded: every chunk within the view distance
 * of a player is watched; a chunk no player watches any more is queued for unloading.
 */
public class PlayerManager {
    private final ServerWorld world;
    private final List<PlayerMP> players = new ArrayList<PlayerMP>();
    /**
     * Chunk key to the players watching it; a key is present only while its set is non-empty.
     */
    private final Map<Long, Set<PlayerMP>> watchers = new HashMap<Long, Set<PlayerMP>>();
    /**
     * Chunk key of the centre of each player's watched square, used to detect a chunk change.
     */
    private final Map<PlayerMP, Long> lastChunk = new HashMap<PlayerMP, Long>();
    /** The watched chunks whose blocks changed this tick: the sections (bits) to send again. */
    private final Map<Long, Integer> changedSections = new HashMap<Long, Integer>();
    /**
     * Radius in chunks, so the square is 2 * 10 + 1 = 21 chunks wide, 441 chunks in all.
     */
    private int viewDistance = 10;

    public PlayerManager(ServerWorld world) {
        this.world = world;
    }

    public ServerWorld getWorld() {
        return world;
    }

    public void setViewDistance(int distance) {
        // Clamped to 3..15, so 20 becomes 15 and 1 becomes 3; squares already watched are not
        // resized.
        viewDistance = Math.max(3, Math.min(15, distance));
    }

    public void addPlayer(PlayerMP player) {
        players.add(player);
        watchAround(player, true);
    }

    public void removePlayer(PlayerMP player) {
        players.remove(player);
        lastChunk.remove(player);
        // Unlike unwatch, no unload packet is sent here; the player only leaves each set.
        for (Iterator<Map.Entry<Long, Set<PlayerMP>>> iterator = watchers.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<Long, Set<PlayerMP>> entry = iterator.next();
            entry.getValue().remove(player);
            if (entry.getValue().isEmpty()) {
                iterator.remove();
                long key = entry.getKey().longValue();
                // Keys are decoded with the low 32 bits as x and the high 32 bits as z.
                world.serverChunkProvider.markChunkDropped((int) key, (int) (key >> 32));
            }
        }
    }

    /** Whether some player watches the chunk, which therefore stays loaded. */
    public boolean isChunkQueued(int x, int z) {
        return watchers.containsKey(Long.valueOf(ChunkPos.asLong(x, z)));
    }

    /** Follows players who moved to another chunk: watches the new area, releases the old. */
    public void updatePlayerInstances() {
        // Iterates a copy of the list, so players can be added or removed during the loop.
        for (PlayerMP player : new ArrayList<PlayerMP>(players)) {
            // Floor then shift gives the chunk of a negative position too: posX -0.5 floors to -1,
            // and -1 >> 4 is -1.
            int cx = MathHelper.floor(player.posX) >> 4;
            int cz = MathHelper.floor(player.posZ) >> 4;
            Long last = lastChunk.get(player);
            if (last != null && last.longValue() != ChunkPos.asLong(cx, cz)) {
                int lastX = (int) last.longValue(), lastZ = (int) (last.longValue() >> 32);
                for (int x = lastX - viewDistance; x <= lastX + viewDistance; ++x) {
                    for (int z = lastZ - viewDistance; z <= lastZ + viewDistance; ++z) {
                        // Only chunks of the old square that lie outside the new one are released;
                        // shared chunks stay watched without a resend.
                        if (Math.abs(x - cx) > viewDistance || Math.abs(z - cz) > viewDistance) {
                            unwatch(player, x, z);
                        }
                    }
                }
                // Chunks the player already watches are skipped by set.add, so only the newly
                // covered ones are sent.
                watchAround(player, true);
            }
        }
        for (Map.Entry<Long, Integer> entry : changedSections.entrySet()) {
            long key = entry.getKey().longValue();
            // One packet per chunk is built and shared among its watchers.
            Packet packet = new ChunkDataPacket(world.serverChunkProvider.loadChunk((int) key, (int) (key >> 32)), false, entry.getValue().intValue());
            for (PlayerMP player : watchers.containsKey(entry.getKey()) ? watchers.get(entry.getKey()) : new HashSet<PlayerMP>()) {
                if (player.playerNetServerHandler != null) {
                    player.playerNetServerHandler.sendPacket(packet);
                }
            }
        }
        changedSections.clear();
    }

    /** A block changed: its section goes again, with the next update of the chunks, to the players watching its chunk. */
    public void markBlockForUpdate(int x, int y, int z) {
        Long key = Long.valueOf(ChunkPos.asLong(x >> 4, z >> 4));
        if (watchers.containsKey(key) && y >= 0 && y < 256) {
            Integer sections = changedSections.get(key);
            // Each 16-block section sets one bit: y 70 gives 70 >> 4 = 4, bit 0x10.
            changedSections.put(key, Integer.valueOf((sections == null ? 0 : sections.intValue()) | 1 << (y >> 4)));
        }
    }

    private void watchAround(PlayerMP player, boolean load) {
        int cx = MathHelper.floor(player.posX) >> 4;
        int cz = MathHelper.floor(player.posZ) >> 4;
        lastChunk.put(player, Long.valueOf(ChunkPos.asLong(cx, cz)));
        for (int x = cx - viewDistance; x <= cx + viewDistance; ++x) {
            for (int z = cz - viewDistance; z <= cz + viewDistance; ++z) {
                Long key = Long.valueOf(ChunkPos.asLong(x, z));
                Set<PlayerMP> set = watchers.get(key);
                if (set == null) {
                    set = new HashSet<PlayerMP>();
                    watchers.put(key, set);
                    // The chunk is loaded only when it gets its first watcher.
                    if (load) {
                        world.serverChunkProvider.loadChunk(x, z);
                    }
                }
                if (set.add(player) && player.playerNetServerHandler != null) {
                    // Mask 0xFFFF covers all 16 sections of the chunk.
                    player.playerNetServerHandler.sendPacket(new ChunkDataPacket(world.serverChunkProvider.loadChunk(x, z), true, 0xFFFF));
                }
            }
        }
    }

    /** The player left the chunk behind: its client drops it; unwatched, the chunk may unload. */
    private void unwatch(PlayerMP player, int x, int z) {
        Long key = Long.valueOf(ChunkPos.asLong(x, z));
        Set<PlayerMP> set = watchers.get(key);
        // Nothing happens unless the player actually watched this chunk.
        if (set != null && set.remove(player)) {
            if (player.playerNetServerHandler != null) {
                player.playerNetServerHandler.sendPacket(ChunkDataPacket.unload(x, z));
            }
            if (set.isEmpty()) {
                watchers.remove(key);
                world.serverChunkProvider.markChunkDropped(x, z);
            }
        }
    }
}
