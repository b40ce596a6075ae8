/*
 * Shared helpers for generators that build trees: a random height, a placement check, and two ways
 * to lay a flat layer of leaves. canPlace first checks that the space around the trunk is clear,
 * then checks the ground and turns a 2x2 patch under the spot into dirt, so a subclass calls it
 * before placing a trunk or leaves. The leaf helpers write only into air or existing leaves,
 * passing leafHeight as the last setBlock argument.
 */
package unnamed;

import java.util.Random;

public abstract class TreeFeature extends WorldGenerator2 {
    protected final int minHeight;
    protected final int maxRandom;
    protected final int leafHeight;
    protected int randomHeight;

    public TreeFeature(boolean notify, int minheight, int randomheight, int maxRandom, int leafHeight) {
        super(notify);
        this.minHeight = minheight;
        this.randomHeight = randomheight;
        this.maxRandom = maxRandom;
        this.leafHeight = leafHeight;
    }

    /**
     * Example: minHeight 4 and randomHeight 3 give 4 to 6 from nextInt(3), plus 0 to 2, so 4 to 8
     * in total. A randomHeight of 1 or less adds nothing, which also keeps nextInt from receiving
     * 0.
     */
    protected int getTreeHeight(Random rng) {
        int height = rng.nextInt(3) + this.minHeight;
        if (this.randomHeight > 1) {
            height += rng.nextInt(this.randomHeight);
        }

        return height;
    }

    /**
     * Checks layers y to y + treeHeight + 1 for replaceable blocks, one block around the trunk at
     * the base and two blocks above; the inner loops stop at the first blocker. When treeHeight is
     * 1 or less, the base also gets range 2, because it then falls within the top three layers.
     */
    private boolean hasSpace(World world, Random rng, int x, int y, int z, int treeHeight) {
        boolean free = true;
        // A base below 1, or a tree reaching past 256, is rejected without scanning.
        if (y >= 1 && y + treeHeight + 1 <= 256) {
            for(int checkY = y; checkY <= y + 1 + treeHeight; ++checkY) {
                int range = 2;
                if (checkY == y) {
                    range = 1;
                }

                if (checkY >= y + 1 + treeHeight - 2) {
                    range = 2;
                }

                for(int checkX = x - range; checkX <= x + range && free; ++checkX) {
                    for(int checkZ = z - range; checkZ <= z + range && free; ++checkZ) {
                        if (checkY >= 0 && checkY < 256) {
                            if (!this.isReplaceable(world.getBlock(checkX, checkY, checkZ))) {
                                free = false;
                            }
                        } else {
                            free = false;
                        }
                    }
                }
            }

            return free;
        } else {
            return false;
        }
    }

    private boolean canGrowAt(World world, Random rng, int x, int y, int z) {
        Block ground = world.getBlock(x, y - 1, z);
        // Only the block under (x, z) is tested, and y must be at least 2; the other three blocks
        // are set to dirt whatever they held.
        if ((ground == Blocks2.grass || ground == Blocks2.dirt) && y >= 2) {
            world.setBlock(x, y - 1, z, (Blocks2.dirt), 0, 2);
            world.setBlock(x + 1, y - 1, z, (Blocks2.dirt), 0, 2);
            world.setBlock(x, y - 1, z + 1, (Blocks2.dirt), 0, 2);
            world.setBlock(x + 1, y - 1, z + 1, (Blocks2.dirt), 0, 2);
            return true;
        } else {
            return false;
        }
    }

    protected boolean canPlace(World world, Random rng, int x, int y, int z, int treeHeight) {
        // && short-circuits, so the ground is turned into dirt only after the space check passes.
        return this.hasSpace(world, rng, x, y, z, treeHeight) && this.canGrowAt(world, rng, x, y, z);
    }

    /**
     * Fills every column within radius of any of the four centers (x, z), (x + 1, z), (x, z + 1)
     * and (x + 1, z + 1), which gives a round layer around a 2x2 trunk. Example: radius 1 gives a
     * 4x4 square from x - 1 to x + 2 without its four corners, 12 blocks.
     */
    protected void placeLeaves(World world, int x, int y, int z, int radius, Random rng) {
        int radius2 = radius * radius;

        for(int a = x - radius; a <= x + radius + 1; ++a) {
            int disA = a - x;

            for(int b = z - radius; b <= z + radius + 1; ++b) {
                int disB = b - z;
                int disA2 = disA - 1;
                int disB2 = disB - 1;
                if (disA * disA + disB * disB <= radius2 || disA2 * disA2 + disB2 * disB2 <= radius2 || disA * disA + disB2*disB2 <= radius2 || disA2 * disA2 + disB * disB <= radius2) {
                    Block block = world.getBlock(a, y, b);
                    if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
                        this.setBlock(world, a, y, b, Blocks2.leaves, this.leafHeight);
                    }
                }
            }
        }

    }

    /**
     * Disc around one center: radius 2 covers the 13 columns where dx squared plus dz squared is
     * at most 4, a 5x5 square minus its four corners and the eight blocks beside them.
     */
    protected void placeCanopy(World world, int x, int y, int z, int radius, Random rng) {
        int radius2 = radius * radius;

        for(int a = x - radius; a <= x + radius; ++a) {
            int disA = a - x;

            for(int b = z - radius; b <= z + radius; ++b) {
                int disB = b - z;
                if (disA * disA + disB * disB <= radius2) {
                    Block block = world.getBlock(a, y, b);
                    if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves) {
                        this.setBlock(world, a, y, b, Blocks2.leaves, this.leafHeight);
                    }
                }
            }
        }

    }
}
