package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The world's cache of portal positions found for travellers, by chunk; a position not used for
 * 600 ticks is forgotten.
 */
public class ChunkManager {
    private final ServerWorld world;
    private final Map<Long, long[]> portalPositions = new HashMap<Long, long[]>();

    public ChunkManager(ServerWorld world) {
        this.world = world;
    }

    /** Remembers a portal at x, y, z for travellers arriving at that chunk, as used at time. */
    public void cachePortal(int chunkX, int chunkZ, int x, int y, int z, long time) {
        // The cache holds one portal per arrival chunk; a newer one replaces it. Slot 3 holds the
        // time of last use.
        portalPositions.put(Long.valueOf(ChunkPos.asLong(chunkX, chunkZ)), new long[] {x, y, z, time});
    }

    /** The cached portal for that chunk, or null. */
    public BlockPos getCachedPortal(int chunkX, int chunkZ, long time) {
        long[] entry = portalPositions.get(Long.valueOf(ChunkPos.asLong(chunkX, chunkZ)));
        if (entry == null) {
            return null;
        }
        // Each lookup refreshes the time, so a portal that keeps being used is never forgotten.
        entry[3] = time;
        return new BlockPos((int) entry[0], (int) entry[1], (int) entry[2]);
    }

    /** Every 100 ticks, forgets the positions unused for more than 600 ticks. */
    public void tick(long time) {
        // Expiry only happens on sweeps. An entry last used at 1000 survives the sweep at 1600 and
        // is removed at 1700.
        if (time % 100L == 0L) {
            for (Iterator<long[]> iterator = portalPositions.values().iterator(); iterator.hasNext();) {
                if (iterator.next()[3] < time - 600L) {
                    iterator.remove();
                }
            }
        }
    }
}
