package unnamed;

import java.util.Random;

/**
 * The roofed forest's dark oak: a 2 by 2 trunk 6 to 9 blocks tall under a wide, flat crown of
 * leaves. (x, z) is the trunk's north-west column.
 */
public class FlowerGenerator extends WorldGenerator2 {
    public FlowerGenerator(boolean notify) {
        super(notify);
    }

    @Override
    public boolean generate(World world, Random random, int x, int y, int z) {
        // nextInt(3) gives 0..2 and nextInt(2) gives 0..1, so the trunk is 6 to 9 blocks tall.
        int height = random.nextInt(3) + random.nextInt(2) + 6;

        // The checks reach height + 1 above y, so the tree must stay within the 256-block world
        // height.
        if (y < 1 || y + height + 2 > 256) {
            return false;
        }

        for (int dx = 0; dx <= 1; ++dx) {
            for (int dz = 0; dz <= 1; ++dz) {
                Block soil = world.getBlock(x + dx, y - 1, z + dz);

                if (soil != Blocks2.grass && soil != Blocks2.dirt) {
                    return false;
                }

                // Each trunk column must be clear from y up to two blocks above the trunk top.
                for (int dy = 0; dy <= height + 1; ++dy) {
                    if (!this.isReplaceable(world.getBlock(x + dx, y + dy, z + dz))) {
                        return false;
                    }
                }
            }
        }

        // This is the y of the highest log.
        int top = y + height - 1;

        // The crown: two wide layers at the trunk top and a narrower one above, corners cut.
        for (int leafY = top - 1; leafY <= top + 1; ++leafY) {
            int radius = leafY == top + 1 ? 2 : 3;

            for (int px = x - radius; px <= x + 1 + radius; ++px) {
                for (int pz = z - radius; pz <= z + 1 + radius; ++pz) {
                    // Distance is measured from the 2 by 2 trunk, so both trunk columns count as
                    // 0. For example, x - 3 gives 3 and x + 4 gives 3.
                    int distX = px < x ? x - px : Math.max(0, px - x - 1);
                    int distZ = pz < z ? z - pz : Math.max(0, pz - z - 1);

                    // This cuts the corners. With radius 3, the corner (3, 3) sums to 6, which is
                    // more than 4, so it is skipped.
                    if (distX + distZ <= radius + 1) {
                        Block block = world.getBlock(px, leafY, pz);

                        // Only air and leaves are overwritten, so the crown never replaces terrain
                        // or other trees' logs.
                        if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
                            this.setBlock(world, px, leafY, pz, Blocks2.leaves, 0);
                        }
                    }
                }
            }
        }

        // Metadata 1 of the second log block is dark oak.
        for (int dx = 0; dx <= 1; ++dx) {
            for (int dz = 0; dz <= 1; ++dz) {
                this.setBlock(world, x + dx, y - 1, z + dz, Blocks2.dirt);

                for (int dy = 0; dy < height; ++dy) {
                    this.setBlock(world, x + dx, y + dy, z + dz, Blocks2.log2, 1);
                }
            }
        }

        return true;
    }
}
