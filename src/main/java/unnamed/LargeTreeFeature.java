/*
 * Grows a small tree at a given base position, returning false without changing the world if the
 * spot fails its checks. The trunk height is 5 to 7, or 5 to 13 when extraHeight is set. generate
 * first scans a column around the trunk for replaceable blocks. It then requires grass, dirt or
 * farmland below the base. Only then does it turn the soil to dirt, place the leaf layers and
 * place the trunk logs.
 */
package unnamed;

import java.util.Random;

public class LargeTreeFeature extends WorldGenerator2 {
    private boolean extraHeight;

    public LargeTreeFeature(boolean notify, boolean extraHeight) {
        super(notify);
        this.extraHeight = extraHeight;
    }

    @Override
    public boolean generate(World world, Random random, int x, int y, int z) {
        int height = random.nextInt(3) + 5;

        if (this.extraHeight) {
            height += random.nextInt(7);
        }

        boolean valid = true;

        // y >= 1 keeps the soil block at y - 1 in range, and the top of the scanned column, y +
        // height + 1, must not pass 256.
        if (y >= 1 && y + height + 1 <= 256) {
            // With height 5 and y = 64, row 64 is checked at radius 0, rows 65 to 67 at radius 1,
            // and rows 68 to 70 at radius 2, which is the leaf crown.
            for (int checkY = y; checkY <= y + 1 + height; ++checkY) {
                int radius = 1;

                if (checkY == y) {
                    radius = 0;
                }

                if (checkY >= y + 1 + height - 2) {
                    radius = 2;
                }

                // Both loops stop as soon as a blocked cell is found, but the outer row loop still
                // runs to the end.
                for (int x2 = x - radius; x2 <= x + radius && valid; ++x2) {
                    for (int z2 = z - radius; z2 <= z + radius && valid; ++z2) {
                        if (checkY >= 0 && checkY < 256) {
                            Block block = world.getBlock(x2, checkY, z2);

                            if (!this.isReplaceable(block)) {
                                valid = false;
                            }
                        } else {
                            valid = false;
                        }
                    }
                }
            }

            if (!valid) {
                return false;
            } else {
                Block below = world.getBlock(x, y - 1, z);

                if ((below == Blocks2.grass || below == Blocks2.dirt ||  below == Blocks2.farmland) && y < 256 - height - 1) {
                    this.setBlock(world, x, y - 1, z, Blocks2.dirt);

                    // Four leaf layers run from y + height - 3 to y + height. Integer division
                    // gives dy -3 and -2 radius 2 (5x5), dy -1 radius 1, and dy 0 radius 1 (3x3).
                    for (int leafY = y - 3 + height; leafY <= y + height; ++leafY) {
                        int dy = leafY - (y + height);
                        int radius = 1 - dy / 2;

                        for (int px = x - radius; px <= x + radius; ++px) {
                            int dx = px - x;

                            for (int pz = z - radius; pz <= z + radius; ++pz) {
                                int dz = pz - z;

                                // corners of the leaf layers are skipped at random, except on the top layer
                                if (Math.abs(dx) != radius || Math.abs(dz) != radius || random.nextInt(2) != 0 && dy != 0) {
                                    Block block = world.getBlock(px, leafY, pz);

                                    if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
                                        this.setBlock(world, px, leafY, pz, Blocks2.leaves, 2);
                                    }
                                }
                            }
                        }
                    }

                    // Logs fill y to y + height - 1 after the leaves, so they replace the leaf
                    // blocks placed where the trunk passes through the lower crown.
                    for (int trunkY = 0; trunkY < height; ++trunkY) {
                        Block block = world.getBlock(x, y + trunkY, z);

                        if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
                            this.setBlock(world, x, y + trunkY, z, Blocks2.log, 2);
                        }
                    }

                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }
}
