/*
 * Runs the server side of one world: each tick it advances time, skips the night when everyone
 * sleeps, spawns mobs, unloads chunks, runs scheduled and random block updates, and changes
 * weather, then sends the results to nearby players. Scheduled block updates are kept twice: in
 * tickSet for duplicate checks and in the ordered tickQueue for due order. The two must always
 * hold the same number of entries. tickUpdates moves due entries into loadedEntityList and runs
 * them from there. Block events use two queues that alternate, so events raised while firing run
 * in a later pass of the same flush. Entities and their parts are also indexed by id as they are
 * added and removed.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerWorld extends World {
    private static final Logger log = LogManager.getLogger();
    private final MinecraftServer server;
    private final EntityTracker entityTracker;
    private final PlayerManager playerManager;
    /**
     * Holds the same entries as tickQueue so duplicates can be found quickly; tickUpdates throws
     * if the two sizes ever differ.
     */
    private Set tickSet;
    /**
     * Entries sorted by their own ordering; tickUpdates treats first() as the next entry due.
     */
    private TreeSet tickQueue;
    public ServerChunkCache serverChunkProvider;
    public boolean allPlayersSleeping;
    /**
     * Set by updatePlayerSleepState and cleared by wakeAllPlayers; isAllPlayersSleeping returns
     * false while it is unset.
     */
    private boolean allPlayersSleepingFlag;
    /**
     * Counts updateEntities calls made while no player is in the world; updateEntities stops
     * updating once it passes 1200.
     */
    private int idleTimer;
    private final ChunkManager chunkManager;
    private final WorldFeatureSpawner mobSpawner = new WorldFeatureSpawner();
    /**
     * Two block event queues; blockEventIndex picks the one that receives new events, and
     * sendQueuedBlockEvents flips it before firing.
     */
    private SealedList[] blockEventQueues = new SealedList[]{new SealedList(null), new SealedList(null)};
    private int blockEventIndex;
    /**
     * Loot entries handed to SpawnPicker when the bonus chest is placed near spawn.
     */
    private static final SpawnListEntry[] spawnListEntries = new SpawnListEntry[]{new SpawnListEntry(Items.stick, 0, 1, 3, 10), new SpawnListEntry(Item.getItemFromBlock(Blocks2.planks), 0, 1, 3, 10), new SpawnListEntry(Item.getItemFromBlock(Blocks2.log), 0, 1, 3, 10), new SpawnListEntry(Items.apple, 0, 2, 3, 5), new SpawnListEntry(Items.bread, 0, 2, 3, 3)};

    /**
     * Holds scheduled tick entries, not entities: tickUpdates moves due entries here and empties
     * the list at the end of each pass.
     */
    private List loadedEntityList = new ArrayList();
    /**
     * Maps entity ids, including the ids of entity parts, to entities for getEntityById.
     */
    private IntHashMap entitiesById;

    /**
     * Fields without initializers keep any value set while the superclass constructor ran, such as
     * by the overridden initialize. The null checks below keep those instances and create them
     * only when missing.
     */
    public ServerWorld(MinecraftServer minecraftServer, SaveHandler handler, String worldName, int dimension, WorldSettings settings, Profiler profilerIn) {
        super(handler, worldName, settings, WorldProvider.getProviderForDimension(dimension), profilerIn);
        server = minecraftServer;
        entityTracker = new EntityTracker(this);
        playerManager = new PlayerManager(this);
        if (entitiesById == null) {
            entitiesById = new IntHashMap();
        }

        if (tickSet == null) {
            tickSet = new HashSet();
        }

        if (tickQueue == null) {
            tickQueue = new TreeSet();
        }

        chunkManager = new ChunkManager(this);
        worldScoreboard = new TrackingListener(minecraftServer);
        // The scoreboard save data is loaded from map storage under the "scoreboard" key. If none
        // is stored, fresh data is created and registered under that key so it is saved later.
        ScoreboardSaveData saveData = (ScoreboardSaveData) mapStorage.getOrLoadData(ScoreboardSaveData.class, "scoreboard");

        if (saveData == null) {
            saveData = new ScoreboardSaveData();
            mapStorage.setData("scoreboard", saveData);
        }

        // Links the scoreboard and its save data both ways so that scoreboard changes reach the
        // saved data.
        saveData.setScoreboard(worldScoreboard);
        ((TrackingListener) worldScoreboard).setListener(saveData);
    }

    /**
     * Runs a single tick for the world
     */

    @Override
    public void tick() {
        super.tick();

        // Hardcore worlds are forced back to HARD on every tick, so changing the difficulty lasts
        // only until the next tick.
        if (getWorldInfo().isHardcore() && difficulty != Difficulty.HARD) {
            difficulty = Difficulty.HARD;
        }

        provider.biomeProvider.checkSaveState();

        if (isAllPlayersSleeping()) {
            if (getGameRules().getBoolean("doDaylightCycle")) {
                // Rounds up to the start of the next day. For example, world time 30000 gives
                // 54000, and 54000 - 54000 % 24000 = 48000.
                long nextDay = worldInfo.getWorldTime() + 24000L;
                worldInfo.setWorldTime(nextDay - nextDay % 24000L);
            }

            // Runs even when doDaylightCycle is off, so players are woken and the weather is
            // cleared without the time jump.
            wakeAllPlayers();
        }

        profiler.startSection("mobSpawner");

        if (getGameRules().getBoolean("doMobSpawning")) {
            // The last argument is true only when the total world time is a multiple of 400, which
            // is once every 400 ticks.
            mobSpawner.carve(this, hostileSpawn, peacefulSpawn, worldInfo.getTotalWorldTime() % 400L == 0L);
        }

        profiler.endStartSection("village");
        villageCollection.tick();
        profiler.endStartSection("chunkSource");
        chunkProvider.tickUnloads();
        int skylight = getSkyLightSubtracted(1.0F);

        if (skylight != skylightSubtracted) {
            skylightSubtracted = skylight;
        }

        // Total world time always advances by one tick; world time, used for the day cycle,
        // advances only when doDaylightCycle is on.
        worldInfo.setTotalWorldTime(worldInfo.getTotalWorldTime() + 1L);

        if (getGameRules().getBoolean("doDaylightCycle")) {
            worldInfo.setWorldTime(worldInfo.getWorldTime() + 1L);
        }

        profiler.endStartSection("tickPending");
        // False limits the pass to entries already due, and to at most 1000 of them.
        tickUpdates(false);
        profiler.endStartSection("tickBlocks");
        tickBlocksAndChunks();
        profiler.endStartSection("chunkMap");
        playerManager.updatePlayerInstances();
        profiler.endStartSection("village");
        // Villages are not kept by this world.
        // Nor are village sieges.
        profiler.endStartSection("portalForcer");
        chunkManager.tick(getTotalWorldTime());
        profiler.endSection();
        // Block events go out last, after block ticks in this tick have had the chance to queue
        // more.
        sendQueuedBlockEvents();
    }

    public SpawnEntry getSpawnChunkEntry(SpawnCategory category, int x, int y, int z) {
        List entries = getChunkProvider().getPossibleCreatures(category, x, y, z);
        // Returns null when the provider gives null or an empty list; otherwise it makes a
        // weighted pick using the world's random source.
        return entries != null && !entries.isEmpty() ? (SpawnEntry) WeightedRandom.getRandomItem(random, entries) : null;
    }

    @Override
    public void updatePlayerSleepState() {
        // Starts as true only if there is at least one player; the first player who is not
        // sleeping sets it to false.
        allPlayersSleepingFlag = !playerEntities.isEmpty();
        Iterator iterator = playerEntities.iterator();

        while (iterator.hasNext()) {
            PlayerMP player = (PlayerMP) iterator.next();

            if (!player.isPlayerSleeping()) {
                allPlayersSleepingFlag = false;
                break;
            }
        }
    }

    protected void wakeAllPlayers() {
        // Clears the flag before waking players, so isAllPlayersSleeping stays false until
        // updatePlayerSleepState sets it again.
        allPlayersSleepingFlag = false;
        Iterator iterator = playerEntities.iterator();

        while (iterator.hasNext()) {
            PlayerMP player = (PlayerMP) iterator.next();

            if (player.isPlayerSleeping()) {
                player.wakeUpPlayer(false, false, true);
            }
        }

        // Sleeping through the night also ends rain and thunder, and both timers are set to zero.
        resetWeatherCounters();
    }

    private void resetWeatherCounters() {
        worldInfo.setRainTime(0);
        worldInfo.setRaining(false);
        worldInfo.setThunderTime(0);
        worldInfo.setThundering(false);
    }

    public boolean isAllPlayersSleeping() {
        // Needs the flag from updatePlayerSleepState and must not run on a remote world. Being in
        // bed is not enough: every player must also be fully asleep.
        if (allPlayersSleepingFlag && !isRemote) {
            Iterator iterator = playerEntities.iterator();
            PlayerMP player;

            // Returns true when the iterator runs out, meaning every player passed the check, and
            // false at the first player who is not fully asleep.
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                player = (PlayerMP) iterator.next();
            }
            while (player.isPlayerFullyAsleep());

            return false;
        } else {
            return false;
        }
    }

    /**
     * Moves the spawn point off air blocks, trying up to 10000 random offsets.
     */

    @Override
    public void setInitialSpawnLocation() {
        // A spawn height of zero or below is replaced by 64. The loop below changes only X and Z,
        // so Y is not recalculated.
        if (worldInfo.getSpawnY() <= 0) {
            worldInfo.setSpawnY(64);
        }

        int spawnX = worldInfo.getSpawnX();
        int spawnZ = worldInfo.getSpawnZ();
        int attempts = 0;

        while (getTopBlock(spawnX, spawnZ).getMaterial() == Material.air) {
            // Each step moves from -7 to 7 on each axis, because nextInt(8) - nextInt(8) covers
            // that range. This makes a random walk, not a search around the first position.
            spawnX += random.nextInt(8) - random.nextInt(8);
            spawnZ += random.nextInt(8) - random.nextInt(8);
            ++attempts;

            // After 10000 steps the last position is kept even if its top block is still air.
            if (attempts == 10000) {
                break;
            }
        }

        worldInfo.setSpawnX(spawnX);
        worldInfo.setSpawnZ(spawnZ);
    }

    /**
     * Runs lightning, ice and snow, and random block ticks in each active chunk.
     */

    @Override
    protected void tickBlocksAndChunks() {
        super.tickBlocksAndChunks();
        int tickedBlocks = 0;
        int tickAttempts = 0;
        Iterator iterator = activeChunks.iterator();

        while (iterator.hasNext()) {
            ChunkPos chunkPosition = (ChunkPos) iterator.next();
            // Chunk coordinates times 16 give the block coordinates of the chunk's corner; the
            // random offsets below, from 0 to 15, are added to them.
            int baseX = chunkPosition.x * 16;
            int baseZ = chunkPosition.z * 16;
            profiler.startSection("getChunk");
            Chunk chunk = getChunk(chunkPosition.x, chunkPosition.z);
            chunk.enqueueRelight();
            profiler.endStartSection("tickChunk");
            chunk.updateLightLater(false);
            profiler.endStartSection("thunder");

            // During a thunderstorm each active chunk has a 1 in 100000 chance per tick of a
            // lightning attempt.
            if (random.nextInt(100000) == 0 && isRaining() && isThundering()) {
                // Steps the shared randomSeed, then shifts it right by two. Bits 0 to 3 give the
                // local X and bits 8 to 11 give the local Z.
                randomSeed = randomSeed * 3 + 1013904223;
                int rand = randomSeed >> 2;
                int strikeX = baseX + (rand & 15);
                int strikeZ = baseZ + (rand >> 8 & 15);
                int strikeY = getPrecipitationHeight(strikeX, strikeZ);

                if (canLightningStrike(strikeX, strikeY, strikeZ)) {
                    addWeatherEffect(new LightningBolt(this, strikeX, strikeY, strikeZ));
                }
            }

            profiler.endStartSection("iceandsnow");

            // Each active chunk gets a 1 in 16 chance per tick of one freeze, snow and rain check
            // at a single random column.
            if (random.nextInt(16) == 0) {
                randomSeed = randomSeed * 3 + 1013904223;
                int rand = randomSeed >> 2;
                int localX = rand & 15;
                int localZ = rand >> 8 & 15;
                // Freezing and rain filling act on the block just below the precipitation height;
                // snow is placed at that height.
                int height = getPrecipitationHeight(localX + baseX, localZ + baseZ);

                if (canFreeze(localX + baseX, height - 1, localZ + baseZ)) {
                    setBlock(localX + baseX, height - 1, localZ + baseZ, Blocks2.ice);
                }

                if (isRaining() && canSnowAt(localX + baseX, height, localZ + baseZ, true)) {
                    setBlock(localX + baseX, height, localZ + baseZ, Blocks2.snow);
                }

                if (isRaining()) {
                    Biome biome = getBiome(localX + baseX, localZ + baseZ);

                    if (biome.canRain()) {
                        getBlock(localX + baseX, height - 1, localZ + baseZ).fillWithRain(this, localX + baseX, height - 1, localZ + baseZ);
                    }
                }
            }

            profiler.endStartSection("tickBlocks");
            BlockStorage[] storageArray = chunk.getBlockStorageArray();
            int storageCount = storageArray.length;

            // Each section that exists and needs random ticks gets three random positions per
            // tick. The local Y from bits 16 to 19 is added to the section's Y location. For
            // example, rand = 0x00030A05 gives local x 5, z 10 and y 3.
            for (int i = 0; i < storageCount; ++i) {
                BlockStorage storage = storageArray[i];

                if (storage != null && storage.getNeedsRandomTick()) {
                    for (int j = 0; j < 3; ++j) {
                        randomSeed = randomSeed * 3 + 1013904223;
                        int rand = randomSeed >> 2;
                        int localX = rand & 15;
                        int localZ = rand >> 8 & 15;
                        int localY = rand >> 16 & 15;
                        ++tickAttempts;
                        Block block = storage.getBlock(localX, localY, localZ);

                        if (block.getTickRandomly()) {
                            ++tickedBlocks;
                            block.updateTick(this, localX + baseX, localY + storage.getYLocation(), localZ + baseZ, random);
                        }
                    }
                }
            }

            profiler.endSection();
        }
    }

    @Override
    public boolean isTickScheduled(int x, int y, int z, Block block) {
        // Makes a probe entry and looks for it with contains, so the entry's equals decides the
        // match. Only loadedEntityList is searched, and it holds entries only during a tickUpdates
        // pass.
        NextTickListEntry entry = new NextTickListEntry(x, y, z, block);
        return loadedEntityList.contains(entry);
    }

    @Override
    public void scheduleBlockUpdate(int x, int y, int z, Block block, int delay) {
        scheduleBlockUpdateWithPriority(x, y, z, block, delay, 0);
    }

    @Override
    public void scheduleBlockUpdateWithPriority(int x, int y, int z, Block block, int delay, int priority) {
        NextTickListEntry nexttickListEntry = new NextTickListEntry(x, y, z, block);
        byte margin = 0;

        // In immediate mode, a block that is not air and is an opaque cube is ticked at once. This
        // happens only if the area within 8 blocks is loaded and the same block is still there. It
        // is then never queued, even when it did not tick.
        if (scheduledUpdatesAreImmediate && block.getMaterial() != Material.air) {
            if (block.isOpaqueCube()) {
                margin = 8;

                if (isAreaLoaded(nexttickListEntry.x - margin, nexttickListEntry.y - margin, nexttickListEntry.z - margin, nexttickListEntry.x + margin, nexttickListEntry.y + margin, nexttickListEntry.z + margin)) {
                    Block current = getBlock(nexttickListEntry.x, nexttickListEntry.y, nexttickListEntry.z);

                    if (current.getMaterial() != Material.air && current == nexttickListEntry.getBlock()) {
                        current.updateTick(this, nexttickListEntry.x, nexttickListEntry.y, nexttickListEntry.z, random);
                    }
                }

                return;
            }

            // In immediate mode, other blocks that are not air are still queued, but with a
            // one-tick delay in place of the one requested.
            delay = 1;
        }

        // With margin 0, only the target position itself must be loaded; otherwise nothing is
        // queued.
        if (isAreaLoaded(x - margin, y - margin, z - margin, x + margin, y + margin, z + margin)) {
            // Air blocks get no scheduled time or priority, so the entry keeps whatever values it
            // was built with.
            if (block.getMaterial() != Material.air) {
                nexttickListEntry.setScheduledTime(delay + worldInfo.getTotalWorldTime());
                nexttickListEntry.setPriority(priority);
            }

            // An entry equal to one already queued is dropped, so the first schedule for a
            // position and block wins. Adding to both collections together keeps their sizes
            // equal.
            if (!tickSet.contains(nexttickListEntry)) {
                tickSet.add(nexttickListEntry);
                tickQueue.add(nexttickListEntry);
            }
        }
    }

    @Override
    public void scheduleUpdate(int x, int y, int z, Block block, int delay, int priority) {
        // Unlike scheduleBlockUpdateWithPriority, this does not check that the area is loaded and
        // ignores immediate mode. The priority is also set for air blocks.
        NextTickListEntry entry = new NextTickListEntry(x, y, z, block);
        entry.setPriority(priority);

        if (block.getMaterial() != Material.air) {
            entry.setScheduledTime(delay + worldInfo.getTotalWorldTime());
        }

        if (!tickSet.contains(entry)) {
            tickSet.add(entry);
            tickQueue.add(entry);
        }
    }

    /**
     * Updates (and cleans up) entities and tile entities
     */

    @Override
    public void updateEntities() {
        if (playerEntities.isEmpty()) {
            // The value is compared before it is incremented. The first 1200 calls without
            // players, with counts 0 to 1199, still update entities; each call after that returns
            // early.
            if (idleTimer++ >= 1200) {
                return;
            }
        } else {
            resetIdleTimer();
        }

        // Reached only when players are present or the idle limit has not been passed; updating is
        // left to the superclass.
        super.updateEntities();
    }

    public void resetIdleTimer() {
        idleTimer = 0;
    }

    @Override
    public boolean tickUpdates(boolean runAllPending) {
        int count = tickQueue.size();

        // Both collections are always changed together. A size mismatch means they have drifted
        // apart, and it stops the tick with an exception.
        if (count != tickSet.size()) {
            throw new IllegalStateException("TickNextTick list out of synch");
        } else {
            // At most 1000 entries are taken per call, even when runAllPending is true, so a large
            // backlog drains over several calls.
            if (count > 1000) {
                count = 1000;
            }

            profiler.startSection("cleaning");
            NextTickListEntry entry;

            for (int i = 0; i < count; ++i) {
                entry = (NextTickListEntry) tickQueue.first();

                // Stops at the first entry not yet due. Entries after it in the queue are left for
                // a later tick.
                if (!runAllPending && entry.scheduledTime > worldInfo.getTotalWorldTime()) {
                    break;
                }

                tickQueue.remove(entry);
                tickSet.remove(entry);
                loadedEntityList.add(entry);
            }

            profiler.endSection();
            profiler.startSection("ticking");
            Iterator iterator = loadedEntityList.iterator();

            while (iterator.hasNext()) {
                entry = (NextTickListEntry) iterator.next();
                // Each entry is removed from the list before it runs, so an entry that throws is
                // not kept.
                iterator.remove();
                byte margin = 0;

                if (isAreaLoaded(entry.x - margin, entry.y - margin, entry.z - margin, entry.x + margin, entry.y + margin, entry.z + margin)) {
                    Block block = getBlock(entry.x, entry.y, entry.z);

                    // The entry runs only if the block at its position is still the one it was
                    // scheduled for and is not air; otherwise it is dropped silently.
                    if (block.getMaterial() != Material.air && block == entry.getBlock()) {
                        try {
                            block.updateTick(this, entry.x, entry.y, entry.z, random);
                        } catch (Throwable throwable) {
                            CrashReport report = CrashReport.makeCrashReport(throwable, "Exception while ticking a block");
                            CrashReportCategory category = report.makeCategory("Block being ticked");
                            int metadata;

                            try {
                                metadata = getBlockMetadata(entry.x, entry.y, entry.z);
                            } catch (Throwable ignored) {
                                // If reading the metadata also fails, -1 is recorded so that the
                                // crash report for the first error can still be built.
                                metadata = -1;
                            }

                            CrashReportCategory.addBlockInfo(category, entry.x, entry.y, entry.z, block, metadata);
                            throw new ReportedException(report);
                        }
                    }
                } else {
                    scheduleBlockUpdate(entry.x, entry.y, entry.z, entry.getBlock(), 0);
                }
            }

            profiler.endSection();
            loadedEntityList.clear();
            // Returns true while entries remain queued, including entries not yet due and any left
            // over from the 1000-entry limit.
            return !tickQueue.isEmpty();
        }
    }

    @Override
    public List getPendingBlockUpdates(Chunk chunk, boolean remove) {
        ArrayList result = null;
        ChunkPos chunkPos = chunk.getChunkCoordIntPair();
        // Matches an X range from the chunk origin minus 2 up to the origin plus 15. For chunk x =
        // 1: minX = 16 - 2 = 14 and maxX = 14 + 18 = 32, so X from 14 to 31 matches. Z works the
        // same way.
        int minX = (chunkPos.x << 4) - 2;
        int maxX = minX + 16 + 2;
        int minZ = (chunkPos.z << 4) - 2;
        int maxZ = minZ + 16 + 2;

        // The first pass searches the waiting queue and the second searches the entries being run
        // in the current tickUpdates pass.
        for (int pass = 0; pass < 2; ++pass) {
            Iterator iterator;

            if (pass == 0) {
                iterator = tickQueue.iterator();
            } else {
                iterator = loadedEntityList.iterator();

                if (!loadedEntityList.isEmpty()) {
                    log.debug("toBeTicked = " + loadedEntityList.size());
                }
            }

            while (iterator.hasNext()) {
                NextTickListEntry entry = (NextTickListEntry) iterator.next();

                if (entry.x >= minX && entry.x < maxX && entry.z >= minZ && entry.z < maxZ) {
                    // When removing, the entry is dropped from tickSet and from the collection
                    // being searched. This keeps tickSet and tickQueue the same size for entries
                    // in the queue.
                    if (remove) {
                        tickSet.remove(entry);
                        iterator.remove();
                    }

                    if (result == null) {
                        result = new ArrayList();
                    }

                    result.add(entry);
                }
            }
        }

        // Returns null, not an empty list, when no entry falls in the range.
        return result;
    }

    /**
     * Kills animals and mobs that the server does not allow, then updates the entity.
     */

    @Override
    public void updateEntityWithOptionalForce(Entity2 entity, boolean forceUpdate) {
        // The entity is only marked dead; it is still passed to the superclass update in this same
        // call.
        if (!server.getCanSpawnAnimals() && (entity instanceof AnimalEntity || entity instanceof BaseMob)) {
            entity.setDead();
        }

        if (!server.getCanSpawnNpcs() && entity instanceof Villager) {
            entity.setDead();
        }

        super.updateEntityWithOptionalForce(entity, forceUpdate);
    }

    /**
     * Creates the chunk provider for this world.
     */

    @Override
    protected ChunkProvider createChunkProvider() {
        ChunkLoader chunkLoader = saveHandler.getChunkLoader(provider);
        // Keeps a typed reference to the cache so saveAllChunks can read loaded chunks and mark
        // them dropped.
        serverChunkProvider = new ServerChunkCache(this, chunkLoader, provider.createChunkGenerator());
        return serverChunkProvider;
    }

    /**
     * Despite the name, this returns tile entities. Minimum bounds are inclusive and maximum
     * bounds exclusive, checked by a linear scan of every loaded tile entity.
     */
    public List getEntitiesWithinAABB(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        ArrayList result = new ArrayList();

        for (int i = 0; i < loadedTileEntityList.size(); ++i) {
            TileEntity tileEntity = (TileEntity) loadedTileEntityList.get(i);

            if (tileEntity.posX >= minX && tileEntity.posY >= minY && tileEntity.posZ >= minZ && tileEntity.posX < maxX && tileEntity.posY < maxY && tileEntity.posZ < maxZ) {
                result.add(tileEntity);
            }
        }

        return result;
    }

    @Override
    public boolean canSpawnEntity(PlayerMP player, int x, int y, int z) {
        // Allowed unless the server reports the block at this position as protected from this
        // player.
        return !server.isBlockProtected(this, x, y, z, player);
    }

    /**
     * Makes sure the tick sets and the entity map exist, then sets up the spawn position.
     */

    @Override
    protected void initialize(WorldSettings settings) {
        // Creates the same structures as the constructor when missing, so they exist whichever of
        // the two runs first. The spawn position is set before the superclass initialization runs.
        if (entitiesById == null) {
            entitiesById = new IntHashMap();
        }

        if (tickSet == null) {
            tickSet = new HashSet();
        }

        if (tickQueue == null) {
            tickQueue = new TreeSet();
        }

        createSpawnPosition(settings);
        super.initialize(settings);
    }

    protected void createSpawnPosition(WorldSettings settings) {
        if (provider.canRespawnHere()) {
            findingSpawnPoint = true;
            BiomeProvider biomeProvider = provider.biomeProvider;
            List spawnBiomes = biomeProvider.getBiomesToSpawnIn();
            // Seeding with the world seed makes both the biome search and the random walk below
            // give the same result for the same seed.
            Random rand = new Random(getSeed());
            BlockPos biomePosition = biomeProvider.findBiomePosition(0, 0, 256, spawnBiomes, rand);
            int spawnX = 0;
            int spawnY = provider.getAverageGroundLevel();
            int spawnZ = 0;

            if (biomePosition != null) {
                spawnX = biomePosition.x;
                spawnZ = biomePosition.z;
            } else {
                log.warn("Unable to find spawn biome");
            }

            int attempts = 0;

            // Each step moves from -63 to 63 on each axis. After 1000 steps the last position is
            // used even if it is still not valid. Y stays at the average ground level.
            while (!provider.canRespawnAt(spawnX, spawnZ)) {
                spawnX += rand.nextInt(64) - rand.nextInt(64);
                spawnZ += rand.nextInt(64) - rand.nextInt(64);
                ++attempts;

                if (attempts == 1000) {
                    break;
                }
            }

            worldInfo.setSpawn(spawnX, spawnY, spawnZ);
            findingSpawnPoint = false;

            if (settings.isBonusChest()) {
                spawnBonusChest();
            }
        } else {
            // Dimensions where players cannot respawn get a fixed spawn above the origin, and no
            // bonus chest is placed.
            worldInfo.setSpawn(0, provider.getAverageGroundLevel(), 0);
        }
    }

    /**
     * Tries up to 10 spots near the spawn point to place the bonus chest.
     */

    protected void spawnBonusChest() {
        SpawnPicker picker = new SpawnPicker(spawnListEntries, 10);

        // Ten tries at most, each within 5 blocks of spawn on each axis and one block above the
        // top solid or liquid block. The loop stops at the first try SpawnPicker accepts.
        for (int attempt = 0; attempt < 10; ++attempt) {
            int x = worldInfo.getSpawnX() + random.nextInt(6) - random.nextInt(6);
            int z = worldInfo.getSpawnZ() + random.nextInt(6) - random.nextInt(6);
            int y = getTopSolidOrLiquidBlock(x, z) + 1;

            if (picker.pick(this, random, x, y, z)) {
                break;
            }
        }
    }

    public BlockPos getEntrancePortalLocation() {
        return provider.getEntrancePortalLocation();
    }

    /**
     * Does nothing if the provider cannot save; progress may be null, and messages are then
     * skipped.
     */
    public void saveAllChunks(boolean saveAll, ProgressListener progress) throws MinecraftException {
        if (chunkProvider.canSave()) {
            if (progress != null) {
                progress.onHeader("Saving level");
            }

            saveLevel();

            if (progress != null) {
                progress.onInfo("Saving chunks");
            }

            chunkProvider.saveChunks(saveAll, progress);
            // Goes over a copy of the loaded chunks, so the provider's own collection is not
            // walked while chunks are marked as dropped.
            ArrayList loadedChunks = Lists.newArrayList(serverChunkProvider.getLoadedChunks());
            Iterator iterator = loadedChunks.iterator();

            while (iterator.hasNext()) {
                Chunk chunk = (Chunk) iterator.next();

                // Chunks that the player manager has not queued are marked dropped after saving.
                if (chunk != null && !playerManager.isChunkQueued(chunk.xPosition, chunk.zPosition)) {
                    serverChunkProvider.markChunkDropped(chunk.xPosition, chunk.zPosition);
                }
            }
        }
    }

    /**
     * saves chunk data
     */

    public void saveChunkData() {
        if (chunkProvider.canSave()) {
            chunkProvider.flush();
        }
    }

    /**
     * Saves the world info and the map data.
     */

    protected void saveLevel() {
        // The world info is written together with the host player's data, then all map storage
        // data is saved.
        saveHandler.clear();
        saveHandler.saveWorldInfoWithPlayer(worldInfo, server.getPlayerList().getHostPlayerData());
        mapStorage.saveAllData();
    }

    /**
     * Registers the entity and its parts by entity id.
     */

    @Override
    protected void onEntityAdded(Entity2 entity) {
        super.onEntityAdded(entity);
        // Each part is registered under its own id, so getEntityById also finds entity parts.
        entitiesById.addKey(entity.getEntityId(), entity);
        Entity2[] parts = entity.getParts();

        if (parts != null) {
            for (int i = 0; i < parts.length; ++i) {
                entitiesById.addKey(parts[i].getEntityId(), parts[i]);
            }
        }
    }

    @Override
    protected void onEntityRemoved(Entity2 entity) {
        super.onEntityRemoved(entity);
        // Removes the same keys that onEntityAdded added, for the entity and each of its parts.
        entitiesById.removeKey(entity.getEntityId());
        Entity2[] parts = entity.getParts();

        if (parts != null) {
            for (int i = 0; i < parts.length; ++i) {
                entitiesById.removeKey(parts[i].getEntityId());
            }
        }
    }

    /**
     * Returns the entity with the given id, or null if there is none.
     */

    @Override
    public Entity2 getEntityById(int id) {
        return (Entity2) entitiesById.lookup(id);
    }

    /**
     * Adds the entity and announces it to players within 512 blocks.
     */

    @Override
    public boolean addWeatherEffect(Entity2 entity) {
        if (super.addWeatherEffect(entity)) {
            // Only effects the superclass accepted are sent, to players in this dimension within
            // 512 blocks.
            server.getPlayerList().sendToAllNear(entity.posX, entity.posY, entity.posZ, 512.0D, provider.dimensionId, new SpawnEntityPacket(entity));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the entity state to all clients. Will broadcast the given byte to all clients that are tracking this entity
     */

    @Override
    public void setEntityState(Entity2 entity, byte state) {
        getEntityTracker().sendToAllTrackingEntity(entity, new S19PacketEntityStatus(entity, state));
    }

    /**
     * Runs an explosion and sends it to every player within 64 blocks.
     */

    @Override
    public Explosion newExplosion(Entity2 exploder, double x, double y, double z, float size, boolean isFlaming, boolean damagesTerrain) {
        Explosion explosion = new Explosion(this, exploder, x, y, z, size);
        explosion.isFlaming = isFlaming;
        // isSmoking follows damagesTerrain. Both explosion steps run before the affected blocks
        // are cleared.
        explosion.isSmoking = damagesTerrain;
        explosion.doExplosionA();
        explosion.doExplosionB(false);

        // When terrain is not damaged, the block list is emptied after the explosion has run, so
        // the packet carries no block changes.
        if (!damagesTerrain) {
            explosion.affectedBlockPositions.clear();
        }

        Iterator iterator = playerEntities.iterator();

        while (iterator.hasNext()) {
            PlayerMP player = (PlayerMP) iterator.next();

            // 4096 is 64 squared, so each player within 64 blocks gets a packet with that player's
            // own knockback vector.
            if (player.getDistanceSq(x, y, z) < 4096.0D) {
                ((PlayerMP) player).playerNetServerHandler.sendPacket(new S27PacketExplosion(x, y, z, size, explosion.affectedBlockPositions, (Vec3) explosion.getPlayerKnockbackMap().get(player)));
            }
        }

        return explosion;
    }

    /**
     * Adds a block event with the given Args to the blockEventCache. During the next tick(), the block specified will
     * have its onBlockEvent handler called with the given parameters. Args: X,Y,Z, BlockID, EventID, EventParameter
     */

    @Override
    public void addBlockEvent(int x, int y, int z, Block block, int eventId, int eventParameter) {
        BlockEventData event = new BlockEventData(x, y, z, block, eventId, eventParameter);
        // Scans the current queue and adds the event only if no equal event is already queued, so
        // repeats in one flush collapse into one.
        Iterator iterator = blockEventQueues[blockEventIndex].iterator();
        BlockEventData queued;

        do {
            if (!iterator.hasNext()) {
                blockEventQueues[blockEventIndex].add(event);
                return;
            }

            queued = (BlockEventData) iterator.next();
        }
        while (!queued.equals(event));
    }

    /**
     * Send and execute all the queued up block events, destroy the ones that are done.
     */

    private void sendQueuedBlockEvents() {
        while (!blockEventQueues[blockEventIndex].isEmpty()) {
            int current = blockEventIndex;
            // Flipping the index first sends any event added during firing into the other queue.
            // The outer loop then sees that queue is not empty and runs another pass. For example,
            // firing A adds B to queue 1, queue 0 is cleared, then B fires.
            blockEventIndex ^= 1;
            Iterator iterator = blockEventQueues[current].iterator();

            while (iterator.hasNext()) {
                BlockEventData event = (BlockEventData) iterator.next();

                if (fireBlockEvent(event)) {
                    // Clients within 64 blocks hear about an event only if the block accepted it.
                    server.getPlayerList().sendToAllNear(event.getX(), event.getY(), event.getZ(), 64.0D, provider.dimensionId, new BlockChangePacket(event.getX(), event.getY(), event.getZ(), event.getBlock(), event.getEventID(), event.getEventParameter()));
                }
            }

            blockEventQueues[current].clear();
        }
    }

    private boolean fireBlockEvent(BlockEventData event) {
        Block block = getBlock(event.getX(), event.getY(), event.getZ());
        // Returns false without firing if a different block now stands at the event's position.
        return block == event.getBlock() ? block.receiveBlockEvent(this, event.getX(), event.getY(), event.getZ(), event.getEventID(), event.getEventParameter()) : false;
    }

    public void flushToDisk() {
        saveHandler.flush();
    }

    /**
     * Updates all weather states.
     */

    @Override
    protected void updateWorldStatus() {
        // The raining state is read before the superclass updates the weather, so a change across
        // the update can be detected.
        boolean wasRaining = isRaining();
        super.updateWorldStatus();

        if (thunderingState != lastThunderingState) {
            server.getPlayerList().sendPacketToAllPlayersInDimension(new GameStatePacket(7, lastThunderingState), provider.dimensionId);
        }

        if (rainingState != lastRainingState) {
            server.getPlayerList().sendPacketToAllPlayersInDimension(new GameStatePacket(8, lastRainingState), provider.dimensionId);
        }

        // When rain starts or stops, every player on the server is told, followed by the current
        // thunder and rain levels.
        if (wasRaining != isRaining()) {
            if (wasRaining) {
                server.getPlayerList().sendPacketToAllPlayers(new GameStatePacket(2, 0.0F));
            } else {
                server.getPlayerList().sendPacketToAllPlayers(new GameStatePacket(1, 0.0F));
            }

            server.getPlayerList().sendPacketToAllPlayers(new GameStatePacket(7, lastThunderingState));
            server.getPlayerList().sendPacketToAllPlayers(new GameStatePacket(8, lastRainingState));
        }
    }

    @Override
    protected int getDifficultyValue() {
        // Returns the player list's maximum player count as this value.
        return server.getPlayerList().getMaxPlayers();
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Applies the events the tracker collected for this world (see ListenerProxy). */
    public static void updateTracker(ServerWorld world, Tracker tracker) {
        tracker.process();
    }

    public EntityTracker getEntityTracker() {
        return entityTracker;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public ChunkManager getChunkManager() {
        return chunkManager;
    }

    public void playSoundAtEntity(String sound, double x, double y, double z, int i, double p1, double p2, double p3, double p4) {
        S29PacketSoundEffect packet = new S29PacketSoundEffect(sound, (float) x, (float) y, (float) z, (float) p1, (float) p2, (float) p3, (float) p4, i);

        for (int index = 0; index < playerEntities.size(); ++index) {
            PlayerMP player = (PlayerMP) playerEntities.get(index);
            // Each player's position is floored to block coordinates before measuring. The limit
            // of 256 is 16 squared, so players within 16 blocks of the sound get it. One packet
            // object is sent to all of them.
            BlockPos pos = new BlockPos(MathHelper.floor(player.posX), MathHelper.floor(player.posY), MathHelper.floor(player.posZ));
            double dx = x - pos.x;
            double dy = y - pos.y;
            double dz = z - pos.z;
            double distanceSq = dx * dx + dy * dy + dz * dz;

            if (distanceSq <= 256.0D) {
                player.playerNetServerHandler.sendPacket(packet);
            }
        }
    }

    /** Same as getSpawnChunkEntry: a random spawn entry of the category for the position. */
    public SpawnEntry getSpawnEntryAt(SpawnCategory category, int x, int y, int z) {
        return this.getSpawnChunkEntry(category, x, y, z);
    }
}
