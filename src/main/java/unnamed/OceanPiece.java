package unnamed;

import java.util.Random;

/**
 * A ruin on the sea floor, 7 by 4 by 7: broken walls of cobblestone and mossy cobblestone around
 * an open floor, standing on the ground under the water.
 */
public class OceanPiece extends Piece {
    public OceanPiece() {
    }

    public OceanPiece(Random random, int x, int z) {
        // The box starts at y 40 and is moved before anything is built.
        super(random, x, 40, z, 7, 4, 7);
    }

    /** The sea floor under the column: below any water or air, so the ruin sits on the bottom. */
    @Override
    protected int groundAt(World world, int x, int z) {
        int y = world.getTopSolidOrLiquidBlock(x, z);
        // y stays at least 1, so the lowest block checked is y 0; a column of water or air down to
        // there gives 1.
        while (y > 1 && (world.isAirBlock(x, y - 1, z) || world.getBlock(x, y - 1, z).getMaterial().isLiquid())) {
            --y;
        }
        return y;
    }

    @Override
    public boolean addComponentParts(World world, Random random, BoundingBox box) {
        // A false return places nothing at all.
        if (!this.moveToGround(world, box, 0)) {
            return false;
        }

        for (int z = 0; z < this.depth; ++z) {
            for (int x = 0; x < this.width; ++x) {
                boolean wall = x == 0 || z == 0 || x == this.width - 1 || z == this.depth - 1;
                // About one block in three is mossy, chosen separately for every block.
                Block stone = random.nextInt(3) == 0 ? Blocks2.mossyCobblestone : Blocks2.cobblestone;
                // Every column gets a block at y 0, walls and interior alike, so the floor is
                // never open.
                this.fillDownwards(world, stone, 0, x, 0, z, box);

                if (wall) {
                    // Walls are broken off at random heights.
                    int top = random.nextInt(this.height);

                    // top runs from 0 to height - 1; at 0 the wall is only its floor block.
                    for (int y = 1; y <= top; ++y) {
                        this.placeBlock(world, random.nextInt(3) == 0 ? Blocks2.mossyCobblestone : Blocks2.cobblestone, 0, x, y, z, box);
                    }
                }
            }
        }

        return true;
    }
}
