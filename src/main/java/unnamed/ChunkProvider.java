package unnamed;

import java.util.List;

/**
 * Gives a world its chunks: a generator makes them, a cache keeps, loads, saves and unloads
 * them. A generator keeps nothing, so by default loading is generating and there is nothing to
 * save or unload.
 */
public interface ChunkProvider {
    boolean chunkExists(int x, int z);

    /** The chunk at these chunk coordinates, loading or generating it when needed. */
    Chunk provideChunk(int x, int z);

    /** The same as provideChunk. */
    default Chunk getChunk(int x, int z) {
        return provideChunk(x, z);
    }

    default Chunk loadChunk(int x, int z) {
        return provideChunk(x, z);
    }

    /** Decorates the chunk at x, z (ores, trees, structures), reading blocks through provider. */
    void populate(ChunkProvider provider, int x, int z);

    /** Saves changed chunks (at most a few unless saveAll); true when all were saved. */
    default boolean saveChunks(boolean saveAll, ProgressListener progress) {
        return true;
    }

    /** Writes out data kept beside the chunks. */
    default void flush() {
    }

    /** Unloads chunks queued for unloading; returns whether anything is left to do. */
    default boolean tickUnloads() {
        return false;
    }

    default boolean canSave() {
        return true;
    }

    String getDebugString();

    List getPossibleCreatures(SpawnCategory category, int x, int y, int z);

    BlockPos findNearestStructure(World world, String name, int x, int y, int z);

    int getLoadedChunkCount();

    /** The height of the sea surface; structures are never set below it. */
    default int getSeaLevel() {
        return 63;
    }

    void recreateStructures(int x, int z);
}
