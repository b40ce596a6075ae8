/*
 * setBlock keeps two counters in step with the id bytes by subtracting the old block and adding
 * the new one; isEmpty and getNeedsRandomTick read only those counters. The array setters swap
 * whole arrays without recounting, so after a section is filled that way, removeInvalidBlocks must
 * run before the counters can be relied on. The sky light array exists only when the section is
 * built with hasSky or after createSkylightArray, and clearSkylightArray removes it again.
 */
package unnamed;

/**
 * One 16x16x16 section of a chunk: a block id byte, a metadata nibble and block and sky light
 * nibbles per position (index y << 8 | z << 4 | x). Counts its non-air and randomly ticking
 * blocks.
 */
public class BlockStorage {
    private final int yBase;
    private int blockRefCount;
    private int tickRefCount;
    private byte[] blockLSBArray;
    private NibbleArray metadataArray;
    private NibbleArray blocklightArray;
    private NibbleArray skylightArray;

    public BlockStorage(int yBase, boolean hasSky) {
        this.yBase = yBase;
        // 16 * 16 * 16 = 4096 positions, one id byte each.
        this.blockLSBArray = new byte[4096];
        this.metadataArray = new NibbleArray(blockLSBArray.length, 4);
        this.blocklightArray = new NibbleArray(blockLSBArray.length, 4);
        if (hasSky) {
            this.skylightArray = new NibbleArray(blockLSBArray.length, 4);
        }
    }

    public Block getBlock(int x, int y, int z) {
        // The index is y << 8 | z << 4 | x, so x 3, y 2, z 1 gives 512 + 16 + 3 = 531. The & 255
        // turns the signed byte into 0..255, so byte -1 reads as id 255.
        return Block.getBlockById(blockLSBArray[y << 8 | z << 4 | x] & 255);
    }

    public void setBlock(int x, int y, int z, Block block) {
        // The old block is read before the write so the counters can move. Writing the same block
        // again decrements and then increments, which leaves them unchanged.
        Block old = getBlock(x, y, z);
        if (old != Blocks2.air) {
            --blockRefCount;
            if (old.getTickRandomly()) {
                --tickRefCount;
            }
        }
        if (block != Blocks2.air) {
            ++blockRefCount;
            if (block.getTickRandomly()) {
                ++tickRefCount;
            }
        }
        // Only the low eight bits of the id are stored, so an id such as 300 reads back as 44.
        blockLSBArray[y << 8 | z << 4 | x] = (byte) (Block.getIdFromBlock(block) & 255);
    }

    public int getMetadata(int x, int y, int z) {
        return metadataArray.get(x, y, z);
    }

    public void setMetadata(int x, int y, int z, int meta) {
        metadataArray.set(x, y, z, meta);
    }

    public boolean isEmpty() {
        // Only blocks are counted: a section holding nothing but air reports empty even if its
        // light arrays hold values.
        return blockRefCount == 0;
    }

    public boolean getNeedsRandomTick() {
        return tickRefCount > 0;
    }

    public int getYLocation() {
        return yBase;
    }

    public void setSkylight(int x, int y, int z, int value) {
        skylightArray.set(x, y, z, value);
    }

    public int getSkylight(int x, int y, int z) {
        return skylightArray.get(x, y, z);
    }

    public void setBlocklight(int x, int y, int z, int value) {
        blocklightArray.set(x, y, z, value);
    }

    public int getBlocklight(int x, int y, int z) {
        return blocklightArray.get(x, y, z);
    }

    /** Recounts the non-air and randomly ticking blocks after the arrays were filled directly. */
    public void removeInvalidBlocks() {
        // Both counters restart from zero and all 4096 positions are read again, so counts left
        // over from replaced arrays are dropped.
        blockRefCount = 0;
        tickRefCount = 0;
        for (int x = 0; x < 16; ++x) {
            for (int y = 0; y < 16; ++y) {
                for (int z = 0; z < 16; ++z) {
                    Block block = getBlock(x, y, z);
                    if (block != Blocks2.air) {
                        ++blockRefCount;
                        if (block.getTickRandomly()) {
                            ++tickRefCount;
                        }
                    }
                }
            }
        }
    }

    public byte[] getBlockLSBArray() {
        return blockLSBArray;
    }

    public NibbleArray getMetadataArray() {
        return metadataArray;
    }

    public NibbleArray getBlocklightArray() {
        return blocklightArray;
    }

    public NibbleArray getSkylightArray() {
        return skylightArray;
    }

    /** The sky light nibbles, or null for a world without sky. */
    public NibbleArray getSkylightArrayOrNull() {
        // Returns the same field as getSkylightArray.
        return skylightArray;
    }

    public NibbleArray createSkylightArray() {
        // Replaces any existing sky light array with a new one and returns it.
        skylightArray = new NibbleArray(blockLSBArray.length, 4);
        return skylightArray;
    }

    public void clearSkylightArray() {
        skylightArray = null;
    }

    /**
     * Replaces the ids without touching the counters, so removeInvalidBlocks must be called
     * afterwards.
     */
    public void setBlockLSBArray(byte[] array) {
        blockLSBArray = array;
    }

    public void setMetadataArray(NibbleArray array) {
        metadataArray = array;
    }

    public void setBlocklightArray(NibbleArray array) {
        blocklightArray = array;
    }

    public void setSkylightArray(NibbleArray array) {
        skylightArray = array;
    }
}
