/*
 * Caches server chunks under packed coordinate keys, filling misses from storage, then from the
 * generator, or else from one shared empty chunk. loadChunk is the only path that adds to chunkMap
 * and loadedChunks, and it does so together; provideChunk reads the map and calls loadChunk only
 * when generation is on or the world is finding a spawn point. markChunkDropped only queues a key
 * in droppedChunks, and tickUnloads later drains the queue, saving each chunk and removing it from
 * both collections.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerChunkCache implements ChunkProvider
{
    private static final Logger logger = LogManager.getLogger();
    /**
     * Keys of chunks waiting to be unloaded, held as a set view over a ConcurrentHashMap; loading
     * a chunk removes its key, which cancels a pending unload.
     */
    private Set droppedChunks = Collections.newSetFromMap(new ConcurrentHashMap());
    /**
     * One placeholder instance at 0,0 that is handed out for every coordinate when no chunk can be
     * produced.
     */
    private Chunk emptyChunk;
    private ChunkProvider chunkGenerator;
    private ChunkLoader chunkLoader;
    public boolean generationEnabled = true;
    /**
     * chunkMap and loadedChunks hold the same chunks: loadChunk adds to both and tickUnloads
     * removes from both.
     */
    private LongKeyMap chunkMap = new LongKeyMap();
    private List loadedChunks = new ArrayList();
    private ServerWorld world;

    public ServerChunkCache(ServerWorld world, ChunkLoader chunkLoader, ChunkProvider chunkGenerator)
    {
        emptyChunk = new EmptyChunk(world, 0, 0);
        this.world = world;
        this.chunkLoader = chunkLoader;
        this.chunkGenerator = chunkGenerator;
    }

    @Override
    public boolean chunkExists(int x, int z)
    {
        return chunkMap.containsKey(ChunkPos.asLong(x, z));
    }

    public List getLoadedChunks()
    {
        return loadedChunks;
    }

    /**
     * In dimension 0 a chunk is never queued if its centre lies within 128 blocks of spawn on both
     * axes; with spawn at x 0, chunk x 7 has centre 7*16+8=120 and stays, while chunk x 8 has
     * centre 136 and is queued.
     */
    public void markChunkDropped(int x, int z)
    {
        if(world.provider.dimensionId == 0)
        {
            BlockPos spawn = world.getSpawnPoint();
            int distance = x * 16 + 8 - spawn.x;
            int distance2 = z * 16 + 8 - spawn.z;
            short limit = 128;
            if(distance >= -limit && distance <= limit && distance2 >= -limit && distance2 <= limit)
            {
                // Chunks near the spawn point stay loaded
                return;
            }
        }
        droppedChunks.add(Long.valueOf(ChunkPos.asLong(x, z)));
    }

    /**
     * Goes through markChunkDropped, so the spawn exemption still holds and nothing is unloaded
     * here, only queued.
     */
    public void markAllChunksDropped()
    {
        for(Iterator iterator = loadedChunks.iterator(); iterator.hasNext();)
        {
            Chunk chunk = (Chunk)iterator.next();
            markChunkDropped(chunk.xPosition, chunk.zPosition);
        }
    }

    @Override
    public Chunk loadChunk(int x, int z)
    {
        long key = ChunkPos.asLong(x, z);
        // The key is removed first, so even a chunk already in the cache loses its pending unload.
        droppedChunks.remove(Long.valueOf(key));
        Chunk chunk = (Chunk)chunkMap.get(key);
        if(chunk == null)
        {
            chunk = tryLoadFromStorage(x, z);
            if(chunk == null)
            {
                if(chunkGenerator == null)
                {
                    // The shared empty chunk is then cached under this key and gets onChunkLoad
                    // like a real chunk.
                    chunk = emptyChunk;
                } else
                {
                    try
                    {
                        chunk = chunkGenerator.getChunk(x, z);
                    }
                    catch(Throwable throwable)
                    {
                        // A generator failure caches nothing; it is rethrown as a
                        // ReportedException whose crash report carries the coordinates, the key
                        // and the generator's debug string.
                        CrashReport crashReport = CrashReport.makeCrashReport(throwable, "Exception generating new chunk");
                        CrashReportCategory category = crashReport.makeCategory("Chunk to be generated");
                        category.addCrashSection("Location", String.format("%d,%d", new Object[] {
                            Integer.valueOf(x), Integer.valueOf(z)
                        }));
                        category.addCrashSection("Position hash", Long.valueOf(key));
                        category.addCrashSection("Generator", chunkGenerator.getDebugString());
                        throw new ReportedException(crashReport);
                    }
                }
            }
            // The chunk is cached before onChunkLoad and checkLightAround run, so chunkExists and
            // provideChunk already find it during those calls.
            chunkMap.put(key, chunk);
            loadedChunks.add(chunk);
            chunk.onChunkLoad();
            chunk.checkLightAround(this, this, x, z);
        }
        return chunk;
    }

    @Override
    public Chunk provideChunk(int x, int z)
    {
        Chunk chunk = (Chunk)chunkMap.get(ChunkPos.asLong(x, z));
        if(chunk == null)
        {
            // When generation is off and no spawn search is running, the empty chunk is returned
            // without being cached or added to loadedChunks.
            return ((!world.findingSpawnPoint && !generationEnabled) ? emptyChunk : loadChunk(x, z));
        } else
        {
            return chunk;
        }
    }

    /**
     * Returns null when there is no loader, when the loader finds nothing, or when it throws, in
     * which case the error is only logged; a chunk that is found gets the current world time as
     * its save time and has its structures recreated by the generator.
     */
    private Chunk tryLoadFromStorage(int x, int z)
    {
        if(chunkLoader == null)
        {
            return null;
        }
        try
        {
            Chunk chunk = chunkLoader.loadChunk(world, x, z);
            if(chunk != null)
            {
                chunk.lastSaveTime = world.getTotalWorldTime();
                if(chunkGenerator != null)
                {
                    chunkGenerator.recreateStructures(x, z);
                }
            }
            return chunk;
        }
        catch(Exception exception)
        {
            logger.error("Couldn't load chunk", exception);
        }
        return null;
    }

    private void saveEntities(Chunk chunk)
    {
        if(chunkLoader == null)
        {
            return;
        }
        try
        {
            chunkLoader.saveEntities(world, chunk);
        }
        catch(Exception exception)
        {
            logger.error("Couldn't save entities", exception);
        }
    }

    /**
     * The save time is stamped before writing, and only IOException and SessionLockException are
     * caught here; any other exception reaches the caller.
     */
    private void saveChunk(Chunk chunk)
    {
        if(chunkLoader == null)
        {
            return;
        }
        try
        {
            chunk.lastSaveTime = world.getTotalWorldTime();
            chunkLoader.saveChunk(world, chunk);
        }
        catch(IOException ioexception)
        {
            logger.error("Couldn't save chunk", ioexception);
        }
        catch(SessionLockException sessionlockexception)
        {
            logger.error("Couldn't save chunk; already in use by another instance of Minecraft?", sessionlockexception);
        }
    }

    @Override
    public void populate(ChunkProvider chunkProvider, int x, int z)
    {
        Chunk chunk = getChunk(x, z);
        // Population happens at most once per chunk, and the chunk is marked dirty only when a
        // generator actually ran.
        if(!chunk.isTerrainPopulated)
        {
            chunk.checkUpdateStatus();
            if(chunkGenerator != null)
            {
                chunkGenerator.populate(chunkProvider, x, z);
                chunk.markDirty();
            }
        }
    }

    @Override
    public boolean saveChunks(boolean flag, ProgressListener progressListener)
    {
        int i = 0;
        // Iterates over a copy of loadedChunks. With flag true, every loaded chunk has its
        // entities saved and every chunk that needs it is saved; with flag false, it stops after
        // 24 saves and returns false, so 30 dirty chunks take two calls.
        ArrayList arraylist = Lists.newArrayList(loadedChunks);

        for(int j = 0; j < arraylist.size(); j++)
        {
            Chunk chunk = (Chunk)arraylist.get(j);
            if(flag)
            {
                saveEntities(chunk);
            }
            if(!chunk.needsSaving(flag))
            {
                continue;
            }
            saveChunk(chunk);
            chunk.isDirty = false;
            i++;
            if(i == 24 && !flag)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public void flush()
    {
        if(chunkLoader != null)
        {
            chunkLoader.saveExtraData();
        }
    }

    @Override
    public boolean tickUnloads()
    {
        if(!world.allPlayersSleeping)
        {
            // Each call makes 100 passes, and each pass unloads at most one queued key; a key with
            // no cached chunk is simply discarded.
            for(int i = 0; i < 100; i++)
            {
                if(!droppedChunks.isEmpty())
                {
                    Long long1 = (Long)droppedChunks.iterator().next();
                    Chunk chunk = (Chunk)chunkMap.get(long1.longValue());
                    if(chunk != null)
                    {
                        // Unload order is onChunkUnload, chunk save, entity save, then removal
                        // from both collections.
                        chunk.onChunkUnload();
                        saveChunk(chunk);
                        saveEntities(chunk);
                        loadedChunks.remove(chunk);
                    }
                    droppedChunks.remove(long1);
                    chunkMap.remove(long1.longValue());
                }
            }

            if(chunkLoader != null)
            {
                chunkLoader.tick();
            }
        }
        // The result comes from the generator whether or not unloading ran.
        return chunkGenerator.tickUnloads();
    }

    @Override
    public boolean canSave()
    {
        // Matches tickUnloads, which also does nothing while all players sleep.
        return !world.allPlayersSleeping;
    }

    @Override
    public String getDebugString()
    {
        return "ServerChunkCache: " + chunkMap.size() + " Drop: " + droppedChunks.size();
    }

    @Override
    public List getPossibleCreatures(SpawnCategory spawnCategory, int x, int y, int z)
    {
        return chunkGenerator.getPossibleCreatures(spawnCategory, x, y, z);
    }

    @Override
    public BlockPos findNearestStructure(World world, String s, int x, int y, int z)
    {
        return chunkGenerator.findNearestStructure(world, s, x, y, z);
    }

    @Override
    public int getLoadedChunkCount()
    {
        return chunkMap.size();
    }

    /**
     * Empty here; structures are recreated through the generator inside tryLoadFromStorage.
     */
    @Override
    public void recreateStructures(int i, int j) { }
}
