package unnamed;

import java.util.Random;

/**
 * Scatters a plant-like block (flowers, grass, mushrooms, reeds, cactus, fire) around a spot:
 * 64 tries at random nearby positions, each placing the block in air where the block itself says
 * it can stand.
 */
public class BlockPatchFeature extends WorldGenerator {
    /**
     * Block and meta can change through setBlock, so one instance can scatter different plants in
     * turn.
     */
    private Block block;
    private int meta;

    public BlockPatchFeature(Block block) {
        this(block, 0);
    }

    public BlockPatchFeature(Block block, int meta) {
        this.block = block;
        this.meta = meta;
    }

    /** Chooses the block (and variant) that the next generate scatters. */
    public void setBlock(Block block, int meta) {
        this.block = block;
        this.meta = meta;
    }

    public boolean generate(World world, Random random, int x, int y, int z) {
        boolean placed = false;
        // Tries can land on a spot already filled, so fewer than 64 blocks may be placed.
        for (int i = 0; i < 64; ++i) {
            // Each offset is the difference of two draws from 0..7, so it runs from -7 to 7 and is
            // most likely near 0. Tries cluster around the centre, and y only spreads -3..3.
            int px = x + random.nextInt(8) - random.nextInt(8);
            int py = y + random.nextInt(4) - random.nextInt(4);
            int pz = z + random.nextInt(8) - random.nextInt(8);
            // Keeping py within 1..254 holds the position inside the world's height. The air test
            // means a try never replaces an existing block.
            if (py > 0 && py < 255 && world.isAirBlock(px, py, pz) && this.block.canPlaceBlockAt(world, px, py, pz)) {
                world.setBlock(px, py, pz, this.block, this.meta, 2);
                placed = true;
            }
        }
        // True when at least one of the 64 tries placed a block.
        return placed;
    }
}
