/*
 * Builds a small sandstone well with a water cross, a rim, four pillars and a slab roof on sand
 * found by scanning down from (i, j, k). It first drops j through air, then requires sand there,
 * then rejects the site if any cell of the 5x5 footprint has air in both layers below. Both checks
 * return false before any block is set, so a failed attempt leaves the world unchanged.
 */
package unnamed;

import java.util.Random;

public class DesertWellFeature extends WorldGenerator {

    @Override
    public boolean generate(World world, Random random, int i, int j, int k) {
        //Make sure the well is actually generating to the ground
        for (; world.isAirBlock(i, j, k) && j > 2; j--){}
        // After the descent, j is the first non-air block, or 2 if the scan ran out while still in
        // air.
        if (world.getBlock(i, j, k) != Blocks2.sand){
            return false;
        }
        //Make sure the well won't be generating over air
        for (int col = -2; col <= 2; col++) {
            for (int row = -2; row <= 2; row++) {
                // A cell fails only when both blocks beneath it are air, so one solid block in
                // either layer is enough support.
                if (world.isAirBlock(i + col, j - 1, k + row) && world.isAirBlock(i + col, j - 2, k + row)) {
                    return false;
                }
            }
        }
        //Fill the bottom two layers
        for (int layer = -1; layer <= 0; layer++) {
            for (int col = -2; col <= 2; col++) {
                for (int row = -2; row <= 2; row++) {
                    // Layers -1 and 0 include the sand found at j, so the basin replaces the
                    // surface rather than sitting on it.
                    world.setBlock(i + col, j + layer, k + row, Blocks2.sandstone, 0, 2);
                }
            }
        }
        //Place the center cross
        world.setBlock(i, j, k, Blocks2.flowingWater, 0, 2);
        world.setBlock(i - 1, j, k, Blocks2.flowingWater, 0, 2);
        world.setBlock(i + 1, j, k, Blocks2.flowingWater, 0, 2);
        world.setBlock(i, j, k - 1, Blocks2.flowingWater, 0, 2);
        world.setBlock(i, j, k + 1, Blocks2.flowingWater, 0, 2);
        //Build the rim one layer up
        for (int col = -2; col <= 2; col++) {
            for (int row = -2; row <= 2; row++) {
                // Only the 16 border cells of the 5x5 square are placed, which leaves the inside
                // of the rim open.
                if (col == -2 || col == 2 || row == -2 || row == 2) {
                    world.setBlock(i + col, j + 1, k + row, Blocks2.sandstone, 0, 2);
                }
            }
        }
        //Place ledge slabs
        world.setBlock(i + 2, j + 1, k, Blocks2.stoneSlab, 1, 2);
        world.setBlock(i - 2, j + 1, k, Blocks2.stoneSlab, 1, 2);
        world.setBlock(i, j + 1, k + 2, Blocks2.stoneSlab, 1, 2);
        world.setBlock(i, j + 1, k - 2, Blocks2.stoneSlab, 1, 2);
        //Build the roof with slabs and blocks
        for (int col = -1; col <= 1; col++) {
            for (int row = -1; row <= 1; row++) {
                // The roof at j+4 is eight slabs around a sandstone centre, resting on the columns
                // that reach j+3.
                if (col == 0 && row == 0) {
                    world.setBlock(i + col, j + 4, k + row, Blocks2.sandstone, 0, 2);
                } else {
                    world.setBlock(i + col, j + 4, k + row, Blocks2.stoneSlab, 1, 2);
                }
            }
        }
        //Place the four corner columns
        for (int layer = 1; layer <= 3; layer++) {
            world.setBlock(i - 1, j + layer, k - 1, Blocks2.sandstone, 0, 2);
            world.setBlock(i - 1, j + layer, k + 1, Blocks2.sandstone, 0, 2);
            world.setBlock(i + 1, j + layer, k - 1, Blocks2.sandstone, 0, 2);
            world.setBlock(i + 1, j + layer, k + 1, Blocks2.sandstone, 0, 2);
        }
        // Success is reported only after every block has been placed.
        return true;
    }
}
