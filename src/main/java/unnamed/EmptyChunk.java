/*
 * Stands in for an unloaded chunk. Its reads answer air, zero light and height 0, while its writes
 * and its entity and tile-entity calls change nothing, and it never asks to be saved. Code that
 * reaches a missing chunk therefore gets fixed answers and cannot alter any state.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * The placeholder chunk served where none is loaded: all air, dark, holding nothing, never
 * saved.
 */
public class EmptyChunk extends Chunk {
    public EmptyChunk(World world, int x, int z) {
        super(world, x, z);
    }

    public boolean isAtLocation(int x, int z) {
        // True only when both coordinates equal the ones given at construction.
        return x == this.xPosition && z == this.zPosition;
    }

    public int getHeightValue(int x, int z) {
        return 0;
    }

    public void generateHeightMap() {
    }

    public void generateSkylightMap() {
    }

    public Block getBlock(int x, int y, int z) {
        return Blocks2.air;
    }

    public int getBlockLightOpacity(int x, int y, int z) {
        // Reports full opacity everywhere, even though getBlock reports air.
        return 255;
    }

    public int getSavedLightValue(int x, int y, int z) {
        return 0;
    }

    public boolean setBlockWithLight(int x, int y, int z, Block block, int meta) {
        // Reports success without storing anything, whereas the meta setter below reports false.
        return true;
    }

    public boolean setBlockMetaWithLight(int x, int y, int z, int meta) {
        return false;
    }

    public int getLightFor(LightType type, int x, int y, int z) {
        return 0;
    }

    public void setLightFor(LightType type, int x, int y, int z, int value) {
    }

    public int getLightSubtracted(int x, int y, int z, int amount) {
        return 0;
    }

    public void addEntity(Entity2 entity) {
    }

    public void removeEntityFromChunk(Entity2 entity) {
    }

    public void removeEntity(Entity2 entity, int section) {
    }

    public boolean isBelowHeightMap(int x, int y, int z) {
        return false;
    }

    public TileEntity getTileEntity(int x, int y, int z) {
        return null;
    }

    public void addTileEntity(TileEntity tileEntity) {
    }

    public void addTileEntity(int x, int y, int z, TileEntity tileEntity) {
    }

    public void removeTileEntity(int x, int y, int z) {
    }

    public void onChunkLoad() {
    }

    public void onChunkUnload() {
    }

    public void markDirty() {
    }

    public void getEntitiesWithinAABBForEntity(Entity2 exclude, AxisAlignedBB box, List list, Predicate2 filter) {
    }

    public void getEntitiesOfTypeWithinAABB(Class entityClass, AxisAlignedBB box, List list, Predicate2 filter) {
    }

    public boolean needsSaving(boolean immediate) {
        return false;
    }

    public Random getRandomWithSeed(long seed) {
        // Seeds from the world seed and the chunk coordinates; + binds before ^, so the whole sum
        // is XORed with seed. For chunk (1, 0) the sum is world seed + 4987142 + 5947611 = world
        // seed + 10934753.
        return new Random(this.world.getSeed() + (long) (this.xPosition * this.xPosition * 4987142) + (long) (this.xPosition * 5947611)
                + (long) (this.zPosition * this.zPosition) * 4392871L + (long) (this.zPosition * 389711) ^ seed);
    }

    /**
     * Lets callers tell this placeholder apart from a real chunk.
     */
    public boolean isEmpty() {
        return true;
    }

    /**
     * Reports true whatever bounds are asked.
     */
    public boolean canLoadAll(int min, int max) {
        return true;
    }
}
