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
        super(random, x, 40, z, 7, 4, 7);
    }

    /** Moves the ruin down onto the average height of the sea floor under its columns inside box. */
    private boolean moveToSeaFloor(World world, BoundingBox box) {
        if (this.groundLevel >= 0) {
            return true;
        }

        int total = 0;
        int count = 0;

        for (int z = this.yTile.minZ; z <= this.yTile.maxZ; ++z) {
            for (int x = this.yTile.minX; x <= this.yTile.maxX; ++x) {
                if (box.isInside(x, 64, z)) {
                    int y = world.getTopSolidOrLiquidBlock(x, z);

                    while (y > 1 && (world.isAirBlock(x, y - 1, z) || world.getBlock(x, y - 1, z).getMaterial().isLiquid())) {
                        --y;
                    }

                    total += y;
                    ++count;
                }
            }
        }

        if (count == 0) {
            return false;
        }

        this.groundLevel = total / count;
        this.yTile.offset(0, this.groundLevel - this.yTile.minY, 0);
        return true;
    }

    @Override
    public boolean addComponentParts(World world, Random random, BoundingBox box) {
        if (!this.moveToSeaFloor(world, box)) {
            return false;
        }

        for (int z = 0; z < this.depth; ++z) {
            for (int x = 0; x < this.width; ++x) {
                boolean wall = x == 0 || z == 0 || x == this.width - 1 || z == this.depth - 1;
                Block stone = random.nextInt(3) == 0 ? Blocks2.mossyCobblestone : Blocks2.cobblestone;
                this.fillDownwards(world, stone, 0, x, 0, z, box);

                if (wall) {
                    // Walls are broken off at random heights.
                    int top = random.nextInt(this.height);

                    for (int y = 1; y <= top; ++y) {
                        this.placeBlock(world, random.nextInt(3) == 0 ? Blocks2.mossyCobblestone : Blocks2.cobblestone, 0, x, y, z, box);
                    }
                }
            }
        }

        return true;
    }
}
