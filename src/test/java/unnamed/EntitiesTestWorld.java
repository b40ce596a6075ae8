/*
 * Gives the entity tests a world with no disk or generator behind it: the chunk provider makes an
 * empty chunk the first time any coordinates are asked for and keeps it in a map, floor() lays
 * stone, and tick() advances only entity updates.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small in-memory world for the entity tests: empty chunks made on demand, a stone floor laid
 * by floor(), ticked with tick().
 */
final class EntitiesTestWorld extends World {
    EntitiesTestWorld() {
        super(null, "entities-test", new WorldSettings(1L, GameMode.SURVIVAL, false, false, WorldType.DEFAULT),
                new WorldProviderSurface(), new Profiler());
    }

    @Override
    protected ChunkProvider createChunkProvider() {
        final World world = this;
        return new ChunkProvider() {
            // Keyed by the chunk's x in the upper 32 bits and its z in the lower 32 bits, so each
            // coordinate pair gets its own entry.
            private final Map<Long, Chunk> chunks = new HashMap<Long, Chunk>();

            // Every chunk counts as existing, since provideChunk creates any chunk that is
            // missing.
            public boolean chunkExists(int x, int z) {
                return true;
            }

            public Chunk provideChunk(int x, int z) {
                // Masking z stops a negative z from sign-extending over x: chunk (1, -1) gives
                // 0x00000001FFFFFFFF.
                long key = (long) x << 32 | z & 0xffffffffL;
                Chunk chunk = this.chunks.get(key);
                if (chunk == null) {
                    chunk = new Chunk(world, x, z);
                    this.chunks.put(key, chunk);
                }
                return chunk;
            }

            public void populate(ChunkProvider provider, int x, int z) {
            }

            public String getDebugString() {
                return "test";
            }

            public List getPossibleCreatures(SpawnCategory category, int x, int y, int z) {
                return null;
            }

            public BlockPos findNearestStructure(World world, String name, int x, int y, int z) {
                return null;
            }

            public int getLoadedChunkCount() {
                return this.chunks.size();
            }

            public void recreateStructures(int x, int z) {
            }
        };
    }

    /** Lays a stone floor at y = 63 from (x0, z0) to (x1, z1). */
    EntitiesTestWorld floor(int x0, int z0, int x1, int z1) {
        for (int x = x0; x <= x1; ++x) {
            for (int z = z0; z <= z1; ++z) {
                this.setBlock(x, 63, z, Blocks2.stone);
            }
        }
        return this;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; ++i) {
            // Only entity updates run here; scheduled block ticks are left to the world's own
            // tickUpdates.
            this.updateEntities();
        }
    }
}
