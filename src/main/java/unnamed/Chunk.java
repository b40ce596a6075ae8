/*
 * Holds one 16 by 16 column of the world as 16-block-tall BlockStorage sections, plus several
 * per-column caches: the height map, precipitation heights, biome ids and gap-recheck flags. It
 * also keeps tile entities keyed by local position and entity lists grouped by 16-block altitude
 * bands. Block writes go through setBlockWithLight, which swaps the block, fires the old and new
 * block callbacks, and then either rebuilds the whole sky light map or relights the touched column
 * and flags it for a gap recheck. updateLightLater drains those flags through recheckGaps and,
 * once terrain is populated, runs checkUpdateStatus to light the edges shared with neighbouring
 * chunks. onChunkLoad and onChunkUnload hand tile entities and entities to the World, and
 * setStorageArrays fills sections from a packed byte buffer in a fixed order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Methods take local coordinates, 0..15 for x and z and the block height for y; the section index
 * is y >> 4 and the height inside a section is y & 15, so y 37 is section 2, row 5.
 */
public class Chunk {
    /** Set when light was looked up while a chunk section was built (ChunkRenderer reads and clears it). */
    public static boolean updating;

    // Location ###############################################################

    /**
     * X position of this chunk in the world measured in chunks
     */
    public final int xPosition;
    /**
     * Z position of this chunk in the world measured in chunks
     */
    public final int zPosition;

    // ========================================================================

    // General data ###########################################################

    private static final Logger logger = LogManager.getLogger();



    /**
     * Block storage sections, one per 16 blocks of height
     */
    private BlockStorage[] storageArrays;
    // ========================================================================

    // Biome ##################################################################

    /**
     * Biome id per column; 255 means the biome has not been looked up yet
     */
    private byte[] biomeArray;
    /**
     * Per column, the height above the topmost solid or liquid block as cached
     * by getSavedLightIndex; -999 marks an entry that has to be recomputed.
     */
    public int[] precipitationHeightMap;
    // ========================================================================

    // Status #################################################################

    /**
     * Columns whose sky light still has to be rechecked against the
     * neighbouring columns.
     */
    public boolean[] updateFlags;
    /**
     * Despite its name, set by onChunkLoad and cleared by onChunkUnload (loaded); while set, tile
     * entities added to this chunk are also registered with the world.
     */
    public boolean isUnloaded;
    /**
     * The world this chunk belongs to
     */
    public World world;
    /**
     * Per column, the height just above the highest block that has a light
     * opacity.
     */
    public int[] heightMap;
    /**
     * Whether any column in updateFlags is still pending
     */
    private boolean needsRecheckGaps;
    /**
     * World time that needsSaving compares against
     */
    public long lastSaveTime;
    /**
     * Lowest value in the heightmap.
     */
    public int lowestHeight;
    /**
     * Set when getLightSubtracted reads a positive sky light value
     */
    public static boolean lightChanged;
    // ========================================================================

    // Blocks #################################################################

    /**
     * Tile entities keyed by their chunk-local block position
     */
    public Map tileEntities;
    /**
     * Array of EntityLists for storing Entities in the Chunk, indexed by their
     * altitude.
     */
    public List[] entityLists;
    // ========================================================================

    // State ##################################################################

    public boolean isTerrainPopulated;
    /**
     * Set together with isTerrainPopulated by setStorageArrays and checkUpdateStatus;
     * checkUpdateStatus clears it again when edge relighting fails or the surrounding area is not
     * loaded, so a later updateLightLater retries.
     */
    public boolean isLightPopulated;
    /**
     * Set on each updateLightLater call; isReadyToSave requires it together with both populated
     * flags.
     */
    public boolean isModified;
    /**
     * Raised by block, metadata, light and height map changes and by markDirty; needsSaving
     * returns it in both of its modes.
     */
    public boolean isDirty;
    /**
     * Set by addEntity and not cleared by any method here; while set, needsSaving can report a
     * save on elapsed world time alone.
     */
    public boolean hasEntities;
    public boolean isQueued;
    public long inhabitedTime;
    /**
     * Round-robin cursor over the 4096 positions checked by enqueueRelight
     */
    private int relightCursor;
    // ========================================================================

    // Access #################################################################

    public Chunk(World world, int i, int j) {
        // Sixteen sections of 16 blocks cover heights 0..255; a section stays null until a non-air
        // block or a light value is stored in it.
        this.storageArrays = new BlockStorage[16];
        this.biomeArray = new byte[256];
        this.precipitationHeightMap = new int[256];
        this.updateFlags = new boolean[256];
        this.tileEntities = new HashMap();
        // Starting at 4096 makes enqueueRelight return at once until resetRelightChecks moves the
        // cursor back to 0.
        this.relightCursor = 4096;

        // One list per 16-block altitude band, matching the sections; addEntity clamps
        // out-of-range heights into the first or last list.
        this.entityLists = new List[16];
        this.world = world;
        this.xPosition = i;
        this.zPosition = j;
        this.heightMap = new int[256];

        for (int comp = 0; comp < this.entityLists.length; ++comp) {
            this.entityLists[comp] = new ArrayList();
        }

        // -999 is the marker getSavedLightIndex uses to compute an entry on first use.
        Arrays.fill(this.precipitationHeightMap, -999);
        // (byte) -1 reads back as 255 after & 255, which getBlockBiome treats as a biome not yet
        // looked up.
        Arrays.fill(this.biomeArray, (byte) -1);
    }

    /**
     * Builds sections from a flat block array whose index is x << 11 | z << 7 | y, which gives 128
     * entries per column and 2048 per x slice; for example, x 1, z 2, y 5 reads entry 2309.
     */
    public Chunk(World world, Block[] blocks, int i, int j) {
        this(world, i, j);
        int numBlocks = blocks.length / 256;
        // Passed to every BlockStorage created here; it is true exactly when the world provider
        // has sky.
        boolean isEmpty = !world.provider.hasNoSky;

        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                for (int y = 0; y < numBlocks; ++y) {
                    Block block = blocks[x << 11 | z << 7 | y];
                    // Null and air-material entries create no section, so a 16-block band holding
                    // only air stays null.
                    if (block != null && block.getMaterial() != Material.air) {
                        // blockId is the section index: y 37 goes to section 2, and blockId << 4
                        // gives that section's base height of 32.
                        int blockId = y >> 4;
                        if (this.storageArrays[blockId] == null) {
                            this.storageArrays[blockId] = new BlockStorage(blockId << 4, isEmpty);
                        }

                        this.storageArrays[blockId].setBlock(x, y & 15, z, block);
                    }
                }
            }
        }
    }

    /**
     * Same layout idea, but the stride comes from numBlocks: offset = x * numBlocks * 16 | z *
     * numBlocks | y. With a power-of-two numBlocks the bits don't overlap, so the OR acts as
     * addition; with numBlocks 256, x 1, z 2, y 5 gives 4613. The metadata byte is read from the
     * same offset as the block.
     */
    public Chunk(World world, Block[] blocks, byte[] meta, int i, int j) {
        this(world, i, j);
        int numBlocks = blocks.length / 256;
        boolean isEmpty = !world.provider.hasNoSky;

        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                for (int y = 0; y < numBlocks; ++y) {
                    int offset = x * numBlocks * 16 | z * numBlocks | y;
                    Block block = blocks[offset];
                    // Only the exact Blocks2.air instance is skipped here, where the other
                    // constructor tests the block's material.
                    if (block != null && block != Blocks2.air) {
                        int blockId = y >> 4;
                        if (this.storageArrays[blockId] == null) {
                            this.storageArrays[blockId] = new BlockStorage(blockId << 4, isEmpty);
                        }

                        this.storageArrays[blockId].setBlock(x, y & 15, z, block);
                        this.storageArrays[blockId].setMetadata(x, y & 15, z, meta[offset]);
                    }
                }
            }
        }
    }

    public boolean isAtLocation(int i, int j) {
        return i == this.xPosition && j == this.zPosition;
    }

    /**
     * The index is z * 16 + x, the same layout used by heightMap, biomeArray and
     * precipitationHeightMap.
     */
    public int getHeightValue(int i, int j) {
        return this.heightMap[j << 4 | i];
    }

    /**
     * Returns the base height of the highest non-null section, or 0 when every section is null;
     * callers add 15 to start scanning at the top row of that section.
     */
    public int getTopFilledSegment() {
        for (int i = this.storageArrays.length - 1; i >= 0; --i) {
            if (this.storageArrays[i] != null) {
                return this.storageArrays[i].getYLocation();
            }
        }

        return 0;
    }

    public BlockStorage[] getBlockStorageArray() {
        return this.storageArrays;
    }

    /**
     * For each column, scans down from the top of the highest section to the first block with
     * nonzero light opacity and stores the height one above it; for example, stone at 40 under air
     * gives 41. A column with no opaque block keeps its old height map entry and does not affect
     * lowestHeight.
     */
    public void generateHeightMap() {
        int topSeg = this.getTopFilledSegment();
        this.lowestHeight = Integer.MAX_VALUE;

        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                // Reset so that getSavedLightIndex recomputes this column's precipitation height.
                this.precipitationHeightMap[x + (z << 4)] = -999;

                int y = topSeg + 16 - 1;
                while (y > 0) {
                    Block block = this.getBlock(x, y - 1, z);
                    if (block.getLightOpacity() == 0) {
                        --y;
                    } else {
                        this.heightMap[z << 4 | x] = y;
                        if (y < this.lowestHeight) {
                            this.lowestHeight = y;
                        }
                        break;
                    }
                }
            }
        }

        this.isDirty = true;
    }

    /**
     * Repeats the height scan of generateHeightMap and then, when the world has sky, fades sky
     * light down every column starting at the top of the highest section.
     */
    public void generateSkylightMap() {
        int topSeg = this.getTopFilledSegment();
        this.lowestHeight = Integer.MAX_VALUE;

        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                this.precipitationHeightMap[x + (z << 4)] = -999;

                int strength;
                for (strength = topSeg + 16 - 1; strength > 0; --strength) {
                    if (this.getBlockLightOpacity(x, strength - 1, z) != 0) {
                        this.heightMap[z << 4 | x] = strength;
                        if (strength < this.lowestHeight) {
                            this.lowestHeight = strength;
                        }
                        break;
                    }
                }

                if (!this.world.provider.hasNoSky) {
                    // Light starts at 15 and each block subtracts its opacity. Once light is below
                    // 15, even transparent blocks cost 1. Example: air keeps 15, leaves of opacity
                    // 1 give 14, and the air below them gives 13, 12 and so on until 0.
                    int light = 15;
                    strength = topSeg + 16 - 1;

                    do {
                        int opacity = this.getBlockLightOpacity(x, strength, z);
                        if (opacity == 0 && light != 15) {
                            opacity = 1;
                        }

                        light -= opacity;
                        // Only positive values are written, and only into sections that exist;
                        // cells below the point where light reaches 0 keep what they held, and
                        // each written cell is marked for a block update.
                        if (light > 0) {
                            BlockStorage storage = this.storageArrays[strength >> 4];
                            if (storage != null) {
                                storage.setSkylight(x, strength & 15, z, light);
                                this.world.markBlockForUpdate((this.xPosition << 4) + x, strength, (this.zPosition << 4) + z);
                            }
                        }

                        --strength;
                    } while (strength > 0 && light > 0);
                }
            }
        }

        this.isDirty = true;
    }

    /**
     * Flags a column for recheckGaps; the index x + z * 16 is the same cell as heightMap's z << 4
     * | x.
     */
    private void markRecheckGap(int i, int j) {
        this.updateFlags[i + j * 16] = true;
        this.needsRecheckGaps = true;
    }

    /**
     * For each flagged column, relights the sky in the column itself over the span between its
     * height and its lowest neighbour's height. It also relights each of the four neighbours over
     * the span between their height and this column's height. With immediate set, it returns after
     * the first flagged column and leaves needsRecheckGaps set, so the remaining flags wait for a
     * later call.
     */
    private void recheckGaps(boolean immediate) {
        this.world.profiler.startSection("recheckGaps");
        // When the world does not report the area around the chunk centre as loaded, nothing runs
        // and every flag stays set.
        if (this.world.isAreaLoaded(this.xPosition * 16 + 8, 0, this.zPosition * 16 + 8, 16)) {
            for (int x = 0; x < 16; ++x) {
                for (int z = 0; z < 16; ++z) {
                    if (this.updateFlags[x + z * 16]) {
                        this.updateFlags[x + z * 16] = false;
                        int topFilled = this.getHeightValue(x, z);
                        int absoluteX = this.xPosition * 16 + x;
                        int absoluteZ = this.zPosition * 16 + z;
                        // Keeps the smallest of the four neighbour heights; neighbours at 70, 64,
                        // 68 and 66 give 64.
                        int smallestAround = this.world.getHeight(absoluteX - 1, absoluteZ);
                        int otherSmall = this.world.getHeight(absoluteX + 1, absoluteZ);
                        int otherOtherSmall = this.world.getHeight(absoluteX, absoluteZ - 1);
                        int otherOtherOtherSmall = this.world.getHeight(absoluteX, absoluteZ + 1);
                        if (otherSmall < smallestAround) {
                            smallestAround = otherSmall;
                        }

                        if (otherOtherSmall < smallestAround) {
                            smallestAround = otherOtherSmall;
                        }

                        if (otherOtherOtherSmall < smallestAround) {
                            smallestAround = otherOtherOtherSmall;
                        }

                        this.updateSkylightNeighbors(absoluteX, absoluteZ, smallestAround);
                        this.updateSkylightNeighbors(absoluteX - 1, absoluteZ, topFilled);
                        this.updateSkylightNeighbors(absoluteX + 1, absoluteZ, topFilled);
                        this.updateSkylightNeighbors(absoluteX, absoluteZ - 1, topFilled);
                        this.updateSkylightNeighbors(absoluteX, absoluteZ + 1, topFilled);
                        if (immediate) {
                            // The profiler section is closed before the early return so start and
                            // end calls stay paired.
                            this.world.profiler.endSection();
                            return;
                        }
                    }
                }
            }

            this.needsRecheckGaps = false;
        }

        this.world.profiler.endSection();
    }

    /**
     * Relights the sky in world column (i, j) over the span between its world height and k,
     * including the higher of the two; equal heights do nothing. Example: height 70 and k 64
     * relight levels 64 to 70.
     */
    private void updateSkylightNeighbors(int i, int j, int k) {
        int topFilled = this.world.getHeight(i, j);
        if (topFilled > k) {
            this.propagateSkylightLevels(i, j, k, topFilled + 1);
        } else if (topFilled < k) {
            this.propagateSkylightLevels(i, j, topFilled, k + 1);
        }

    }

    /**
     * Asks the world to recompute sky light at each height in [k, l) of one world column. It does
     * this only when l exceeds k and the area is loaded, and it marks this chunk dirty even when
     * the column lies in a neighbouring chunk.
     */
    private void propagateSkylightLevels(int i, int j, int k, int l) {
        if (l > k && this.world.isAreaLoaded(i, 0, j, 16)) {
            for (int k1 = k; k1 < l; ++k1) {
                this.world.updateLightByType(LightType.Sky, i, k1, j);
            }

            this.isDirty = true;
        }
    }

    /**
     * Recomputes the height of local column (i, k) after a change that may place its top at j,
     * rewrites that column's sky light, and then queues the changed span for world relighting in
     * the column and its four neighbours.
     */
    private void relightSkylightColumn(int i, int j, int k) {
        // The & 255 keeps the stored height within 0..255 before comparing.
        int oldHeight = this.heightMap[k << 4 | i] & 255;
        int newHeight = oldHeight;
        // Starts from the higher of the old height and j, then walks down past transparent blocks.
        // Example: old height 64 and stone placed at 70, called with j 71, stops at 71 because the
        // block at 70 is opaque.
        if (j > oldHeight) {
            newHeight = j;
        }

        while (newHeight > 0 && this.getBlockLightOpacity(i, newHeight - 1, k) == 0) {
            --newHeight;
        }

        if (newHeight != oldHeight) {
            this.world.markBlocksDirtyVertical(i + this.xPosition * 16, k + this.zPosition * 16, newHeight, oldHeight);
            this.heightMap[k << 4 | i] = newHeight;
            int absX = this.xPosition * 16 + i;
            int absZ = this.zPosition * 16 + k;
            int opacity;
            if (!this.world.provider.hasNoSky) {
                BlockStorage storage;
                // If the column got lower, the uncovered span [newHeight, oldHeight) gets full sky
                // light 15. If it got higher, the newly covered span [oldHeight, newHeight) gets
                // 0. Missing sections are skipped in both cases.
                if (newHeight < oldHeight) {
                    for (opacity = newHeight; opacity < oldHeight; ++opacity) {
                        storage = this.storageArrays[opacity >> 4];
                        if (storage != null) {
                            storage.setSkylight(i, opacity & 15, k, 15);
                            this.world.markBlockForUpdate((this.xPosition << 4) + i, opacity, (this.zPosition << 4) + k);
                        }
                    }
                } else {
                    for (opacity = oldHeight; opacity < newHeight; ++opacity) {
                        storage = this.storageArrays[opacity >> 4];
                        if (storage != null) {
                            storage.setSkylight(i, opacity & 15, k, 0);
                            this.world.markBlockForUpdate((this.xPosition << 4) + i, opacity, (this.zPosition << 4) + k);
                        }
                    }
                }

                // opacity is reused here as a light level. From 15, each block below the new
                // height costs its opacity, at least 1, and the level is floored at 0 and written
                // until it reaches 0; for example, under one opaque block of opacity 3 the cells
                // read 12, 11, 10 and so on.
                opacity = 15;

                while (newHeight > 0 && opacity > 0) {
                    --newHeight;
                    int blockOpacity = this.getBlockLightOpacity(i, newHeight, k);
                    if (blockOpacity == 0) {
                        blockOpacity = 1;
                    }

                    opacity -= blockOpacity;
                    if (opacity < 0) {
                        opacity = 0;
                    }

                    BlockStorage section = this.storageArrays[newHeight >> 4];
                    if (section != null) {
                        section.setSkylight(i, newHeight & 15, k, opacity);
                    }
                }
            }

            // opacity now holds the new height. low and hi order it against the old height, so the
            // changed span is relit whether the column rose or fell.
            opacity = this.heightMap[k << 4 | i];
            int low = oldHeight;
            int hi = opacity;
            if (opacity < oldHeight) {
                low = opacity;
                hi = oldHeight;
            }

            // lowestHeight is only ever lowered here; a rising column leaves it where it was.
            if (opacity < this.lowestHeight) {
                this.lowestHeight = opacity;
            }

            if (!this.world.provider.hasNoSky) {
                this.propagateSkylightLevels(absX - 1, absZ, low, hi);
                this.propagateSkylightLevels(absX + 1, absZ, low, hi);
                this.propagateSkylightLevels(absX, absZ - 1, low, hi);
                this.propagateSkylightLevels(absX, absZ + 1, low, hi);
                this.propagateSkylightLevels(absX, absZ, low, hi);
            }

            this.isDirty = true;
        }
    }

    public int getBlockLightOpacity(int i, int j, int k) {
        return this.getBlock(i, j, k).getLightOpacity();
    }

    /**
     * Heights above the sections and cells in a null section read as air. Any failure from the
     * section is rethrown as a ReportedException whose crash report records this chunk's location.
     */
    public Block getBlock(int i, int j, int k) {
        Block block = Blocks2.air;
        if (j >> 4 < this.storageArrays.length) {
            BlockStorage storage = this.storageArrays[j >> 4];
            if (storage != null) {
                try {
                    block = storage.getBlock(i, j & 15, k);
                } catch (Throwable throwable) {
                    CrashReport fontRenderer = CrashReport.makeCrashReport(throwable, "Getting block");
                    CrashReportCategory crashreportcategory = fontRenderer.makeCategory("Block being got");
                    crashreportcategory.addCrashSectionCallable("Location", new ChunkLocation(this));
                    throw new ReportedException(fontRenderer);
                }
            }
        }

        return block;
    }

    /**
     * Returns the metadata nibble stored for the block, or 0 above the sections or in a null
     * section.
     */
    public int getSavedLightValue(int i, int j, int k) {
        if (j >> 4 >= this.storageArrays.length) {
            return 0;
        } else {
            BlockStorage storage = this.storageArrays[j >> 4];
            return storage != null ? storage.getMetadata(i, j & 15, k) : 0;
        }
    }

    /**
     * Places block with metadata m at local (i, j, k). It returns true only when the section ends
     * up holding that block. It returns false when nothing changes, when air is written into a
     * missing section, or when the stored block differs after the write.
     */
    public boolean setBlockWithLight(int i, int j, int k, Block block, int m) {
        int z = k << 4 | i;
        // A change at or above one below the cached precipitation height invalidates that column's
        // cache entry.
        if (j >= this.precipitationHeightMap[z] - 1) {
            this.precipitationHeightMap[z] = -999;
        }

        // The height before the change; the relight branches below compare against it.
        int height = this.heightMap[z];
        Block oldBlock = this.getBlock(i, j, k);
        int oldMeta = this.getSavedLightValue(i, j, k);
        if (oldBlock == block && oldMeta == m) {
            return false;
        } else {
            BlockStorage storage = this.storageArrays[j >> 4];
            boolean lightOrHeightChanged = false;
            // lightOrHeightChanged becomes true only when a section must be created at or above
            // the old height, and it later triggers a full generateSkylightMap instead of a column
            // relight.
            if (storage == null) {
                if (block == Blocks2.air) {
                    return false;
                }

                storage = this.storageArrays[j >> 4] = new BlockStorage(j >> 4 << 4, !this.world.provider.hasNoSky);
                lightOrHeightChanged = j >= height;
            }

            int trueX = this.xPosition * 16 + i;
            int trueZ = this.zPosition * 16 + k;
            // On the server, the old block is told before and after the storage is overwritten. On
            // a remote world, only the tile entity is removed, and only when a NeighborNotifier is
            // replaced by a different block.
            if (!this.world.isRemote) {
                oldBlock.onBlockPreDestroy(this.world, trueX, j, trueZ, oldMeta);
            }

            storage.setBlock(i, j & 15, k, block);
            if (!this.world.isRemote) {
                oldBlock.breakBlock(this.world, trueX, j, trueZ, oldBlock, oldMeta);
            } else if (oldBlock instanceof NeighborNotifier && oldBlock != block) {
                this.world.removeTileEntity(trueX, j, trueZ);
            }

            // Re-read after the callbacks; if the cell no longer holds the requested block,
            // metadata and lighting are left alone.
            if (storage.getBlock(i, j & 15, k) != block) {
                return false;
            } else {
                storage.setMetadata(i, j & 15, k, m);
                if (lightOrHeightChanged) {
                    this.generateSkylightMap();
                } else {
                    int newOpacity = block.getLightOpacity();
                    int oldOpacity = oldBlock.getLightOpacity();
                    // An opaque block at or above the old height raises the column, so it is
                    // rescanned from j + 1. A transparent block right under the height (j ==
                    // height - 1) may lower it, so it is rescanned from j.
                    if (newOpacity > 0) {
                        if (j >= height) {
                            this.relightSkylightColumn(i, j + 1, k);
                        }
                    } else if (j == height - 1) {
                        this.relightSkylightColumn(i, j, k);
                    }

                    // A gap recheck is flagged when opacity changed and either it dropped or the
                    // cell currently holds any sky or block light.
                    if (newOpacity != oldOpacity && (newOpacity < oldOpacity || this.getLightFor(LightType.Sky, i, j, k) > 0 || this.getLightFor(LightType.Block, i, j, k) > 0)) {
                        this.markRecheckGap(i, k);
                    }
                }

                TileEntity tileEntity;
                // Tile entity caches are cleared for both the old and the new block. A
                // NeighborNotifier block with no tile entity gets one created from metadata m and
                // registered with the world at world coordinates.
                if (oldBlock instanceof NeighborNotifier) {
                    tileEntity = this.getTileEntity(i, j, k);
                    if (tileEntity != null) {
                        tileEntity.clearCache();
                    }
                }

                if (!this.world.isRemote) {
                    block.onBlockAdded(this.world, trueX, j, trueZ);
                }

                if (block instanceof NeighborNotifier) {
                    tileEntity = this.getTileEntity(i, j, k);
                    if (tileEntity == null) {
                        tileEntity = ((NeighborNotifier) block).createTileEntity(this.world, m);
                        this.world.setTileEntity(trueX, j, trueZ, tileEntity);
                    }

                    if (tileEntity != null) {
                        tileEntity.clearCache();
                    }
                }

                this.isDirty = true;
                return true;
            }
        }
    }

    /**
     * Changes metadata only, without any lighting work. It returns false when the section is
     * missing or the value is unchanged. A NeighborNotifier's tile entity has its cache cleared
     * and cachedBlockData set to m.
     */
    public boolean setBlockMetaWithLight(int i, int j, int k, int m) {
        BlockStorage storage = this.storageArrays[j >> 4];
        if (storage == null) {
            return false;
        } else {
            int oldMeta = storage.getMetadata(i, j & 15, k);
            if (oldMeta == m) {
                return false;
            } else {
                this.isDirty = true;
                storage.setMetadata(i, j & 15, k, m);
                if (storage.getBlock(i, j & 15, k) instanceof NeighborNotifier) {
                    TileEntity tileEntity = this.getTileEntity(i, j, k);
                    if (tileEntity != null) {
                        tileEntity.clearCache();
                        tileEntity.cachedBlockData = m;
                    }
                }

                return true;
            }
        }
    }

    /**
     * With a missing section, the result is the type's defaultLight for cells at or above the
     * column height (isBelowHeightMap tests j >= height), else 0. With a section, sky light comes
     * from storage (0 without sky), block light comes from storage, and any other type gives its
     * defaultLight.
     */
    public int getLightFor(LightType type, int i, int j, int k) {
        BlockStorage storage = this.storageArrays[j >> 4];
        return storage == null ? (this.isBelowHeightMap(i, j, k) ? type.defaultLight : 0) : (type == LightType.Sky ? (this.world.provider.hasNoSky ? 0 : storage.getSkylight(i, j & 15, k)) : (type == LightType.Block ? storage.getBlocklight(i, j & 15, k) : type.defaultLight));
    }

    /**
     * Creating a missing section runs generateSkylightMap before l is stored. Sky writes are
     * dropped in a world without sky, and types other than Sky and Block are ignored, though the
     * chunk is still marked dirty.
     */
    public void setLightFor(LightType type, int i, int j, int k, int l) {
        BlockStorage storage = this.storageArrays[j >> 4];
        if (storage == null) {
            storage = this.storageArrays[j >> 4] = new BlockStorage(j >> 4 << 4, !this.world.provider.hasNoSky);
            this.generateSkylightMap();
        }

        this.isDirty = true;
        if (type == LightType.Sky) {
            if (!this.world.provider.hasNoSky) {
                storage.setSkylight(i, j & 15, k, l);
            }
        } else if (type == LightType.Block) {
            storage.setBlocklight(i, j & 15, k, l);
        }

    }

    /**
     * Returns sky light reduced by l, or block light if that is higher; sky 15, l 11 and block 7
     * give 7. Without a section, it returns Sky's defaultLight minus l when the world has sky and
     * l is smaller, else 0.
     */
    public int getLightSubtracted(int i, int j, int k, int l) {
        BlockStorage storage = this.storageArrays[j >> 4];
        if (storage != null) {
            int light = this.world.provider.hasNoSky ? 0 : storage.getSkylight(i, j & 15, k);
            if (light > 0) {
                lightChanged = true;
            }

            // Only sky light is reduced; block light is compared afterwards unchanged, and
            // lightChanged is set from the value read before the subtraction.
            light -= l;
            int blockLight = storage.getBlocklight(i, j & 15, k);
            if (blockLight > light) {
                light = blockLight;
            }

            return light;
        } else {
            return !this.world.provider.hasNoSky && l < LightType.Sky.defaultLight ? LightType.Sky.defaultLight - l : 0;
        }
    }

    /**
     * Files the entity under altitude band floor(posY / 16), clamped to the list range, so posY
     * 70.5 goes to list 4 and posY -3 to list 0, and records the chunk and band on the entity. A
     * position outside this chunk is only logged with a stack dump; the entity is still added.
     */
    public void addEntity(Entity2 entity) {
        this.hasEntities = true;
        int chunkX = MathHelper.floor(entity.posX / 16.0D);
        int chunkZ = MathHelper.floor(entity.posZ / 16.0D);
        if (chunkX != this.xPosition || chunkZ != this.zPosition) {
            logger.warn("Wrong location! " + entity + " (at " + chunkX + ", " + chunkZ + " instead of " + this.xPosition + ", " + this.zPosition + ")");
            Thread.dumpStack();
        }

        int chunkY = MathHelper.floor(entity.posY / 16.0D);
        if (chunkY < 0) {
            chunkY = 0;
        }

        if (chunkY >= this.entityLists.length) {
            chunkY = this.entityLists.length - 1;
        }

        entity.addedToChunk = true;
        entity.chunkX = this.xPosition;
        entity.chunkY = chunkY;
        entity.chunkZ = this.zPosition;
        this.entityLists[chunkY].add(entity);
    }

    /**
     * Uses the band stored on the entity by addEntity rather than its current posY, so it looks in
     * the list the entity was filed in.
     */
    public void removeEntityFromChunk(Entity2 entity) {
        this.removeEntity(entity, entity.chunkY);
    }

    public void removeEntity(Entity2 entity, int i) {
        if (i < 0) {
            i = 0;
        }

        if (i >= this.entityLists.length) {
            i = this.entityLists.length - 1;
        }

        this.entityLists[i].remove(entity);
    }

    public boolean isBelowHeightMap(int i, int j, int k) {
        return j >= this.heightMap[k << 4 | i];
    }

    /**
     * Looks up by local position. If nothing is stored and the block reports hasTileEntity, it
     * creates one from the block with the cell's metadata and registers it with the world at world
     * coordinates. An entry marked removed is dropped from the map and null is returned.
     */
    public TileEntity getTileEntity(int i, int j, int k) {
        BlockPos pos = new BlockPos(i, j, k);
        TileEntity tileEntity = (TileEntity) this.tileEntities.get(pos);
        if (tileEntity == null) {
            Block block = this.getBlock(i, j, k);
            if (!block.hasTileEntity()) {
                return null;
            }

            // The cast assumes every block with hasTileEntity true is a NeighborNotifier; any
            // other block throws a ClassCastException here.
            tileEntity = ((NeighborNotifier) block).createTileEntity(this.world, this.getSavedLightValue(i, j, k));
            this.world.setTileEntity(this.xPosition * 16 + i, j, this.zPosition * 16 + k, tileEntity);
        }

        if (tileEntity != null && tileEntity.isRemoved()) {
            this.tileEntities.remove(pos);
            return null;
        } else {
            return tileEntity;
        }
    }

    /**
     * Converts the tile entity's world coordinates to local ones before storing. While isUnloaded
     * is set, it also appends the tile entity to the world's loaded list.
     */
    public void addTileEntity(TileEntity tileEntity) {
        int i = tileEntity.posX - this.xPosition * 16;
        int j = tileEntity.posY;
        int k = tileEntity.posZ - this.zPosition * 16;
        this.addTileEntity(i, j, k, tileEntity);
        if (this.isUnloaded) {
            this.world.loadedTileEntityList.add(tileEntity);
        }

    }

    /**
     * Always sets the tile entity's world and world coordinates, but stores it only when the block
     * at that spot is a NeighborNotifier. An entry it replaces is marked removed, and the new one
     * is unmarked.
     */
    public void addTileEntity(int i, int j, int k, TileEntity tileEntity) {
        BlockPos pos = new BlockPos(i, j, k);
        tileEntity.setWorld(this.world);
        tileEntity.posX = this.xPosition * 16 + i;
        tileEntity.posY = j;
        tileEntity.posZ = this.zPosition * 16 + k;
        if (this.getBlock(i, j, k) instanceof NeighborNotifier) {
            if (this.tileEntities.containsKey(pos)) {
                ((TileEntity) this.tileEntities.get(pos)).markRemoved();
            }

            tileEntity.unmarkRemoved();
            this.tileEntities.put(pos, tileEntity);
        }
    }

    /**
     * Acts only while isUnloaded is set; the entry taken out of the map is marked removed.
     */
    public void removeTileEntity(int i, int j, int k) {
        BlockPos pos = new BlockPos(i, j, k);
        if (this.isUnloaded) {
            TileEntity tileEntity = (TileEntity) this.tileEntities.remove(pos);
            if (tileEntity != null) {
                tileEntity.markRemoved();
            }
        }

    }

    public void onChunkUnload() {
        // Cleared first, so tile entities added from now on stay out of the world list; the ones
        // held are dropped from it.
        this.isUnloaded = false;
        // Tile entities stay in this chunk's map; the world only gets each of them queued for
        // removal.
        for (Object tileEntity : this.tileEntities.values()) this.world.markTileEntityForRemoval((TileEntity) tileEntity);

        for (int i = 0; i < this.entityLists.length; ++i) {
            Iterator iterator = this.entityLists[i].iterator();

            while (iterator.hasNext()) {
                Entity2 entity = (Entity2) iterator.next();
                entity.onChunkUnload();
            }

            // Each list is passed to the world after its entities were told of the unload; the
            // lists themselves are not emptied here.
            this.world.unloadEntities(this.entityLists[i]);
        }

    }

    /**
     * Sets isUnloaded before registering tile entities with the world, then passes every entity
     * list to the world.
     */
    public void onChunkLoad() {
        this.isUnloaded = true;
        Iterator i = this.tileEntities.values().iterator();

        while (i.hasNext()) {
            TileEntity tileEntity = (TileEntity) i.next();
            this.world.addTileEntity(tileEntity);
        }

        for (int index = 0; index < this.entityLists.length; ++index) {
            this.world.addLoadedEntities(this.entityLists[index]);
        }

    }

    public void markDirty() {
        this.isDirty = true;
    }

    /**
     * Scans the altitude bands from floor((minY - 2) / 16) to floor((maxY + 2) / 16), clamped to
     * the list range; the 2-block margin also catches entities filed in a neighbouring band.
     * Example: minY 30 and maxY 33 scan bands 1 and 2.
     */
    public void getEntitiesWithinAABBForEntity(Entity2 entityToExclude, AxisAlignedBB boundingBox, List list, Predicate2 filter) {
        int minChunkY = MathHelper.floor((boundingBox.minY - 2.0D) / 16.0D);
        int maxChunkY = MathHelper.floor((boundingBox.maxY + 2.0D) / 16.0D);
        minChunkY = MathHelper.clamp(minChunkY, 0, this.entityLists.length - 1);
        maxChunkY = MathHelper.clamp(maxChunkY, 0, this.entityLists.length - 1);

        for (int i = minChunkY; i <= maxChunkY; ++i) {
            List subList = this.entityLists[i];

            for (int j = 0; j < subList.size(); ++j) {
                Entity2 entity = (Entity2) subList.get(j);
                if (entity != entityToExclude && entity.boundingBox.intersectsWith(boundingBox) && (filter == null || filter.test(entity))) {
                    list.add(entity);
                    // Parts are tested with the same exclusion, box and filter rules, but only
                    // when their parent entity matched.
                    Entity2[] parts = entity.getParts();
                    if (parts != null) {
                        for (int k = 0; k < parts.length; ++k) {
                            entity = parts[k];
                            if (entity != entityToExclude && entity.boundingBox.intersectsWith(boundingBox) && (filter == null || filter.test(entity))) {
                                list.add(entity);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Uses the same band range as getEntitiesWithinAABBForEntity and matches by class
     * assignability, so subclasses of entityClass are included; entity parts are not examined.
     */
    public void getEntitiesOfTypeWithinAABB(Class entityClass, AxisAlignedBB boundingBox, List list, Predicate2 filter) {
        int minChunkY = MathHelper.floor((boundingBox.minY - 2.0D) / 16.0D);
        int maxChunkY = MathHelper.floor((boundingBox.maxY + 2.0D) / 16.0D);
        minChunkY = MathHelper.clamp(minChunkY, 0, this.entityLists.length - 1);
        maxChunkY = MathHelper.clamp(maxChunkY, 0, this.entityLists.length - 1);

        for (int i = minChunkY; i <= maxChunkY; ++i) {
            List subList = this.entityLists[i];

            for (int j = 0; j < subList.size(); ++j) {
                Entity2 entity = (Entity2) subList.get(j);
                if (entityClass.isAssignableFrom(entity.getClass()) && entity.boundingBox.intersectsWith(boundingBox) && (filter == null || filter.test(entity))) {
                    list.add(entity);
                }
            }
        }

    }

    /**
     * With immediateSave, returns true when entities exist and world time differs from
     * lastSaveTime, or when the chunk is dirty. Otherwise returns true once entities exist and 600
     * time units have passed, or when dirty. Example: lastSaveTime 1000 passes the time check from
     * 1600 on.
     */
    public boolean needsSaving(boolean immediateSave) {
        if (immediateSave) {
            if (this.hasEntities && this.world.getWorldTime() != this.lastSaveTime || this.isDirty) {
                return true;
            }
        } else if (this.hasEntities && this.world.getWorldTime() >= this.lastSaveTime + 600L) {
            return true;
        }

        return this.isDirty;
    }

    /**
     * The seed mixes the world seed with products of the chunk position, and the whole sum is
     * XORed with seed because + binds tighter than ^. The same world, chunk and seed therefore
     * always give the same sequence.
     */
    public Random getRandomWithSeed(long seed) {
        return new Random(this.world.getSeed() + (long) (this.xPosition * this.xPosition * 4987142) + (long) (this.xPosition * 5947611) + (long) (this.zPosition * this.zPosition) * 4392871L + (long) (this.zPosition * 389711) ^ seed);
    }

    public boolean isEmpty() {
        return false;
    }

    /**
     * Populates terrain for four chunks through chunkProvider: this one, (chunkX - 1, chunkZ),
     * (chunkX, chunkZ - 1) and (chunkX - 1, chunkZ - 1). Each is populated when it is not yet
     * populated and the chunks its check lists exist; for this chunk those are (x + 1, z + 1), (x,
     * z + 1) and (x + 1, z).
     */
    public void checkLightAround(ChunkProvider chunkProvider, ChunkProvider provider, int chunkX, int chunkZ) {
        if (!this.isTerrainPopulated && chunkProvider.chunkExists(chunkX + 1, chunkZ + 1) && chunkProvider.chunkExists(chunkX, chunkZ + 1) && chunkProvider.chunkExists(chunkX + 1, chunkZ)) {
            chunkProvider.populate(provider, chunkX, chunkZ);
        }

        if (chunkProvider.chunkExists(chunkX - 1, chunkZ) && !chunkProvider.getChunk(chunkX - 1, chunkZ).isTerrainPopulated && chunkProvider.chunkExists(chunkX - 1, chunkZ + 1) && chunkProvider.chunkExists(chunkX, chunkZ + 1) && chunkProvider.chunkExists(chunkX - 1, chunkZ + 1)) {
            chunkProvider.populate(provider, chunkX - 1, chunkZ);
        }

        if (chunkProvider.chunkExists(chunkX, chunkZ - 1) && !chunkProvider.getChunk(chunkX, chunkZ - 1).isTerrainPopulated && chunkProvider.chunkExists(chunkX + 1, chunkZ - 1) && chunkProvider.chunkExists(chunkX + 1, chunkZ - 1) && chunkProvider.chunkExists(chunkX + 1, chunkZ)) {
            chunkProvider.populate(provider, chunkX, chunkZ - 1);
        }

        if (chunkProvider.chunkExists(chunkX - 1, chunkZ - 1) && !chunkProvider.getChunk(chunkX - 1, chunkZ - 1).isTerrainPopulated && chunkProvider.chunkExists(chunkX, chunkZ - 1) && chunkProvider.chunkExists(chunkX - 1, chunkZ)) {
            chunkProvider.populate(provider, chunkX - 1, chunkZ - 1);
        }

    }

    /**
     * Gap rechecks run only when immediate is false and the world has sky; on a remote world
     * recheckGaps handles one flagged column per call. The chunk is then marked modified, and
     * checkUpdateStatus runs for populated terrain that is not yet lit.
     */
    public void updateLightLater(boolean immediate) {
        if (this.needsRecheckGaps && !this.world.provider.hasNoSky && !immediate) {
            this.recheckGaps(this.world.isRemote);
        }

        this.isModified = true;
        if (!this.isLightPopulated && this.isTerrainPopulated) {
            this.checkUpdateStatus();
        }

    }

    public boolean isReadyToSave() {
        return this.isModified && this.isTerrainPopulated && this.isLightPopulated;
    }

    public ChunkPos getChunkCoordIntPair() {
        return new ChunkPos(this.xPosition, this.zPosition);
    }

    /**
     * Returns true when each section touched by heights min..max is null or empty. min and max are
     * clamped to 0..255, and the loop steps by 16, so min 0 and max 40 test sections 0, 1 and 2.
     */
    public boolean canLoadAll(int min, int max) {
        if (min < 0) {
            min = 0;
        }

        if (max >= 256) {
            max = 255;
        }

        for (int i = min; i <= max; i += 16) {
            BlockStorage storage = this.storageArrays[i >> 4];
            if (storage != null && !storage.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Replaces the section array itself, so the length of the new array governs every later loop
     * over sections.
     */
    public void setStorageArrays(BlockStorage[] storageArray) {
        this.storageArrays = storageArray;
    }

    public void setBiomeArray(byte[] blockBiomeArray) {
        this.biomeArray = blockBiomeArray;
    }

    /**
     * Unpacks a buffer in a fixed order: block id bytes for each section whose bit is set in
     * blockCount, then their metadata, then block light, then sky light when the world has sky.
     * After that come the sky light arrays for sections set in skyCount, and biomes last when init
     * is set. Bit n selects section n, so blockCount 0b101 means sections 0 and 2, and offset
     * advances by each array's length.
     */
    public void setStorageArrays(byte[] blockData, int blockCount, int skyCount, boolean init) {
        int offset = 0;
        boolean shouldInit = !this.world.provider.hasNoSky;

        int hasSky;
        byte[] tempBlockLsb;
        for (hasSky = 0; hasSky < this.storageArrays.length; ++hasSky) {
            if ((blockCount & 1 << hasSky) != 0) {
                if (this.storageArrays[hasSky] == null) {
                    this.storageArrays[hasSky] = new BlockStorage(hasSky << 4, shouldInit);
                }

                tempBlockLsb = this.storageArrays[hasSky].getBlockLSBArray();
                System.arraycopy(blockData, offset, tempBlockLsb, 0, tempBlockLsb.length);
                offset += tempBlockLsb.length;
            } else if (init && this.storageArrays[hasSky] != null) {
                this.storageArrays[hasSky] = null;
            }
        }

        NibbleArray nibbles;
        for (hasSky = 0; hasSky < this.storageArrays.length; ++hasSky) {
            if ((blockCount & 1 << hasSky) != 0 && this.storageArrays[hasSky] != null) {
                nibbles = this.storageArrays[hasSky].getMetadataArray();
                System.arraycopy(blockData, offset, nibbles.data, 0, nibbles.data.length);
                offset += nibbles.data.length;
            }
        }

        for (hasSky = 0; hasSky < this.storageArrays.length; ++hasSky) {
            if ((blockCount & 1 << hasSky) != 0 && this.storageArrays[hasSky] != null) {
                nibbles = this.storageArrays[hasSky].getBlocklightArray();
                System.arraycopy(blockData, offset, nibbles.data, 0, nibbles.data.length);
                offset += nibbles.data.length;
            }
        }

        if (shouldInit) {
            for (hasSky = 0; hasSky < this.storageArrays.length; ++hasSky) {
                if ((blockCount & 1 << hasSky) != 0 && this.storageArrays[hasSky] != null) {
                    nibbles = this.storageArrays[hasSky].getSkylightArray();
                    System.arraycopy(blockData, offset, nibbles.data, 0, nibbles.data.length);
                    offset += nibbles.data.length;
                }
            }
        }

        for (hasSky = 0; hasSky < this.storageArrays.length; ++hasSky) {
            if ((skyCount & 1 << hasSky) != 0) {
                if (this.storageArrays[hasSky] == null) {
                    // A skyCount section that does not exist still consumes 2048 bytes, which
                    // keeps the following offsets aligned.
                    offset += 2048;
                } else {
                    nibbles = this.storageArrays[hasSky].getSkylightArrayOrNull();
                    if (nibbles == null) {
                        nibbles = this.storageArrays[hasSky].createSkylightArray();
                    }

                    System.arraycopy(blockData, offset, nibbles.data, 0, nibbles.data.length);
                    offset += nibbles.data.length;
                }
            } else if (init && this.storageArrays[hasSky] != null && this.storageArrays[hasSky].getSkylightArrayOrNull() != null) {
                this.storageArrays[hasSky].clearSkylightArray();
            }
        }

        if (init) {
            System.arraycopy(blockData, offset, this.biomeArray, 0, this.biomeArray.length);
            offset += this.biomeArray.length;
        }

        // Only sections that received block data are passed to removeInvalidBlocks.
        for (hasSky = 0; hasSky < this.storageArrays.length; ++hasSky) {
            if (this.storageArrays[hasSky] != null && (blockCount & 1 << hasSky) != 0) {
                this.storageArrays[hasSky].removeInvalidBlocks();
            }
        }

        // After unpacking, the chunk counts as populated and lit, the height map is rebuilt from
        // the new blocks, and every tile entity's cache is cleared.
        this.isLightPopulated = true;
        this.isTerrainPopulated = true;
        this.generateHeightMap();
        Iterator it = this.tileEntities.values().iterator();

        while (it.hasNext()) {
            TileEntity tileEntity = (TileEntity) it.next();
            tileEntity.clearCache();
        }

    }

    /**
     * A stored 255 marks an unknown column: the provider is asked at the world position, and the
     * returned id is cached unless the provider returns null.
     */
    public Biome getBlockBiome(int x, int z, BiomeProvider provider) {
        int idx = z << 4 | x;
        int biomePos = this.biomeArray[idx] & 255;
        if (biomePos == 255) {
            Biome biome = provider.getBiomeGenAt((this.xPosition << 4) + x, (this.zPosition << 4) + z);
            if (biome != null) {
                biomePos = biome.biomeId;
                this.biomeArray[idx] = (byte) (biomePos & 255);
            }
        }

        // An id with no registered biome, including a 255 left by a null answer, yields
        // Biome.plains.
        return Biome.getBiomeById(biomePos) == null ? Biome.plains : Biome.getBiomeById(biomePos);
    }

    public byte[] getBiomeArray() {
        return this.biomeArray;
    }

    /**
     * Restarts enqueueRelight's pass over all 4096 positions.
     */
    public void resetRelightChecks() {
        this.relightCursor = 0;
    }

    /**
     * Advances at most 8 cursor positions per call and stops at 4096. Cursor c decodes as section
     * x = c % 16, local x z = c / 16 % 16 and local z y = c / 256, so c 273 gives section 1, local
     * x 1 and local z 1.
     */
    public void enqueueRelight() {
        for (int i = 0; i < 8; ++i) {
            if (this.relightCursor >= 4096) {
                return;
            }

            int x = this.relightCursor % 16;
            int z = this.relightCursor / 16 % 16;
            int y = this.relightCursor / 256;
            ++this.relightCursor;
            int trueX = (this.xPosition << 4) + z;
            int trueZ = (this.zPosition << 4) + y;

            for (int k = 0; k < 16; ++k) {
                int trueY = (x << 4) + k;
                // A cell qualifies when it is air inside an existing section, or when it lies on a
                // face of the 16-cube of a missing section.
                if (this.storageArrays[x] == null && (k == 0 || k == 15 || z == 0 || z == 15 || y == 0 || y == 15) || this.storageArrays[x] != null && this.storageArrays[x].getBlock(z, k, y).getMaterial() == Material.air) {
                    // Neighbours that emit light are recomputed first, and the cell itself is
                    // recomputed last.
                    if (this.world.getBlock(trueX, trueY - 1, trueZ).getLightValue() > 0) {
                        this.world.updateAllLightTypes(trueX, trueY - 1, trueZ);
                    }

                    if (this.world.getBlock(trueX, trueY + 1, trueZ).getLightValue() > 0) {
                        this.world.updateAllLightTypes(trueX, trueY + 1, trueZ);
                    }

                    if (this.world.getBlock(trueX - 1, trueY, trueZ).getLightValue() > 0) {
                        this.world.updateAllLightTypes(trueX - 1, trueY, trueZ);
                    }

                    if (this.world.getBlock(trueX + 1, trueY, trueZ).getLightValue() > 0) {
                        this.world.updateAllLightTypes(trueX + 1, trueY, trueZ);
                    }

                    if (this.world.getBlock(trueX, trueY, trueZ - 1).getLightValue() > 0) {
                        this.world.updateAllLightTypes(trueX, trueY, trueZ - 1);
                    }

                    if (this.world.getBlock(trueX, trueY, trueZ + 1).getLightValue() > 0) {
                        this.world.updateAllLightTypes(trueX, trueY, trueZ + 1);
                    }

                    this.world.updateAllLightTypes(trueX, trueY, trueZ);
                }
            }
        }

    }

    /**
     * Marks terrain populated. With sky and a loaded surrounding area, it runs relightEdge on
     * every column and clears isLightPopulated when one fails; without a loaded area it clears the
     * flag directly, so updateLightLater retries later. On success, each of the four neighbouring
     * chunks relights the side that faces this chunk.
     */
    public void checkUpdateStatus() {
        this.isTerrainPopulated = true;
        this.isLightPopulated = true;
        if (!this.world.provider.hasNoSky) {
            if (this.world.isAreaLoaded(this.xPosition * 16 - 1, 0, this.zPosition * 16 - 1, this.xPosition * 16 + 1, 63, this.zPosition * 16 + 1)) {
                for (int i = 0; i < 16; ++i) {
                    for (int j = 0; j < 16; ++j) {
                        if (!this.relightEdge(i, j)) {
                            this.isLightPopulated = false;
                            break;
                        }
                    }
                }

                if (this.isLightPopulated) {
                    // neighbouring chunks are looked up by block coordinates
                    Chunk chunk = this.world.getChunkFromBlockCoords(this.xPosition * 16 - 1, this.zPosition * 16);
                    // The side codes tell each neighbour which of its own edges touches this
                    // chunk; see relightCheckSides.
                    chunk.relightCheckSides(3);
                    chunk = this.world.getChunkFromBlockCoords(this.xPosition * 16 + 16, this.zPosition * 16);
                    chunk.relightCheckSides(1);
                    chunk = this.world.getChunkFromBlockCoords(this.xPosition * 16, this.zPosition * 16 - 1);
                    chunk.relightCheckSides(0);
                    chunk = this.world.getChunkFromBlockCoords(this.xPosition * 16, this.zPosition * 16 + 16);
                    chunk.relightCheckSides(2);
                }
            } else {
                this.isLightPopulated = false;
            }
        }

    }

    /**
     * Relights one edge of this chunk: 3 gives column x 15, 1 gives x 0, 0 gives z 15 and 2 gives
     * z 0. Chunks without populated terrain, and any other code, do nothing.
     */
    private void relightCheckSides(int side) {
        if (this.isTerrainPopulated) {
            int i;
            if (side == 3) {
                for (i = 0; i < 16; ++i) {
                    this.relightEdge(15, i);
                }
            } else if (side == 1) {
                for (i = 0; i < 16; ++i) {
                    this.relightEdge(0, i);
                }
            } else if (side == 0) {
                for (i = 0; i < 16; ++i) {
                    this.relightEdge(i, 15);
                }
            } else if (side == 2) {
                for (i = 0; i < 16; ++i) {
                    this.relightEdge(i, 0);
                }
            }
        }

    }

    /**
     * Walks down from the top of the highest section. After the first block with opacity, each
     * transparent cell has its world light recomputed, and a false answer from the world makes
     * this method return false. The walk continues while y is above 63, and below that until a
     * block of opacity 255 is seen under 63.
     */
    private boolean relightEdge(int x, int z) {
        int topFilled = this.getTopFilledSegment();
        boolean foundOpaque = false;
        boolean foundLit = false;

        int y;
        for (y = topFilled + 16 - 1; y > 63 || y > 0 && !foundLit; --y) {
            int opacity = this.getBlockLightOpacity(x, y, z);
            if (opacity == 255 && y < 63) {
                foundLit = true;
            }

            if (!foundOpaque && opacity > 0) {
                foundOpaque = true;
            } else if (foundOpaque && opacity == 0 && !this.world.updateAllLightTypes(this.xPosition * 16 + x, y, this.zPosition * 16 + z)) {
                return false;
            }
        }

        // The rest of the column, down to y 1, only has its light-emitting blocks recomputed.
        while (y > 0) {
            if (this.getBlock(x, y, z).getLightValue() > 0) {
                this.world.updateAllLightTypes(this.xPosition * 16 + x, y, this.zPosition * 16 + z);
            }

            --y;
        }

        return true;
    }

    /**
     * Returns the cached height one above the topmost liquid or solid block in column (x, z), so a
     * top stone at 64 gives 65. The value is computed on first use or after a -999 reset and is -1
     * when no such block exists down to y 1.
     */
    public int getSavedLightIndex(int x, int z) {
        int precipIndex = x | z << 4;
        int lightIndex = this.precipitationHeightMap[precipIndex];
        if (lightIndex == -999) {
            int j = this.getTopFilledSegment() + 15;
            lightIndex = -1;

            while (j > 0 && lightIndex == -1) {
                Block block = this.getBlock(x, j, z);
                Material material = block.getMaterial();
                if (!material.isLiquid() && !material.isSolid()) {
                    --j;
                } else {
                    lightIndex = j + 1;
                }
            }

            this.precipitationHeightMap[precipIndex] = lightIndex;
        }

        return lightIndex;
    }
    // ========================================================================
}
