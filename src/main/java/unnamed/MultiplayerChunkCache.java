/*
 * Keeps a client-side chunk store keyed by packed chunk coordinates, with a parallel list of the
 * same chunks for iteration. loadChunk creates and registers a fresh chunk, provideChunk looks it
 * up, and unloadChunk removes it from both collections. A lookup with no stored chunk falls back
 * to one shared empty chunk. Saving, population, spawning and structure queries do nothing here,
 * and tickUnloads only drives lighting over the listed chunks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MultiplayerChunkCache implements ChunkProvider {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Shared placeholder returned for every coordinate with no stored chunk; it is built once, at
     * 0,0.
     */
    private Chunk emptyChunk;
    private LongKeyMap chunkMap = new LongKeyMap();
    private List chunkList = new ArrayList();
    private World world;

    public MultiplayerChunkCache(World world) {
        this.emptyChunk = new EmptyChunk(world, 0, 0);
        this.world = world;
    }

    @Override
    public boolean chunkExists(int x, int z) {
        return true;
    }

    public void unloadChunk(int x, int z) {
        Chunk chunk = this.getChunk(x, z);
        // Empty chunks skip the unload callback, but removal from both collections still runs.
        if (!chunk.isEmpty()) chunk.onChunkUnload();

        this.chunkMap.remove(ChunkPos.asLong(x, z));
        this.chunkList.remove(chunk);
    }

    @Override
    public Chunk loadChunk(int x, int z) {
        // Always builds a new chunk; an existing map entry at the same key is replaced.
        Chunk chunk = new Chunk(this.world, x, z);
        this.chunkMap.put(ChunkPos.asLong(x, z), chunk);
        this.chunkList.add(chunk);
        chunk.isUnloaded = true;
        return chunk;
    }

    @Override
    public boolean saveChunks(boolean saveAll, ProgressListener progress) {
        return true;
    }

    @Override
    public void flush() {
    }


    @Override
    public boolean tickUnloads() {
        long timeNow = System.currentTimeMillis();
        Iterator iterator = this.chunkList.iterator();

        while (iterator.hasNext()) {
            Chunk chunk = (Chunk) iterator.next();
            // The flag is false until more than 5 ms have passed since the loop began, and true
            // for every chunk reached after that.
            chunk.updateLightLater(System.currentTimeMillis() - timeNow > 5L);
        }

        if (System.currentTimeMillis() - timeNow > 100L) {
            LOGGER.info("Warning: Clientside chunk ticking took {} ms", new Object[]{Long.valueOf(System.currentTimeMillis() - timeNow)});
        }

        return false;
    }

    @Override
    public boolean canSave() {
        return false;
    }

    @Override
    public void populate(ChunkProvider provider, int x, int z) {
    }

    @Override
    public String getDebugString() {
        return "MultiplayerChunkCache: " + this.chunkMap.size() + ", " + this.chunkList.size();
    }

    @Override
    public List getPossibleCreatures(SpawnCategory category, int x, int y, int z) {
        return null;
    }

    @Override
    public BlockPos findNearestStructure(World world, String name, int x, int y, int z) {
        return null;
    }

    @Override
    public int getLoadedChunkCount() {
        return this.chunkList.size();
    }

    @Override
    public void recreateStructures(int x, int z) {
    }

    @Override
    public Chunk provideChunk(int x, int z) {
        Chunk chunk = (Chunk) this.chunkMap.get(ChunkPos.asLong(x, z));
        // Never returns null; missing coordinates yield the shared empty chunk.
        return chunk == null ? this.emptyChunk : chunk;
    }
}
