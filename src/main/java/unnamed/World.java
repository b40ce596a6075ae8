package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * A world: blocks and metadata kept in chunks that the chunk provider hands out, the tile
 * entities and entities loaded in it, scheduled block updates, light, time and weather. Changes
 * are passed on to the registered listeners (renderers, the server's trackers).
 */
public abstract class World implements BlockAccess {
    /** True on the client copy of a world; game logic (drops, spawning) only runs when false. */
    public boolean isRemote;
    /**
     * Shared: setRandomSeed reseeds this one object, changing the numbers every later user of it
     * draws.
     */
    public Random random = new Random();
    public final WorldProvider provider;
    public final Profiler profiler;
    protected WorldInfo worldInfo;
    protected ResourceStore saveHandler;
    public ChunkProvider chunkProvider;
    public MapStorage mapStorage;
    protected Scoreboard worldScoreboard = new Scoreboard();
    public Difficulty difficulty = Difficulty.NORMAL;

    public List loadedEntityList = new ArrayList();
    protected List unloadedEntityList = new ArrayList();
    public List loadedTileEntityList = new ArrayList();
    /**
     * Tile entities added while loadedTileEntityList is being iterated wait here, so the iterator
     * is not disturbed; updateEntities moves them over after the scan.
     */
    private List addedTileEntityList = new ArrayList();
    /**
     * Applied after the tile entity scan, for the same reason.
     */
    private List tileEntitiesToUnload = new ArrayList();
    /**
     * True only while updateEntities iterates the tile entities; additions and removals are
     * deferred while it is set.
     */
    private boolean scanningTileEntities;
    public List playerEntities = new ArrayList();
    public List weatherEffects = new ArrayList();
    protected List worldAccesses = new ArrayList();

    /** Chunks near a player, filled each tick by tickBlocksAndChunks for random ticks. */
    protected Set activeChunks = new HashSet();
    /** Linear congruential state for picking random positions inside chunks. */
    protected int randomSeed = new Random().nextInt();
    public int skylightSubtracted;
    public boolean scheduledUpdatesAreImmediate;
    public boolean findingSpawnPoint;
    protected boolean hostileSpawn = true;
    protected boolean peacefulSpawn = true;
    protected float lastRainingState;
    protected float rainingState;
    protected float lastThunderingState;
    protected float thunderingState;

    /** Work list of packed positions for updateLightByType, kept to avoid a new array per call. */
    private final int[] lightUpdateQueue = new int[32768 * 2];
    /**
     * Due updates in order; compareTo never ties, so two updates due together are both kept.
     */
    private final TreeSet pendingTicks = new TreeSet();
    /**
     * Keyed by position and block only, so one position and block is never queued twice.
     */
    private final Set pendingTickSet = new HashSet();
    /**
     * Gives every entry its own order, so entries with equal time and priority still differ in the
     * tree.
     */
    private long tickEntryCounter;

    public World(ResourceStore saveHandler, String worldName, WorldSettings settings, WorldProvider provider, Profiler profiler) {
        this.saveHandler = saveHandler;
        this.profiler = profiler;
        // Without a save handler or base directory the map data has no directory.
        this.mapStorage = new MapStorage(saveHandler == null || saveHandler.getBaseDirectory() == null ? null : new java.io.File(saveHandler.getBaseDirectory(), "data"));
        this.worldInfo = saveHandler == null ? null : saveHandler.loadWorldInfo();
        // A world is new when no saved info could be loaded.
        boolean fresh = this.worldInfo == null;
        if (fresh) {
            this.worldInfo = new WorldInfo(settings, worldName);
        } else {
            // Loaded info keeps everything it saved except the name, which is taken from the
            // caller.
            this.worldInfo.setWorldName(worldName);
        }

        this.provider = provider;
        this.provider.setWorld(this);
        this.chunkProvider = this.createChunkProvider();
        if (fresh) {
            // Runs only for new worlds, after the chunk provider exists.
            this.initialize(settings);
        }

        // Starting light and weather come from the info (loaded or new), without easing in.
        this.calculateInitialSkylight();
        this.calculateInitialWeather();
    }

    protected abstract ChunkProvider createChunkProvider();

    /** Sets up a new world: finds the spawn and marks the info as initialized. */
    protected void initialize(WorldSettings settings) {
        this.worldInfo.setServerInitialized(true);
    }

    /** Moves the spawn point up until it stands on a non-air column top. */
    public void setInitialSpawnLocation() {
        // Stops at the first y whose block above is air, or at 255.
        int y = 64;
        while (!this.isAirBlock(this.worldInfo.getSpawnX(), y + 1, this.worldInfo.getSpawnZ()) && y < 255) {
            ++y;
        }
        this.worldInfo.setSpawnY(y);
    }

    // Blocks ###############################################################

    public Block getBlock(int x, int y, int z) {
        // Outside ±30,000,000 horizontally or 0 to 255 vertically everything reads as air. x >> 4
        // is the chunk and x & 15 the column in it: x = -1 is chunk -1, column 15; x = 17 is chunk
        // 1, column 1.
        if (x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000 && y >= 0 && y < 256) {
            Chunk chunk = this.getChunk(x >> 4, z >> 4);
            return chunk.getBlock(x & 15, y, z & 15);
        }
        return Blocks2.air;
    }

    /** The block on top of the column, just above the world's ground level (used for spawns). */
    public Block getTopBlock(int x, int z) {
        // Has no upper bound, but the loop ends by y = 255 because getBlock reads air above the
        // world.
        int y = 63;
        while (!this.isAirBlock(x, y + 1, z)) {
            ++y;
        }
        return this.getBlock(x, y, z);
    }

    public boolean isAirBlock(int x, int y, int z) {
        return this.getBlock(x, y, z).getMaterial() == Material.air;
    }

    public int getBlockMetadata(int x, int y, int z) {
        if (x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000 && y >= 0 && y < 256) {
            return this.getChunk(x >> 4, z >> 4).getSavedLightValue(x & 15, y, z & 15);
        }
        return 0;
    }

    /** Same as setBlock with metadata 0. */
    public boolean setBlockState(int x, int y, int z, Block block) {
        return this.setBlock(x, y, z, block);
    }

    public boolean setBlock(int x, int y, int z, Block block) {
        // Flags 3: neighbours are notified and listeners are sent the change.
        return this.setBlock(x, y, z, block, 0, 3);
    }

    /**
     * Places a block with metadata. Flag 1 notifies the neighbours, flag 2 sends the change to
     * the listeners (clients), flag 4 (with 2) keeps the client from re-rendering.
     */
    public boolean setBlock(int x, int y, int z, Block block, int meta, int flags) {
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000 || y < 0 || y >= 256) {
            return false;
        }
        Chunk chunk = this.getChunk(x >> 4, z >> 4);
        Block old = null;
        if ((flags & 1) != 0) {
            // The old block is read only when neighbours are to be notified.
            old = chunk.getBlock(x & 15, y, z & 15);
        }

        boolean changed = chunk.setBlockWithLight(x & 15, y, z & 15, block, meta);
        this.profiler.startSection("checkLight");
        // Light is rechecked whether or not the block changed.
        this.updateAllLightTypes(x, y, z);
        this.profiler.endSection();
        if (changed) {
            // The server marks whenever flag 2 is set; the client skips the mark when flag 4 is
            // also set.
            if ((flags & 2) != 0 && (!this.isRemote || (flags & 4) == 0)) {
                this.markBlockForUpdate(x, y, z);
            }
            // Neighbour notices happen only on the server.
            if (!this.isRemote && (flags & 1) != 0) {
                this.notifyBlockChange(x, y, z, old);
            }
        }
        return changed;
    }

    public boolean setBlockMetadataWithNotify(int x, int y, int z, int meta, int flags) {
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000 || y < 0 || y >= 256) {
            return false;
        }
        Chunk chunk = this.getChunk(x >> 4, z >> 4);
        boolean changed = chunk.setBlockMetaWithLight(x & 15, y, z & 15, meta);
        if (changed) {
            Block block = chunk.getBlock(x & 15, y, z & 15);
            if ((flags & 2) != 0 && (!this.isRemote || (flags & 4) == 0)) {
                this.markBlockForUpdate(x, y, z);
            }
            if (!this.isRemote && (flags & 1) != 0) {
                this.notifyBlockChange(x, y, z, block);
            }
        }
        return changed;
    }

    public boolean setBlockToAir(int x, int y, int z) {
        return this.setBlock(x, y, z, Blocks2.air, 0, 3);
    }

    /** Breaks the block, with the break effect, dropping it as an item when asked. */
    public boolean destroyBlock(int x, int y, int z, boolean drop) {
        Block block = this.getBlock(x, y, z);
        if (block.getMaterial() == Material.air) {
            return false;
        }
        int meta = this.getBlockMetadata(x, y, z);
        // The effect's data packs the block id into the low 12 bits and the metadata above them:
        // id 1 with meta 2 gives 1 + 8192 = 8193.
        this.playAuxSFX(2001, x, y, z, Block.getIdFromBlock(block) + (meta << 12));
        if (drop) {
            // The effect and the drop use the block and metadata read before the block becomes
            // air.
            block.dropBlockAsItem(this, x, y, z, meta, 0);
        }
        return this.setBlock(x, y, z, Blocks2.air, 0, 3);
    }

    /** Whether the block is a full solid cube; `fallback` answers for unloaded positions. */
    public boolean isSolidAt(int x, int y, int z, boolean fallback) {
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000 || y < 0 || y >= 256) {
            return fallback;
        }
        // An unloaded chunk answers with the fallback and is not loaded.
        if (!this.chunkExists(x >> 4, z >> 4)) {
            return fallback;
        }
        Block block = this.getBlock(x, y, z);
        return block.getMaterial().isOpaque() && block.renderAsNormalBlock();
    }

    /** Whether the block at the position offers a solid top face to stand or rest on. */
    public static boolean doesBlockHaveSolidTopSurface(World world, int x, int y, int z) {
        Block block = world.getBlock(x, y, z);
        return block.getMaterial().isOpaque() && block.renderAsNormalBlock();
    }

    /**
     * Whether an entity may place the block here: nothing collides with the block's box, and
     * the block it replaces is replaceable.
     */
    public boolean canPlaceBlock(Block block, int x, int y, int z, boolean ignoreCollision, int side, Entity2 placer, ItemStack2 stack) {
        Block current = this.getBlock(x, y, z);
        // With ignoreCollision no entity check is made.
        AxisAlignedBB box = ignoreCollision ? null : block.getCollisionBoundingBox(this, x, y, z);
        // The placer itself never blocks the placement.
        if (box != null && !this.checkNoEntityCollision(box, placer)) {
            return false;
        }
        return current.getMaterial().isReplaceable() && block.canPlaceBlockAt(this, x, y, z);
    }

    /** True when no living (non-dead) entity other than `except` intersects the box. */
    public boolean checkNoEntityCollision(AxisAlignedBB box, Entity2 except) {
        // Scans every loaded entity.
        List list = this.getEntitiesWithinAABBExcludingEntity(null, box);
        for (int i = 0; i < list.size(); ++i) {
            Entity2 entity = (Entity2) list.get(i);
            if (!entity.isDead && entity != except) {
                return false;
            }
        }
        return true;
    }

    // Chunks ###############################################################

    public Chunk getChunk(int chunkX, int chunkZ) {
        return this.chunkProvider.provideChunk(chunkX, chunkZ);
    }

    public Chunk getChunkFromBlockCoords(int x, int z) {
        return this.getChunk(x >> 4, z >> 4);
    }

    protected boolean chunkExists(int chunkX, int chunkZ) {
        return this.chunkProvider.chunkExists(chunkX, chunkZ);
    }

    public boolean isAreaLoaded(int x, int y, int z, int radius) {
        return this.isAreaLoaded(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
    }

    public boolean isAreaLoaded(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        // A range entirely below 0 or above 255 counts as not loaded.
        if (maxY < 0 || minY >= 256) {
            return false;
        }
        // Radius 17 around x = 0 spans chunks -17 >> 4 = -2 to 17 >> 4 = 1, four columns each way:
        // 16 chunks.
        for (int cx = minX >> 4; cx <= maxX >> 4; ++cx) {
            for (int cz = minZ >> 4; cz <= maxZ >> 4; ++cz) {
                if (!this.chunkExists(cx, cz)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Leaving this world: closes the game's connection to the server with "Quitting", if there is one. */
    public void sendQuitPacket() {
        NetworkConnection handler = GameContext.getInstance().getNetHandler();
        if (handler != null) {
            handler.getNetworkManager().closeChannel(new TextComponent("Quitting"));
        }
    }

    public ChunkProvider getChunkProvider() {
        return this.chunkProvider;
    }

    /** One above the highest light-blocking block in the column. */
    public int getHeight(int x, int z) {
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000) {
            // Outside the border the height is 64; in an unloaded chunk it is 0.
            return 64;
        }
        if (!this.chunkExists(x >> 4, z >> 4)) {
            return 0;
        }
        return this.getChunk(x >> 4, z >> 4).getHeightValue(x & 15, z & 15);
    }

    /** One above the highest solid or liquid block (where rain and snow land). */
    public int getPrecipitationHeight(int x, int z) {
        return this.getChunkFromBlockCoords(x, z).getSavedLightIndex(x & 15, z & 15);
    }

    /** One above the highest block that blocks movement and is not leaves. */
    public int getTopSolidOrLiquidBlock(int x, int z) {
        Chunk chunk = this.getChunkFromBlockCoords(x, z);
        int y = chunk.getTopFilledSegment() + 15;
        for (; y > 0; --y) {
            Block block = chunk.getBlock(x & 15, y, z & 15);
            if (block.getMaterial().blocksMovement() && block.getMaterial() != Material.leaves) {
                return y + 1;
            }
        }
        // Nothing was found down to y 1; y 0 is never tested.
        return -1;
    }

    public BiomeProvider getBiomeProvider() {
        return this.provider.biomeProvider;
    }

    public Biome getBiome(int x, int z) {
        // A loaded chunk answers from its own biome data; otherwise the biome provider's generated
        // biome is used without loading the chunk.
        if (this.chunkExists(x >> 4, z >> 4)) {
            Chunk chunk = this.getChunkFromBlockCoords(x, z);
            return chunk.getBlockBiome(x & 15, z & 15, this.provider.biomeProvider);
        }
        return this.provider.biomeProvider.getBiomeGenAt(x, z);
    }

    /** The height of the world's block grid, the same in every dimension. */
    public int getHeight() {
        return 256;
    }

    /** The height of the dimension: 128 without a sky (the nether), 256 otherwise. */
    public int getActualHeight() {
        return this.provider.hasNoSky ? 128 : 256;
    }

    /** The nearest structure of the kind (e.g. "Stronghold") that the generator knows, or null. */
    public BlockPos findNearestStructure(String name, int x, int y, int z) {
        return this.chunkProvider.findNearestStructure(this, name, x, y, z);
    }

    /** Same as containsAnyLiquid. */
    public boolean isAnyLiquid(AxisAlignedBB box) {
        return this.containsAnyLiquid(box);
    }

    /** The collision boxes of blocks and solid entities that the entity would meet inside the box. */
    /** Same as getCollidingBoundingBoxes. */
    public List<AxisAlignedBB> getCollisionBoxes(Entity2 entity, AxisAlignedBB box) {
        return this.getCollidingBoundingBoxes(entity, box);
    }

    public List<AxisAlignedBB> getCollidingBoundingBoxes(Entity2 entity, AxisAlignedBB box) {
        return entity.getCollidingBoxes(box);
    }

    /** Whether the position lies in the world's height and its chunk is loaded. */
    public boolean blockExists(int x, int y, int z) {
        return y >= 0 && y < 256 && this.chunkExists(x >> 4, z >> 4);
    }

    /** Whether any block inside the box is of the material. */
    public boolean isMaterialInBB(AxisAlignedBB box, Material material) {
        return this.anyBlockInBB(box, block -> block.getMaterial() == material);
    }

    /** Whether any block inside the box is water or lava. */
    public boolean containsAnyLiquid(AxisAlignedBB box) {
        return this.anyBlockInBB(box, block -> block.getMaterial().isLiquid());
    }

    /** Whether any block inside the box (the blocks its corners fall in, both included) passes the test. */
    private boolean anyBlockInBB(AxisAlignedBB box, java.util.function.Predicate<Block> test) {
        int minX = MathHelper.floor(box.minX);
        // The upper bounds are exclusive after adding 1. A box from 0.2 to 0.8 covers block 0
        // only; one from 0.5 to 1.0 covers blocks 0 and 1, since it touches block 1's face.
        int maxX = MathHelper.floor(box.maxX + 1.0D);
        int minY = MathHelper.floor(box.minY);
        int maxY = MathHelper.floor(box.maxY + 1.0D);
        int minZ = MathHelper.floor(box.minZ);
        int maxZ = MathHelper.floor(box.maxZ + 1.0D);
        for (int x = minX; x < maxX; ++x) {
            for (int y = minY; y < maxY; ++y) {
                for (int z = minZ; z < maxZ; ++z) {
                    Block block = this.getBlock(x, y, z);
                    // A null block is skipped instead of failing the test.
                    if (block != null && test.test(block)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Follows the ray from `start` to `end` block by block and returns the first block it hits
     * (liquids only when asked), or null.
     */
    public HitResult rayTraceBlocks(Vec3 start, Vec3 end, boolean hitLiquids) {
        // A NaN coordinate gives no hit.
        if (Double.isNaN(start.xCoord) || Double.isNaN(start.yCoord) || Double.isNaN(start.zCoord)
                || Double.isNaN(end.xCoord) || Double.isNaN(end.yCoord) || Double.isNaN(end.zCoord)) {
            return null;
        }
        int endX = MathHelper.floor(end.xCoord);
        int endY = MathHelper.floor(end.yCoord);
        int endZ = MathHelper.floor(end.zCoord);
        int x = MathHelper.floor(start.xCoord);
        int y = MathHelper.floor(start.yCoord);
        int z = MathHelper.floor(start.zCoord);
        double px = start.xCoord;
        double py = start.yCoord;
        double pz = start.zCoord;
        // At most 201 blocks are visited; a longer ray returns null without reaching its end.
        for (int steps = 0; steps <= 200; ++steps) {
            Block block = this.getBlock(x, y, z);
            int meta = this.getBlockMetadata(x, y, z);
            // Blocks that cannot collide (liquids unless asked for) are passed through.
            if (block.canCollideCheck(meta, hitLiquids)) {
                HitResult hit = block.collisionRayTrace(this, x, y, z, Vec3.create(px, py, pz), end);
                if (hit != null) {
                    return hit;
                }
            }
            // The end block is tested before the walk stops.
            if (x == endX && y == endY && z == endZ) {
                return null;
            }
            double dx = end.xCoord - px;
            double dy = end.yCoord - py;
            double dz = end.zCoord - pz;
            // The distance along the ray to the next block face on each axis; the nearest is crossed.
            double tx = dx > 0 ? (x + 1 - px) / dx : dx < 0 ? (x - px) / dx : Double.MAX_VALUE;
            double ty = dy > 0 ? (y + 1 - py) / dy : dy < 0 ? (y - py) / dy : Double.MAX_VALUE;
            double tz = dz > 0 ? (z + 1 - pz) / dz : dz < 0 ? (z - pz) / dz : Double.MAX_VALUE;
            // t is the fraction of the remaining vector (end minus the current point) up to the
            // nearest face. From px 0.25 to an end x of 2.25: dx 2, tx = 0.75 / 2 = 0.375, landing
            // on x = 1.0.
            double t = Math.min(tx, Math.min(ty, tz));
            px += dx * t;
            py += dy * t;
            pz += dz * t;
            // On a tie x is crossed first, then y.
            if (t == tx) {
                x += dx > 0 ? 1 : -1;
            } else if (t == ty) {
                y += dy > 0 ? 1 : -1;
            } else {
                z += dz > 0 ? 1 : -1;
            }
        }
        return null;
    }

    // Tile entities ########################################################

    public TileEntity getTileEntity(int x, int y, int z) {
        // Outside the world height there is no tile entity.
        if (y < 0 || y >= 256) {
            return null;
        }
        TileEntity found = null;
        // While scanning, queued tile entities are searched first, since the chunk does not know
        // them yet.
        if (this.scanningTileEntities) {
            for (int i = 0; i < this.addedTileEntityList.size(); ++i) {
                TileEntity te = (TileEntity) this.addedTileEntityList.get(i);
                if (!te.isRemoved() && te.posX == x && te.posY == y && te.posZ == z) {
                    found = te;
                    break;
                }
            }
        }
        if (found == null) {
            Chunk chunk = this.getChunk(x >> 4, z >> 4);
            if (chunk != null) {
                found = chunk.getTileEntity(x & 15, y, z & 15);
            }
        }
        return found;
    }

    public void setTileEntity(int x, int y, int z, TileEntity tileEntity) {
        if (tileEntity == null || tileEntity.isRemoved()) {
            return;
        }
        // While scanning, the new tile entity is queued, replacing any queued one at the same
        // position; its chunk learns of it after the scan.
        if (this.scanningTileEntities) {
            tileEntity.posX = x;
            tileEntity.posY = y;
            tileEntity.posZ = z;
            Iterator it = this.addedTileEntityList.iterator();
            while (it.hasNext()) {
                TileEntity te = (TileEntity) it.next();
                if (te.posX == x && te.posY == y && te.posZ == z) {
                    // A replaced one is marked removed so it is not added after the scan.
                    te.markRemoved();
                    it.remove();
                }
            }
            this.addedTileEntityList.add(tileEntity);
        } else {
            this.loadedTileEntityList.add(tileEntity);
            Chunk chunk = this.getChunk(x >> 4, z >> 4);
            if (chunk != null) {
                chunk.addTileEntity(x & 15, y, z & 15, tileEntity);
            }
        }
    }

    public void removeTileEntity(int x, int y, int z) {
        TileEntity te = this.getTileEntity(x, y, z);
        // While scanning it is only marked removed; the scan then drops it from the loaded list
        // and from its chunk.
        if (te != null && this.scanningTileEntities) {
            te.markRemoved();
            this.addedTileEntityList.remove(te);
        } else {
            if (te != null) {
                this.addedTileEntityList.remove(te);
                this.loadedTileEntityList.remove(te);
            }
            Chunk chunk = this.getChunk(x >> 4, z >> 4);
            if (chunk != null) {
                chunk.removeTileEntity(x & 15, y, z & 15);
            }
        }
    }

    public void addTileEntity(TileEntity tileEntity) {
        if (this.scanningTileEntities) {
            this.addedTileEntityList.add(tileEntity);
        } else {
            this.loadedTileEntityList.add(tileEntity);
        }
    }

    public void addTileEntities(Collection tileEntities) {
        if (this.scanningTileEntities) {
            this.addedTileEntityList.addAll(tileEntities);
        } else {
            this.loadedTileEntityList.addAll(tileEntities);
        }
    }

    /** Queues tile entities of an unloading chunk to be dropped after the current scan. */
    public void markTileEntityForRemoval(TileEntity tileEntity) {
        // Removed from the loaded list only after the next tile entity scan ends.
        this.tileEntitiesToUnload.add(tileEntity);
    }

    // Entities #############################################################

    /** Adds the entity to its chunk and the loaded list; false if its chunk is not loaded. */
    public boolean spawnEntityInWorld(Entity2 entity) {
        // Chunk coordinates: posX -0.5 gives floor(-0.03125) = -1.
        int cx = MathHelper.floor(entity.posX / 16.0D);
        int cz = MathHelper.floor(entity.posZ / 16.0D);
        // Players are added even when their chunk is not loaded yet; getChunk then supplies it.
        boolean forced = entity instanceof PlayerMP;
        if (!forced && !this.chunkExists(cx, cz)) {
            return false;
        }
        if (entity instanceof PlayerMP) {
            this.playerEntities.add(entity);
            this.updatePlayerSleepState();
        }
        this.getChunk(cx, cz).addEntity(entity);
        this.loadedEntityList.add(entity);
        this.onEntityAdded(entity);
        return true;
    }

    /** Lightning and other weather entities, kept apart from the normal entity list. */
    public boolean addWeatherEffect(Entity2 entity) {
        this.weatherEffects.add(entity);
        return true;
    }

    protected void onEntityAdded(Entity2 entity) {
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).onEntityAdded(entity);
        }
    }

    protected void onEntityRemoved(Entity2 entity) {
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).onEntityRemoved(entity);
        }
    }

    /** Marks the entity dead; it leaves the lists on the next entity update. */
    public void removeEntity(Entity2 entity) {
        // Other entities stay in the lists until updateEntities finds them dead. Players leave
        // playerEntities, and listeners are told, right away.
        entity.setDead();
        if (entity instanceof PlayerMP) {
            this.playerEntities.remove(entity);
            this.updatePlayerSleepState();
            this.onEntityRemoved(entity);
        }
    }

    public void addLoadedEntities(List entities) {
        // The entities are not put into chunks here.
        this.loadedEntityList.addAll(entities);
        for (int i = 0; i < entities.size(); ++i) {
            this.onEntityAdded((Entity2) entities.get(i));
        }
    }

    public void unloadEntities(List entities) {
        // They leave loadedEntityList at the start of the next updateEntities.
        this.unloadedEntityList.addAll(entities);
    }

    public Entity2 getEntityById(int id) {
        for (int i = 0; i < this.loadedEntityList.size(); ++i) {
            Entity2 entity = (Entity2) this.loadedEntityList.get(i);
            if (entity.getEntityId() == id) {
                return entity;
            }
        }
        return null;
    }

    /** The entities (other than `except`) whose boxes intersect `box`. */
    public List getEntitiesWithinAABBExcludingEntity(Entity2 except, AxisAlignedBB box) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < this.loadedEntityList.size(); ++i) {
            Entity2 entity = (Entity2) this.loadedEntityList.get(i);
            // Entities without a bounding box are never returned.
            if (entity != except && entity.boundingBox != null && entity.boundingBox.intersectsWith(box)) {
                result.add(entity);
            }
        }
        return result;
    }

    /** The entities (other than `except`) inside the box that pass the filter (all when it is null). */
    public List getEntitiesWithinAABBExcludingEntity(Entity2 except, AxisAlignedBB box, Predicate2 filter) {
        List all = this.getEntitiesWithinAABBExcludingEntity(except, box);
        if (filter == null) {
            return all;
        }
        ArrayList result = new ArrayList();
        for (int i = 0; i < all.size(); ++i) {
            if (filter.test((Entity2) all.get(i))) {
                result.add(all.get(i));
            }
        }
        return result;
    }

    /** Same as getPathToEntity. */
    public Path getPathEntityToEntity(Entity2 entity, Entity2 target, float range, boolean openDoors, boolean closedDoors, boolean avoidsWater, boolean canSwim) {
        return this.getPathToEntity(entity, target, range, openDoors, closedDoors, avoidsWater, canSwim);
    }

    public List getEntitiesWithinAABB(Class type, AxisAlignedBB box) {
        return this.getEntitiesWithinAABB(type, box, null);
    }

    /** The entities of the class inside the box that pass the filter (all when it is null). */
    public List getEntitiesWithinAABB(Class type, AxisAlignedBB box, Predicate2 filter) {
        ArrayList result = new ArrayList();
        List all = this.getEntitiesWithinAABBExcludingEntity(null, box);
        for (int i = 0; i < all.size(); ++i) {
            Object entity = all.get(i);
            if (type.isInstance(entity) && (filter == null || filter.test((Entity2) entity))) {
                result.add(entity);
            }
        }
        return result;
    }

    /** The nearest player within `maxDistance` (any distance when negative), or null. */
    public PlayerMP getClosestPlayer(double x, double y, double z, double maxDistance) {
        // -1 means no player found yet.
        double best = -1.0D;
        PlayerMP closest = null;
        for (int i = 0; i < this.playerEntities.size(); ++i) {
            PlayerMP player = (PlayerMP) this.playerEntities.get(i);
            double d = player.getDistanceSq(x, y, z);
            // Strictly closer than maxDistance: a player exactly at that distance is left out.
            if ((maxDistance < 0.0D || d < maxDistance * maxDistance) && (best == -1.0D || d < best)) {
                best = d;
                closest = player;
            }
        }
        return closest;
    }

    public PlayerMP getClosestPlayerToEntity(Entity2 entity, double maxDistance) {
        return this.getClosestPlayer(entity.posX, entity.posY, entity.posZ, maxDistance);
    }

    /** A path for the entity to the block within range blocks (see Path.find), or null. */
    public Path getEntityPathToXYZ(Entity2 entity, int x, int y, int z, float range, boolean openDoors, boolean closedDoors, boolean avoidsWater, boolean canSwim) {
        // The path aims at the centre of the block.
        return Path.find(this, entity, x + 0.5D, y, z + 0.5D, range, avoidsWater, canSwim);
    }

    /** A path for the entity to the target entity within range blocks, or null. */
    public Path getPathToEntity(Entity2 entity, Entity2 target, float range, boolean openDoors, boolean closedDoors, boolean avoidsWater, boolean canSwim) {
        // The path aims at the target's feet (the bottom of its box).
        return Path.find(this, entity, target.posX, target.boundingBox.minY, target.posZ, range, avoidsWater, canSwim);
    }

    /** The player in this world with the name, or null. */
    public PlayerMP getPlayerEntityByName(String name) {
        for (int i = 0; i < this.playerEntities.size(); ++i) {
            PlayerMP player = (PlayerMP) this.playerEntities.get(i);
            if (name.equals(player.getCommandSenderName())) {
                return player;
            }
        }
        return null;
    }

    /** Whether the material is in the box (the entity there stands in it); water resets its fall. */
    public boolean handleMaterialAcceleration(AxisAlignedBB box, Material material, Entity2 entity) {
        if (!this.isMaterialInBB(box, material)) {
            return false;
        }
        // Any material found resets the fall distance, not only water.
        entity.fallDistance = 0.0F;
        return true;
    }

    /** Ticks left of the sky flash a lightning strike shows (clients). */
    public int skyFlashTime;

    /** The player in this world with the id, or null. */
    public PlayerMP getPlayerEntityByUUID(java.util.UUID id) {
        for (int i = 0; i < this.playerEntities.size(); ++i) {
            PlayerMP player = (PlayerMP) this.playerEntities.get(i);
            if (id.equals(player.getUniqueID())) {
                return player;
            }
        }
        return null;
    }

    /** Hands an entity status byte (hurt, death, taming...) to the entity; servers send it on. */
    public void setEntityState(Entity2 entity, byte state) {
    }

    /** An explosion without fire. */
    public Explosion createExplosion(Entity2 exploder, double x, double y, double z, float size, boolean damagesTerrain) {
        return this.newExplosion(exploder, x, y, z, size, false, damagesTerrain);
    }

    /** Creates and runs an explosion: blocks are broken unless `damagesTerrain` is false. */
    public Explosion newExplosion(Entity2 exploder, double x, double y, double z, float size, boolean isFlaming, boolean damagesTerrain) {
        Explosion explosion = new Explosion(this, exploder, x, y, z, size);
        explosion.isFlaming = isFlaming;
        // isSmoking carries damagesTerrain.
        explosion.isSmoking = damagesTerrain;
        explosion.doExplosionA();
        explosion.doExplosionB(true);
        return explosion;
    }

    /** Updates every loaded entity and tile entity, dropping dead ones and unloaded ones. */
    public void updateEntities() {
        this.profiler.startSection("entities");
        this.profiler.startSection("global");
        // Weather entities tick whether or not their chunk is loaded; i-- keeps the loop from
        // skipping the next entry after a removal.
        for (int i = 0; i < this.weatherEffects.size(); ++i) {
            Entity2 entity = (Entity2) this.weatherEffects.get(i);
            entity.onUpdate();
            if (entity.isDead) {
                this.weatherEffects.remove(i--);
            }
        }

        this.profiler.endStartSection("remove");
        // Unloaded entities leave the list and listeners are told; their chunks are not touched.
        this.loadedEntityList.removeAll(this.unloadedEntityList);
        for (int i = 0; i < this.unloadedEntityList.size(); ++i) {
            Entity2 entity = (Entity2) this.unloadedEntityList.get(i);
            this.onEntityRemoved(entity);
        }
        this.unloadedEntityList.clear();

        this.profiler.endStartSection("regular");
        for (int i = 0; i < this.loadedEntityList.size(); ++i) {
            Entity2 entity = (Entity2) this.loadedEntityList.get(i);
            // A rider is skipped while its mount still carries it. If the link is broken on either
            // side it is cleared on both and the rider ticks alone.
            if (entity.ridingEntity != null) {
                // a rider is ticked by its mount (updateEntityWithOptionalForce)
                if (!entity.ridingEntity.isDead && entity.ridingEntity.riddenByEntity == entity) {
                    continue;
                }
                entity.ridingEntity.riddenByEntity = null;
                entity.ridingEntity = null;
            }
            if (!entity.isDead) {
                this.updateEntity(entity);
            }
            // Tested again after the update, so an entity that died during its own tick goes now.
            if (entity.isDead) {
                int cx = MathHelper.floor(entity.posX / 16.0D);
                int cz = MathHelper.floor(entity.posZ / 16.0D);
                if (this.chunkExists(cx, cz)) {
                    this.getChunk(cx, cz).removeEntityFromChunk(entity);
                }
                // i-- keeps the index on the entry that moved into this slot.
                this.loadedEntityList.remove(i--);
                this.onEntityRemoved(entity);
            }
        }

        this.profiler.endStartSection("blockEntities");
        // Set before iterating, so tile entities added or set during their updates are queued
        // instead of touching this list.
        this.scanningTileEntities = true;
        Iterator it = this.loadedTileEntityList.iterator();
        while (it.hasNext()) {
            TileEntity te = (TileEntity) it.next();
            // Tile entities in unloaded chunks are not ticked but stay in the list.
            if (!te.isRemoved() && te.hasWorld() && this.chunkExists(te.posX >> 4, te.posZ >> 4)) {
                try {
                    te.update();
                } catch (Throwable throwable) {
                    CrashReport report = CrashReport.makeCrashReport(throwable, "Ticking block entity");
                    te.addInfo(report.makeCategory("Block entity being ticked"));
                    // A tile entity that throws stops the whole tick with a crash report that
                    // describes it.
                    throw new ReportedException(report);
                }
            }
            if (te.isRemoved()) {
                it.remove();
                if (this.chunkExists(te.posX >> 4, te.posZ >> 4)) {
                    this.getChunk(te.posX >> 4, te.posZ >> 4).removeTileEntity(te.posX & 15, te.posY, te.posZ & 15);
                }
            }
        }
        // Cleared first, so the queued tile entities below go straight into the list and their
        // chunks.
        this.scanningTileEntities = false;
        if (!this.tileEntitiesToUnload.isEmpty()) {
            this.loadedTileEntityList.removeAll(this.tileEntitiesToUnload);
            this.tileEntitiesToUnload.clear();
        }

        this.profiler.endStartSection("pendingBlockEntities");
        for (int i = 0; i < this.addedTileEntityList.size(); ++i) {
            TileEntity te = (TileEntity) this.addedTileEntityList.get(i);
            if (!te.isRemoved()) {
                // The contains check keeps a tile entity from being listed twice.
                if (!this.loadedTileEntityList.contains(te)) {
                    this.loadedTileEntityList.add(te);
                }
                if (this.chunkExists(te.posX >> 4, te.posZ >> 4)) {
                    this.getChunk(te.posX >> 4, te.posZ >> 4).addTileEntity(te.posX & 15, te.posY, te.posZ & 15, te);
                }
                // Listeners are told, so clients receive the new tile entity.
                this.markBlockForUpdate(te.posX, te.posY, te.posZ);
            }
        }
        this.addedTileEntityList.clear();
        this.profiler.endSection();
        this.profiler.endSection();
    }

    public void updateEntity(Entity2 entity) {
        this.updateEntityWithOptionalForce(entity, true);
    }

    /** Ticks the entity if the area around it is loaded (or forced), moving it between chunks. */
    public void updateEntityWithOptionalForce(Entity2 entity, boolean forceUpdate) {
        int x = MathHelper.floor(entity.posX);
        int z = MathHelper.floor(entity.posZ);
        // Unforced, the entity ticks only when every chunk within 32 blocks is loaded: from x = 0
        // that is chunks -2 to 2, 25 chunks. updateEntity always forces.
        if (!forceUpdate && !this.isAreaLoaded(x - 32, 0, z - 32, x + 32, 0, z + 32)) {
            return;
        }
        // Positions and rotations from before the tick, kept for interpolation between ticks.
        entity.lastTickPosX = entity.posX;
        entity.lastTickPosY = entity.posY;
        entity.lastTickPosZ = entity.posZ;
        entity.prevRotationYaw = entity.rotationYaw;
        entity.prevRotationPitch = entity.rotationPitch;
        if (entity.addedToChunk) {
            if (entity.ridingEntity != null) {
                entity.updateRidden();
            } else {
                entity.onUpdate();
            }
        }

        int cx = MathHelper.floor(entity.posX / 16.0D);
        // chunkY is the 16-block vertical section, so climbing past a section boundary also moves
        // the entity.
        int cy = MathHelper.floor(entity.posY / 16.0D);
        int cz = MathHelper.floor(entity.posZ / 16.0D);
        if (!entity.addedToChunk || entity.chunkX != cx || entity.chunkY != cy || entity.chunkZ != cz) {
            if (entity.addedToChunk && this.chunkExists(entity.chunkX, entity.chunkZ)) {
                // Removed from the section it was recorded in, not the one it is in now.
                this.getChunk(entity.chunkX, entity.chunkZ).removeEntity(entity, entity.chunkY);
            }
            if (this.chunkExists(cx, cz)) {
                entity.addedToChunk = true;
                this.getChunk(cx, cz).addEntity(entity);
            } else {
                // Outside loaded chunks the entity is marked out of any chunk and does not tick
                // until it is back in one.
                entity.addedToChunk = false;
            }
        }
        // Riders are updated right after their mount, down a stack of riders in turn.
        if (entity.addedToChunk && entity.riddenByEntity != null) {
            // the rider moves right after its mount
            if (!entity.riddenByEntity.isDead && entity.riddenByEntity.ridingEntity == entity) {
                this.updateEntity(entity.riddenByEntity);
            } else {
                entity.riddenByEntity.ridingEntity = null;
                entity.riddenByEntity = null;
            }
        }
    }

    public void updatePlayerSleepState() {
    }

    // Scheduled block updates ##############################################

    /** A block update due at a world time; ordered by time, then priority, then order of entry. */
    private static final class PendingTick implements Comparable {
        final int x, y, z;
        final Block block;
        long time;
        int priority;
        final long order;

        PendingTick(int x, int y, int z, Block block, long order) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.block = block;
            this.order = order;
        }

        public boolean equals(Object o) {
            if (!(o instanceof PendingTick)) {
                return false;
            }
            PendingTick other = (PendingTick) o;
            // Time and priority are ignored, so pendingTickSet holds one entry per position and
            // block.
            return this.x == other.x && this.y == other.y && this.z == other.z && this.block == other.block;
        }

        public int hashCode() {
            // Position only, which keeps equal entries with equal hashes: (1, 2, 3) gives (1048576
            // + 3072 + 2) * 256 = 269222400.
            return (this.x * 1024 * 1024 + this.z * 1024 + this.y) * 256;
        }

        public int compareTo(Object o) {
            PendingTick other = (PendingTick) o;
            if (this.time != other.time) {
                // Compared rather than subtracted, since a long difference cast to int could have
                // the wrong sign.
                return this.time < other.time ? -1 : 1;
            }
            if (this.priority != other.priority) {
                // Lower priority runs first: -1 before 0.
                return this.priority - other.priority;
            }
            // Equal time and priority fall back to the order of scheduling, so compareTo never
            // returns 0 for two distinct entries.
            return Long.compare(this.order, other.order);
        }
    }

    public boolean isTickScheduled(int x, int y, int z, Block block) {
        // Only position and block matter for the lookup, so the probe's order is unimportant.
        return this.pendingTickSet.contains(new PendingTick(x, y, z, block, 0L));
    }

    public void scheduleBlockUpdate(int x, int y, int z, Block block, int delay) {
        this.scheduleBlockUpdateWithPriority(x, y, z, block, delay, 0);
    }

    public void scheduleBlockUpdateWithPriority(int x, int y, int z, Block block, int delay, int priority) {
        // In immediate mode the update runs now, and only if the block is still there; nothing is
        // queued.
        if (this.scheduledUpdatesAreImmediate) {
            if (this.getBlock(x, y, z) == block) {
                block.updateTick(this, x, y, z, this.random);
            }
            return;
        }
        this.scheduleUpdate(x, y, z, block, delay, priority);
    }

    public void scheduleUpdate(int x, int y, int z, Block block, int delay, int priority) {
        PendingTick entry = new PendingTick(x, y, z, block, this.tickEntryCounter++);
        // Due at total world time + delay, which keeps counting while the day time is changed.
        entry.time = this.getTotalWorldTime() + delay;
        entry.priority = priority;
        // A position and block already queued keep their earlier time; the new request is dropped.
        if (this.pendingTickSet.add(entry)) {
            this.pendingTicks.add(entry);
        }
    }

    /** Runs the due block updates (all pending ones when asked); true if some remain. */
    public boolean tickUpdates(boolean runAllPending) {
        // At most 1000 updates per call, counted before the loop so updates scheduled during it
        // wait.
        int count = Math.min(this.pendingTicks.size(), 1000);
        for (int i = 0; i < count; ++i) {
            PendingTick entry = (PendingTick) this.pendingTicks.first();
            // The tree is ordered by time, so once the first entry is not due none is.
            if (!runAllPending && entry.time > this.getTotalWorldTime()) {
                break;
            }
            this.pendingTicks.remove(entry);
            this.pendingTickSet.remove(entry);
            // The entry is already off the queue, so an update in an unloaded area is dropped, not
            // retried.
            if (this.isAreaLoaded(entry.x, entry.y, entry.z, 0)) {
                Block block = this.getBlock(entry.x, entry.y, entry.z);
                // Skipped when the block changed after the update was scheduled.
                if (block == entry.block && block.getMaterial() != Material.air) {
                    block.updateTick(this, entry.x, entry.y, entry.z, this.random);
                }
            }
        }
        return !this.pendingTicks.isEmpty();
    }

    /** The pending updates inside the chunk (for saving it), taken off the queue when asked. */
    public List getPendingBlockUpdates(Chunk chunk, boolean remove) {
        ArrayList result = new ArrayList();
        // Chunk -1 covers x -16 to -1.
        int minX = chunk.xPosition << 4;
        int minZ = chunk.zPosition << 4;
        Iterator it = this.pendingTicks.iterator();
        while (it.hasNext()) {
            PendingTick entry = (PendingTick) it.next();
            if (entry.x >= minX && entry.x < minX + 16 && entry.z >= minZ && entry.z < minZ + 16) {
                result.add(entry);
                if (remove) {
                    it.remove();
                    this.pendingTickSet.remove(entry);
                }
            }
        }
        return result;
    }

    /** Whether a player may change blocks here (the server keeps spawn protection). */
    public boolean canSpawnEntity(PlayerMP player, int x, int y, int z) {
        return true;
    }

    /** Delivers a block event (piston push, note, chest lid) to the block at once. */
    public void addBlockEvent(int x, int y, int z, Block block, int eventId, int eventParameter) {
        block.receiveBlockEvent(this, x, y, z, eventId, eventParameter);
    }

    // Neighbour notification ###############################################

    /** Tells the six neighbours of the position that the block there changed. */
    public void notifyBlocksOfNeighborChange(int x, int y, int z, Block changed) {
        this.notifyBlockOfNeighborChange(x - 1, y, z, changed);
        this.notifyBlockOfNeighborChange(x + 1, y, z, changed);
        this.notifyBlockOfNeighborChange(x, y - 1, z, changed);
        this.notifyBlockOfNeighborChange(x, y + 1, z, changed);
        this.notifyBlockOfNeighborChange(x, y, z - 1, changed);
        this.notifyBlockOfNeighborChange(x, y, z + 1, changed);
    }

    /** Tells the one block at the position that a neighbour changed. */
    public void notifyBlockOfNeighborChange(int x, int y, int z, Block changed) {
        if (!this.isRemote) {
            // Neighbour reactions never run on the client.
            this.getBlock(x, y, z).onNeighborBlockChange(this, x, y, z, changed);
        }
    }

    /** After a change at the position: the neighbours are told about the (new) block there. */
    public void notifyBlockChange(int x, int y, int z, Block changed) {
        // The changed argument is not used; neighbours are told about the block now at the
        // position.
        this.notifyBlocksOfNeighborChange(x, y, z, this.getBlock(x, y, z));
    }

    // Redstone power #######################################################

    /** Strong power the block at the position sends out through `side`. */
    public int isBlockProvidingPowerTo(int x, int y, int z, int side) {
        return this.getBlock(x, y, z).getStrongPower(this, x, y, z, side);
    }

    /** Weak power reaching (x,y,z) from the neighbouring block on `side`. */
    public int getIndirectPowerLevelTo(int x, int y, int z, int side) {
        Block block = this.getBlock(x, y, z);
        // A normal cube is powered by any strong power around it, whatever side is asked about.
        if (block.isNormalCube()) {
            return this.getBlockPowerInput(x, y, z);
        }
        return block.getWeakPower(this, x, y, z, side);
    }

    public int getBlockPowerInput(int x, int y, int z) {
        int power = 0;
        // Side numbers follow the neighbour's offset: 0 below, 1 above, 2 at -z, 3 at +z, 4 at -x,
        // 5 at +x. The strongest one wins.
        power = Math.max(power, this.isBlockProvidingPowerTo(x, y - 1, z, 0));
        power = Math.max(power, this.isBlockProvidingPowerTo(x, y + 1, z, 1));
        power = Math.max(power, this.isBlockProvidingPowerTo(x, y, z - 1, 2));
        power = Math.max(power, this.isBlockProvidingPowerTo(x, y, z + 1, 3));
        power = Math.max(power, this.isBlockProvidingPowerTo(x - 1, y, z, 4));
        power = Math.max(power, this.isBlockProvidingPowerTo(x + 1, y, z, 5));
        return power;
    }

    /** Whether the neighbouring block at (x,y,z) powers toward `side`. */
    public boolean isSidePowered(int x, int y, int z, int side) {
        return this.getIndirectPowerLevelTo(x, y, z, side) > 0;
    }

    public boolean isBlockPowered(int x, int y, int z) {
        // Stops at the first powered side.
        return this.isSidePowered(x, y - 1, z, 0) || this.isSidePowered(x, y + 1, z, 1)
                || this.isSidePowered(x, y, z - 1, 2) || this.isSidePowered(x, y, z + 1, 3)
                || this.isSidePowered(x - 1, y, z, 4) || this.isSidePowered(x + 1, y, z, 5);
    }

    // Listeners ############################################################

    public void addWorldAccess(WorldEventListener listener) {
        this.worldAccesses.add(listener);
    }

    public void removeWorldAccess(WorldEventListener listener) {
        this.worldAccesses.remove(listener);
    }

    public void markBlockForUpdate(int x, int y, int z) {
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).notifyBlockUpdated(x, y, z);
        }
    }

    public void markBlockForRenderUpdate(int x, int y, int z) {
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).notifyBlockChanged(x, y, z);
        }
    }

    public void markBlockRangeForRenderUpdate(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).markRegionDirty(minX, minY, minZ, maxX, maxY, maxZ);
        }
    }

    /** Marks the column between two heights dirty (after the height map moved). */
    public void markBlocksDirtyVertical(int x, int z, int y1, int y2) {
        // Swapped so y1 is never above y2.
        if (y1 > y2) {
            int t = y2;
            y2 = y1;
            y1 = t;
        }
        if (!this.provider.hasNoSky) {
            for (int y = y1; y <= y2; ++y) {
                // Every block of the column is relit for sky light.
                this.updateLightByType(LightType.Sky, x, y, z);
            }
        }
        this.markBlockRangeForRenderUpdate(x, y1, z, x, y2, z);
    }

    public void spawnParticle(String name, double x, double y, double z, double vx, double vy, double vz) {
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).spawnParticle(name, x, y, z, vx, vy, vz);
        }
    }

    /** A sound heard by every listener (all players). */
    public void playSoundEffect(double x, double y, double z, String sound, float volume, float pitch) {
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).playSoundAt(sound, x, y, z, volume, pitch);
        }
    }

    /** Plays the sound at the entity's position. */
    /** The same as playSoundAtEntity. */
    public void playSound(Entity2 entity, String sound, float volume, float pitch) {
        this.playSoundAtEntity(entity, sound, volume, pitch);
    }

    public void playSoundAtEntity(Entity2 entity, String sound, float volume, float pitch) {
        // Played at the entity's feet: posY less its yOffset.
        this.playSoundEffect(entity.posX, entity.posY - entity.yOffset, entity.posZ, sound, volume, pitch);
    }

    /** A sound played only on the client side (ambient, block display ticks). */
    public void playSound(double x, double y, double z, String sound, float volume, float pitch, boolean distanceDelay) {
        this.playSoundEffect(x, y, z, sound, volume, pitch);
    }

    public void playRecord(String record, int x, int y, int z) {
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).playRecord(record, x, y, z);
        }
    }

    public void playAuxSFX(int type, int x, int y, int z, int data) {
        this.playAuxSFX(null, type, x, y, z, data);
    }

    /** An effect (door sound, break particles) for everyone except `player`, who made it. */
    public void playAuxSFX(PlayerMP player, int type, int x, int y, int z, int data) {
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).playAuxEvent(player, type, x, y, z, data);
        }
    }

    public void sendBlockBreakProgress(int breakerId, int x, int y, int z, int progress) {
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).sendBlockBreakProgress(breakerId, x, y, z, progress);
        }
    }

    // Light ################################################################

    /** Same as canBlockSeeTheSky. */
    public boolean canBlockSeeSky(int x, int y, int z) {
        return this.canBlockSeeTheSky(x, y, z);
    }

    public boolean canBlockSeeTheSky(int x, int y, int z) {
        return this.getChunkFromBlockCoords(x, z).isBelowHeightMap(x & 15, y, z & 15);
    }

    /** The stored light of one kind at the position (sky light as full 15 above the world). */
    public int getSavedLightValue(LightType type, int x, int y, int z) {
        // Below the world reads as y 0.
        if (y < 0) {
            y = 0;
        }
        if (y >= 256) {
            // Above the world, outside the border or in an unloaded chunk, the type's default
            // light is returned.
            return type.defaultLight;
        }
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000) {
            return type.defaultLight;
        }
        if (!this.chunkExists(x >> 4, z >> 4)) {
            return type.defaultLight;
        }
        return this.getChunk(x >> 4, z >> 4).getLightFor(type, x & 15, y, z & 15);
    }

    public void setLightValue(LightType type, int x, int y, int z, int value) {
        // Writes outside the height or into unloaded chunks are dropped.
        if (y < 0 || y >= 256 || !this.chunkExists(x >> 4, z >> 4)) {
            return;
        }
        this.getChunk(x >> 4, z >> 4).setLightFor(type, x & 15, y, z & 15, value);
        for (int i = 0; i < this.worldAccesses.size(); ++i) {
            ((WorldEventListener) this.worldAccesses.get(i)).notifyBlockChanged(x, y, z);
        }
    }

    /** The light at the position: sky light less the night darkening, or block light if more. */
    public int getLightValue(int x, int y, int z) {
        if (y < 0) {
            // Below the world is dark; above it the value at y 255 is used.
            return 0;
        }
        if (y >= 256) {
            y = 255;
        }
        if (!this.chunkExists(x >> 4, z >> 4)) {
            return 0;
        }
        return this.getChunk(x >> 4, z >> 4).getLightSubtracted(x & 15, y, z & 15, this.skylightSubtracted);
    }

    /** The light at the position as a brightness from 0 to 1, through the provider's table. */
    /** The same as getLightBrightnessForSkyBlocks: packed sky and block light at x, y, z. */
    public int getLightBrightness(int x, int y, int z, int minLight) {
        return this.getLightBrightnessForSkyBlocks(x, y, z, minLight);
    }

    public float getLightBrightness(int x, int y, int z) {
        // The light value, 0 to 15, indexes the provider's brightness table.
        return this.provider.lightBrightnessMap[this.getLightValue(x, y, z)];
    }

    /** Sky and block light packed for rendering: sky << 20 | block << 4, block at least `minLight`. */
    public int getLightBrightnessForSkyBlocks(int x, int y, int z, int minLight) {
        int sky = this.getSavedLightValue(LightType.Sky, x, y, z);
        int block = this.getSavedLightValue(LightType.Block, x, y, z);
        if (block < minLight) {
            block = minLight;
        }
        // Sky 15 with block 7: 15 << 20 | 7 << 4 = 15728640 | 112 = 15728752.
        return sky << 20 | block << 4;
    }

    /** The light that the position would have from its own emission and its neighbours. */
    private int computeLight(LightType type, int x, int y, int z) {
        Block block = this.getBlock(x, y, z);
        int emitted;
        if (type == LightType.Sky) {
            emitted = this.canBlockSeeTheSky(x, y, z) ? 15 : 0;
        } else {
            emitted = block.getLightValue();
        }
        int opacity = block.getLightOpacity();
        // An opaque block that gives off light is treated as opacity 1, so it can also take light
        // from its neighbours.
        if (opacity >= 15 && emitted > 0) {
            opacity = 1;
        }
        // Every step costs at least 1: light 14 next to air gives 13.
        if (opacity < 1) {
            opacity = 1;
        }
        // Reached only with nothing emitted, so opaque blocks that give off no light are dark.
        if (opacity >= 15) {
            return emitted;
        }
        // A neighbour could give at most 15 - 1 = 14, which cannot beat this.
        if (emitted >= 14) {
            return emitted;
        }
        int light = emitted;
        light = Math.max(light, this.getSavedLightValue(type, x - 1, y, z) - opacity);
        light = Math.max(light, this.getSavedLightValue(type, x + 1, y, z) - opacity);
        light = Math.max(light, this.getSavedLightValue(type, x, y - 1, z) - opacity);
        light = Math.max(light, this.getSavedLightValue(type, x, y + 1, z) - opacity);
        light = Math.max(light, this.getSavedLightValue(type, x, y, z - 1) - opacity);
        light = Math.max(light, this.getSavedLightValue(type, x, y, z + 1) - opacity);
        // Neighbours less opacity can go below 0.
        return Math.max(light, 0);
    }

    public boolean updateAllLightTypes(int x, int y, int z) {
        boolean changed = false;
        if (!this.provider.hasNoSky) {
            // Sky light is only kept in dimensions with a sky.
            changed |= this.updateLightByType(LightType.Sky, x, y, z);
        }
        changed |= this.updateLightByType(LightType.Block, x, y, z);
        return changed;
    }

    /**
     * Relights around the position: first removes the light that came through it (darkening
     * every neighbour lit only by it), then spreads light back from the remaining sources. Works
     * within 17 blocks of the position; false when that area is not loaded.
     */
    public boolean updateLightByType(LightType type, int x, int y, int z) {
        // Offsets in the queue are stored as 6 bits each around the position, so the work has to
        // stay well inside ±32.
        if (!this.isAreaLoaded(x, y, z, 17)) {
            return false;
        }
        this.profiler.startSection("getBrightness");
        // Packed entries: bits 0-5, 6-11 and 12-17 hold the x, y and z offsets plus 32; bits 18-21
        // hold a light level. The position itself is 32 | 32 << 6 | 32 << 12 = 133152.
        int[] queue = this.lightUpdateQueue;
        int head = 0;
        int tail = 0;
        int saved = this.getSavedLightValue(type, x, y, z);
        int computed = this.computeLight(type, x, y, z);

        // Brighter: the position alone seeds the spreading pass.
        if (computed > saved) {
            queue[tail++] = 133152;
        } else if (computed < saved) {
            // Darker: the position is seeded with its old level, so the clearing pass follows the
            // light that came from it.
            queue[tail++] = 133152 | saved << 18;
            while (head < tail) {
                int packed = queue[head++];
                int px = (packed & 63) - 32 + x;
                int py = (packed >> 6 & 63) - 32 + y;
                int pz = (packed >> 12 & 63) - 32 + z;
                int level = packed >> 18 & 15;
                // Only positions still at the expected level are cleared; brighter ones have
                // another source.
                if (this.getSavedLightValue(type, px, py, pz) == level) {
                    this.setLightValue(type, px, py, pz, 0);
                    // Clearing stops 17 steps away (Manhattan distance), and level 0 has nothing
                    // to pass on.
                    if (level > 0 && Math.abs(px - x) + Math.abs(py - y) + Math.abs(pz - z) < 17) {
                        for (int side = 0; side < 6; ++side) {
                            int nx = px + (side == 0 ? -1 : side == 1 ? 1 : 0);
                            int ny = py + (side == 2 ? -1 : side == 3 ? 1 : 0);
                            int nz = pz + (side == 4 ? -1 : side == 5 ? 1 : 0);
                            int opacity = Math.max(1, this.getBlock(nx, ny, nz).getLightOpacity());
                            int neighbour = this.getSavedLightValue(type, nx, ny, nz);
                            // A neighbour at exactly level - opacity was lit through this position
                            // and is cleared too; a full queue takes no more.
                            if (neighbour == level - opacity && tail < queue.length) {
                                queue[tail++] = nx - x + 32 | ny - y + 32 << 6 | nz - z + 32 << 12 | level - opacity << 18;
                            }
                        }
                    }
                }
            }
            head = 0;
            // The cleared positions are now relit from whatever light still reaches them.
            int cleared = tail;
            // The level bits are masked off with 262143 (18 bits), leaving only positions, so
            // every cleared position is recomputed below.
            tail = 0;
            for (int i = 0; i < cleared; ++i) {
                queue[tail++] = queue[i] & 262143;
            }
        }

        while (head < tail) {
            int packed = queue[head++];
            int px = (packed & 63) - 32 + x;
            int py = (packed >> 6 & 63) - 32 + y;
            int pz = (packed >> 12 & 63) - 32 + z;
            int current = this.getSavedLightValue(type, px, py, pz);
            int wanted = this.computeLight(type, px, py, pz);
            if (wanted != current) {
                this.setLightValue(type, px, py, pz, wanted);
                // Only rising light spreads, within 17 blocks on each axis; six slots are kept
                // free for the neighbours added below.
                if (wanted > current && Math.abs(px - x) < 17 && Math.abs(py - y) < 17 && Math.abs(pz - z) < 17 && tail < queue.length - 6) {
                    for (int side = 0; side < 6; ++side) {
                        int nx = px + (side == 0 ? -1 : side == 1 ? 1 : 0);
                        int ny = py + (side == 2 ? -1 : side == 3 ? 1 : 0);
                        int nz = pz + (side == 4 ? -1 : side == 5 ? 1 : 0);
                        // Only neighbours darker than wanted - 1 can gain from this position.
                        if (ny >= 0 && ny < 256 && this.getSavedLightValue(type, nx, ny, nz) < wanted - 1) {
                            queue[tail++] = nx - x + 32 | ny - y + 32 << 6 | nz - z + 32 << 12;
                        }
                    }
                }
            }
        }
        this.profiler.endSection();
        return true;
    }

    /** The amount the sky light is lowered by night, rain and thunder (0 by day, up to 11). */
    public int getSkyLightSubtracted(float partialTicks) {
        float angle = this.getCelestialAngle(partialTicks);
        // Angle 0 gives 0 and angle 0.5 gives 11. Full rain at angle 0 gives (1 - 0.6875) * 11 =
        // 3.4, so 3; rain with thunder gives (1 - 0.6875²) * 11 = 5.8, so 5.
        float f = 1.0F - (MathHelper.cos(angle * (float) Math.PI * 2.0F) * 2.0F + 0.5F);
        if (f < 0.0F) {
            f = 0.0F;
        }
        if (f > 1.0F) {
            f = 1.0F;
        }
        f = 1.0F - f;
        f = (float) ((double) f * (1.0D - (double) (this.rainingState * 5.0F) / 16.0D));
        f = (float) ((double) f * (1.0D - (double) (this.thunderingState * this.rainingState * 5.0F) / 16.0D));
        f = 1.0F - f;
        return (int) (f * 11.0F);
    }

    public float getCelestialAngle(float partialTicks) {
        return this.provider.calculateCelestialAngle(this.worldInfo.getWorldTime(), partialTicks);
    }

    protected void calculateInitialSkylight() {
        int subtracted = this.getSkyLightSubtracted(1.0F);
        if (subtracted != this.skylightSubtracted) {
            this.skylightSubtracted = subtracted;
        }
    }

    // Time, weather and info ###############################################

    public WorldInfo getWorldInfo() {
        return this.worldInfo;
    }

    public GameRules getGameRules() {
        return this.worldInfo.getGameRulesInstance();
    }

    public long getSeed() {
        return this.worldInfo.getSeed();
    }

    /** The world's random, seeded from a position (such as a structure region) and a salt with the world seed. */
    public Random setRandomSeed(int x, int z, int salt) {
        // The same position, salt and world seed always give the same sequence, but the shared
        // world random is reseeded.
        long seed = (long) x * 341873128712L + (long) z * 132897987541L + this.getSeed() + (long) salt;
        this.random.setSeed(seed);
        return this.random;
    }

    /** How full the moon is, 1 (full) to 0 (new), by the day in the 8-day cycle. */
    public float getCurrentMoonPhaseFactor() {
        float[] factors = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
        // One entry per 24000-tick day; adding 8 before the final % 8 keeps negative times in
        // range: time 30000 gives day 1 and 0.75, time -24000 gives 7 and 0.75.
        return factors[(int) (this.getWorldTime() / 24000L % 8L + 8L) % 8];
    }

    public long getWorldTime() {
        return this.worldInfo.getWorldTime();
    }

    public long getTotalWorldTime() {
        return this.worldInfo.getTotalWorldTime();
    }

    public void setWorldTime(long time) {
        this.worldInfo.setWorldTime(time);
    }

    public BlockPos getSpawnPoint() {
        return new BlockPos(this.worldInfo.getSpawnX(), this.worldInfo.getSpawnY(), this.worldInfo.getSpawnZ());
    }

    public ResourceStore getSaveHandler() {
        return this.saveHandler;
    }

    public Scoreboard getScoreboard() {
        return this.worldScoreboard;
    }

    public void setData(String name, WorldSavedData data) {
        this.mapStorage.setData(name, data);
    }

    public int getUniqueDataId(String key) {
        return this.mapStorage.getUniqueDataId(key);
    }

    public void setAllowedSpawnTypes(boolean hostile, boolean peaceful) {
        this.hostileSpawn = hostile;
        this.peacefulSpawn = peaceful;
    }

    protected int getDifficultyValue() {
        return this.difficulty.ordinal();
    }

    /**
     * How dangerous the spot is, 0 in peaceful and rising with the difficulty, the age of the
     * world, the time players have spent in the chunk and the fullness of the moon.
     */
    public float getLocalDifficulty(double x, double y, double z) {
        if (this.difficulty == Difficulty.PEACEFUL) {
            return 0.0F;
        }
        boolean hard = this.difficulty == Difficulty.HARD;
        // 0 for the first 72000 ticks, then rising to 0.25 by 72000 + 1440000 = 1512000 ticks.
        float worldAge = MathHelper.clamp(((float) this.getWorldTime() - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
        float local = 0.0F;
        int bx = MathHelper.floor(x);
        int bz = MathHelper.floor(z);
        if (this.chunkExists(bx >> 4, bz >> 4)) {
            long inhabited = this.getChunkFromBlockCoords(bx, bz).inhabitedTime;
            // Time spent in the chunk counts fully after 3600000 ticks: up to 1 in hard, 0.75
            // otherwise.
            local = MathHelper.clamp((float) inhabited / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
            // The moon's part never exceeds the world age part.
            local += MathHelper.clamp(this.getCurrentMoonPhaseFactor() * 0.25F, 0.0F, worldAge);
        }
        if (this.difficulty == Difficulty.EASY) {
            local *= 0.5F;
        }
        // For a difficulty with ordinal 3, a new world and an unvisited chunk give (0.75 + 0 + 0)
        // * 3 / 3 = 0.75.
        return (0.75F + worldAge + local) * (float) this.difficulty.ordinal() / 3.0F;
    }

    /** Puts out a fire on the given side of the block; true if there was one. */
    public boolean extinguishFire(PlayerMP player, int x, int y, int z, int side) {
        // Side offsets: 0 -y, 1 +y, 2 -z, 3 +z, 4 -x, 5 +x.
        x += side == 4 ? -1 : side == 5 ? 1 : 0;
        y += side == 0 ? -1 : side == 1 ? 1 : 0;
        z += side == 2 ? -1 : side == 3 ? 1 : 0;
        if (this.getBlock(x, y, z) == Blocks2.fire) {
            // The player who put out the fire is left out of the effect.
            this.playAuxSFX(player, 1004, x, y, z, 0);
            this.setBlockToAir(x, y, z);
            return true;
        }
        return false;
    }

    /** Day while the sky darkening is small (the sun is up). */
    public boolean isDaytime() {
        // 4 of the 11 possible darkening steps.
        return this.skylightSubtracted < 4;
    }

    public java.util.Calendar getCurrentDate() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    public boolean isRaining() {
        // With strength easing by 0.01 a tick, rain starting from nothing reads as raining after
        // about 20 ticks.
        return this.rainingState > 0.2F;
    }

    public boolean isThundering() {
        // Thunder needs about 90 ticks of easing from 0 to read as thundering.
        return this.thunderingState > 0.9F;
    }

    /** Whether lightning can hit the position: raining, open to the sky, on the rain height. */
    public boolean canLightningStrike(int x, int y, int z) {
        // The position must be at or above the height rain reaches in its column.
        if (!this.isRaining() || !this.canBlockSeeTheSky(x, y, z) || this.getPrecipitationHeight(x, z) > y) {
            return false;
        }
        Biome biome = this.getBiome(x, z);
        return biome.canRain();
    }

    /** Whether still water at the position freezes: a cold biome, dim block light. */
    public boolean canFreeze(int x, int y, int z) {
        Biome biome = this.getBiome(x, z);
        // Warmer than 0.15 never freezes.
        if (biome.getFloatTemperature(x, y, z) > 0.15F) {
            return false;
        }
        if (y >= 0 && y < 256 && this.getSavedLightValue(LightType.Block, x, y, z) < 10) {
            Block block = this.getBlock(x, y, z);
            return block.getMaterial() == Material.water && this.getBlockMetadata(x, y, z) == 0;
        }
        return false;
    }

    /** Whether snow can settle at the position: cold biome, dim light, air over a solid block. */
    public boolean canSnowAt(int x, int y, int z, boolean checkLight) {
        Biome biome = this.getBiome(x, z);
        if (biome.getFloatTemperature(x, y, z) > 0.15F) {
            return false;
        }
        if (!checkLight) {
            return true;
        }
        if (y >= 0 && y < 256 && this.getSavedLightValue(LightType.Block, x, y, z) < 10) {
            return this.isAirBlock(x, y, z) && doesBlockHaveSolidTopSurface(this, x, y - 1, z);
        }
        return false;
    }

    protected void calculateInitialWeather() {
        if (this.worldInfo.isRaining()) {
            // Loaded weather starts at full strength instead of easing in.
            this.rainingState = 1.0F;
            if (this.worldInfo.isThundering()) {
                this.thunderingState = 1.0F;
            }
        }
    }

    /**
     * Counts down the rain and thunder timers of the world info, toggling weather when they run
     * out, and eases the rain and thunder strengths toward their targets.
     */
    protected void updateWorldStatus() {
        // In dimensions without a sky the weather timers do not run.
        if (this.provider.hasNoSky) {
            return;
        }
        int thunderTime = this.worldInfo.getThunderTime();
        this.worldInfo.setThunderTime(this.nextWeatherTime(thunderTime, this.worldInfo.isThundering(), 3600));
        // The value from before this tick: the weather toggles on the tick the timer steps from 1
        // to 0, and the next tick draws a new time.
        if (thunderTime == 1) {
            this.worldInfo.setThundering(!this.worldInfo.isThundering());
        }
        this.lastThunderingState = this.thunderingState;
        this.thunderingState = easeWeather(this.thunderingState, this.worldInfo.isThundering());

        int rainTime = this.worldInfo.getRainTime();
        this.worldInfo.setRainTime(this.nextWeatherTime(rainTime, this.worldInfo.isRaining(), 12000));
        if (rainTime == 1) {
            this.worldInfo.setRaining(!this.worldInfo.isRaining());
        }
        this.lastRainingState = this.rainingState;
        this.rainingState = easeWeather(this.rainingState, this.worldInfo.isRaining());
    }

    /**
     * One tick of a weather timer: counts it down, or, once run out, draws how long the weather
     * lasts (from {@code activeMin} while it is on, at least 12000 ticks while it is off).
     * A timer that steps from 1 to 0 toggles the weather.
     */
    private int nextWeatherTime(int time, boolean active, int activeMin) {
        if (time > 0) {
            return time - 1;
        }
        // Thunder lasts 3600 to 15599 ticks while on, rain 12000 to 23999; either stays off for
        // 12000 to 179999 ticks.
        return active ? this.random.nextInt(12000) + activeMin : this.random.nextInt(168000) + 12000;
    }

    /** Eases a weather strength one step toward 1 (on) or 0 (off). */
    private static float easeWeather(float state, boolean on) {
        // 100 ticks take a strength from 0 to 1.
        return Math.max(0.0F, Math.min(1.0F, state + (on ? 0.01F : -0.01F)));
    }

    /** One world tick: the weather (a server world then ticks its active chunks itself). */
    public void tick() {
        this.updateWorldStatus();
    }

    /** Collects the chunks within 7 chunks of each player as this tick's active chunks. */
    protected void tickBlocksAndChunks() {
        this.activeChunks.clear();
        this.profiler.startSection("buildList");
        for (int i = 0; i < this.playerEntities.size(); ++i) {
            Entity2 player = (Entity2) this.playerEntities.get(i);
            int cx = MathHelper.floor(player.posX / 16.0D);
            int cz = MathHelper.floor(player.posZ / 16.0D);
            // 15 by 15 = 225 chunks per player; the set merges the overlap of nearby players.
            for (int dx = -7; dx <= 7; ++dx) {
                for (int dz = -7; dz <= 7; ++dz) {
                    this.activeChunks.add(new ChunkPos(cx + dx, cz + dz));
                }
            }
        }
        this.profiler.endSection();
    }

    public CrashReportCategory addWorldInfoToCrashReport(CrashReport report) {
        CrashReportCategory category = report.makeCategory("Affected level");
        // "????" when the world has no info.
        category.addCrashSection("Level name", this.worldInfo == null ? "????" : this.worldInfo.getWorldName());
        category.addCrashSection("All players", this.playerEntities.size() + " total");
        category.addCrashSection("Chunk stats", this.chunkProvider.getDebugString());
        return category;
    }

    /** Same as getBlockMetadata. */
    public int getBlockMeta(int x, int y, int z) {
        return this.getBlockMetadata(x, y, z);
    }

    /** Same as playAuxSFX without a player to leave out. */
    public void playEffect(int type, int x, int y, int z, int data) {
        this.playAuxSFX(type, x, y, z, data);
    }

    /** Same as spawnEntityInWorld. */
    public boolean spawnEntity(Entity2 entity) {
        return this.spawnEntityInWorld(entity);
    }

    /** Same as getClosestPlayerToEntity. */
    public PlayerMP getClosestPlayer(Entity2 entity, double maxDistance) {
        return this.getClosestPlayerToEntity(entity, maxDistance);
    }

    /** Same as getActualHeight: the height mobs may spawn up to. */
    public int getTopY() {
        return this.getActualHeight();
    }

    /** How many loaded entities are of the class (or a subclass or implementor of it). */
    public int countEntities(Class<?> type) {
        int count = 0;
        for (Object entity : this.loadedEntityList) {
            // Subclasses and implementors count too.
            if (type.isAssignableFrom(entity.getClass())) {
                ++count;
            }
        }
        return count;
    }

    /** Same as isAirBlock. */
    public boolean isEmpty(int x, int y, int z) {
        return this.isAirBlock(x, y, z);
    }

    /** The entity of the class inside the box nearest to the given entity (which is left out); null when none. */
    public Entity2 getClosestEntity(Class<?> type, AxisAlignedBB box, Entity2 entity) {
        Entity2 closest = null;
        double best = Double.MAX_VALUE;
        for (Object o : this.getEntitiesWithinAABB(type, box)) {
            Entity2 other = (Entity2) o;
            if (other != entity) {
                double distance = entity.getDistanceSqToEntity(other);
                // The entity must not be null. On a tie the later entity in the list wins.
                if (distance <= best) {
                    closest = other;
                    best = distance;
                }
            }
        }
        return closest;
    }

    /** The villages of this world (ticked by the server world). */
    public final VillageCollection villageCollection = new VillageCollection(this);
}
