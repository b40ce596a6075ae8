package unnamed;

import java.util.Random;

/** Picks the block for each position of a filled piece, for instance a mix of whole and cracked bricks. */
public abstract class BlockSelector {
    /**
     * Air with meta 0 until the first selectBlocks. Each call overwrites both, and the getters
     * return the latest choice.
     */
    protected Block block = Blocks2.air;
    protected int meta;

    /** Chooses the block and metadata for the piece's own (x, y, z); wall is true on the faces of the fill. */
    public abstract void selectBlocks(Random random, int x, int y, int z, boolean wall);

    public Block getBlock() {
        return this.block;
    }

    public int getMeta() {
        return this.meta;
    }
}
