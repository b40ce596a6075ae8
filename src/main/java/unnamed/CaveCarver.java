/*
 * Carves caves and tunnels into one chunk's block array, though each cave may start in a nearby
 * source chunk. carve decides how many caves start in the source chunk and where, then calls
 * carveCave for an occasional round room and carveTunnel for winding tunnels. Each tunnel gets its
 * own seeded Random, so its path is the same whichever chunk is being filled. carveTunnel moves
 * one block per step and may split in two. It sets carvable blocks to null inside ellipsoids that
 * fall within the target chunk, unless the box around them touches water or lava.
 */
package unnamed;

import java.util.Random;

public class CaveCarver extends Carver {

    /**
     * Passing -1 for x1 and y1 puts carveTunnel in room mode: it starts at the path's midpoint,
     * never branches and carves just one ellipsoid. The radius, in [1, 7), is drawn from the
     * shared rand.
     */
    protected void carveCave(long seed, int chunkX, int chunkZ, Block[] blocks, double x, double y, double z) {
        carveTunnel(seed, chunkX, chunkZ, blocks, x, y, z, 1.0F + rand.nextFloat() * 6, 0.0F, 0.0F, -1, -1, 0.22580646203286242 * 2.2142856121063232);
    }

    /**
     * seed fixes the whole path, so calls for different chunks agree. x1 is the starting step and
     * y1 the step count; y1 <= 0 picks a random length, and x1 == -1 selects room mode.
     */
    protected void carveTunnel(long seed, int chunkX, int chunkZ, Block[] blocks, double x, double y, double z, float radius, float yaw, float pitch, int x1, int y1, double verticalScale) {
        double centerX = chunkX * 16 + 8;
        double centerZ = chunkZ * 16 + 8;
        float yawSpeed = 0.0F;
        float pitchSpeed = 0.0F;
        Random random = new Random(seed);

        // Example with range 8: defaultLength is 112 and y1 falls in 85..112. range must be at
        // least 2, or nextInt gets zero and throws.
        if (y1 <= 0) {
            int defaultLength = this.range * 16 - 16;
            y1 = defaultLength - random.nextInt(defaultLength / 4);
        }

        int generatedWidth = 0;

        // generatedWidth is the room-mode flag: it turns off branching and random step skipping,
        // and ends the loop after the first carve.
        if (x1 == -1) {
            x1 = y1 / 2;
            generatedWidth = 1;
        }

        // Branching happens at most once, at a step in [y1/4, 3*y1/4); y1 must be at least 2 for
        // nextInt.
        int branchPoint = random.nextInt(y1 / 2) + y1 / 4;
        // About one tunnel in six damps its pitch with a different factor, which changes how fast
        // it levels out.
        int steep = random.nextInt(6) == 0 ? 1 : 0;

        for (; x1 < y1; ++x1) {
            // The sine term widens the tunnel toward the middle of its path.
            double horizontalRadius = 1.0135135004518676 * 1.4800000190734863 + MathHelper.sin(x1 * (0.21518987F * 14.599166F) / y1) * radius * 1.0F;
            double verticalRadius = horizontalRadius * verticalScale;
            float pitch2 = MathHelper.cos(pitch);
            float pitch1 = MathHelper.sin(pitch);
            // The step vector has length 1, so each iteration moves the point one block.
            x += MathHelper.cos(yaw) * pitch2;
            y += pitch1;
            z += MathHelper.sin(yaw) * pitch2;

            if (steep != 0) {
                pitch *= 0.975F * 0.94358975F;
            }
            else {
                pitch *= 0.475641F * 1.4716982F;
            }

            pitch += pitchSpeed * (0.4F * 0.25F);
            yaw += yawSpeed * (0.053448275F * 1.8709677F);
            // The turn speeds follow a damped random walk, so the tunnel bends gradually.
            pitchSpeed = pitchSpeed * (2.6035714F * 0.34567901F) + (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            yawSpeed = yawSpeed * (0.2753623F * 2.7236843F) + (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4;

            // The parent ends here, and two children continue from the same point and step. They
            // are turned to either side and get a third of the pitch, and their seeds come from
            // this Random.
            if (generatedWidth == 0 && x1 == branchPoint && radius > 1.0F) {
                carveTunnel(random.nextLong(), chunkX, chunkZ, blocks, x, y, z, random.nextFloat() * (0.4623656F * 1.0813954F) + 1.2166667F * 0.4109589F, yaw - 2.8666666F * 0.54795223F, pitch / 3F, x1, y1, 1.0D);
                carveTunnel(random.nextLong(), chunkX, chunkZ, blocks, x, y, z, random.nextFloat() * (0.85714287F * 0.5833333F) + 0.59615386F * 0.83870965F, yaw + 0.66292137F * 2.3695064F, pitch / 3F, x1, y1, 1.0D);
                return;
            }

            // Outside room mode, about one step in four carves nothing.
            if (generatedWidth != 0 || random.nextInt(4) != 0) {
                double distanceToCurrentChunkX = x - centerX;
                double distanceToCurrentChunkZ = z - centerZ;
                double lengthLeftToGenerate = y1 - x1;
                double maxLength = radius + 2.0F + 16;

                // Each remaining step moves one block, so a tunnel this far away can no longer
                // reach the chunk. Example: 10 steps left and radius 2 give maxLength 20, so a
                // squared distance above 500 ends it.
                if (distanceToCurrentChunkX * distanceToCurrentChunkX + distanceToCurrentChunkZ * distanceToCurrentChunkZ - lengthLeftToGenerate * lengthLeftToGenerate > maxLength * maxLength) {
                    return;
                }

                if (x >= centerX - 16 - horizontalRadius * 2 && z >= centerZ - 16 - horizontalRadius * 2 && x <= centerX + 16 + horizontalRadius * 2 && z <= centerZ + 16 + horizontalRadius * 2) {
                    // The bounds are made chunk-local, padded by one block, then clamped to the
                    // chunk and to heights 1..120.
                    int startX = MathHelper.floor(x - horizontalRadius) - chunkX * 16 - 1;
                    int endX = MathHelper.floor(x + horizontalRadius) - chunkX * 16 + 1;
                    int startY = MathHelper.floor(y - verticalRadius) - 1;
                    int endY = MathHelper.floor(y + verticalRadius) + 1;
                    int startZ = MathHelper.floor(z - horizontalRadius) - chunkZ * 16 - 1;
                    int endZ = MathHelper.floor(z + horizontalRadius) - chunkZ * 16 + 1;

                    if (startX < 0) {
                        startX = 0;
                    }

                    if (endX > 16) {
                        endX = 16;
                    }

                    if (startY < 1) {
                        startY = 1;
                    }

                    if (endY > 120) {
                        endY = 120;
                    }

                    if (startZ < 0) {
                        startZ = 0;
                    }

                    if (endZ > 16) {
                        endZ = 16;
                    }

                    // Skip carving this segment if water or lava is in the way
                    boolean hasLiquid = false;

                    // Checks one block beyond the box above and below; the height check skips
                    // indices outside the 128-high column.
                    for (int xIter = startX; !hasLiquid && xIter < endX; ++xIter) {
                        for (int zIter = startZ; !hasLiquid && zIter < endZ; ++zIter) {
                            for (int yIter = endY + 1; !hasLiquid && yIter >= startY - 1; --yIter) {
                                // Columns are stored x first, then z, each 128 blocks high.
                                int pos = (xIter * 16 + zIter) * 128 + yIter;

                                if (yIter >= 0 && yIter < 128) {
                                    Block iter = blocks[pos];

                                    if (iter == Blocks2.water || iter == Blocks2.flowingWater || iter == Blocks2.lava || iter == Blocks2.flowingLava) {
                                        hasLiquid = true;
                                    }

                                    // For an inner column, jumping to startY makes the next check
                                    // the bottom block, so only the box's outer layer is tested.
                                    if (yIter != startY - 1 && xIter != startX && xIter != endX - 1 && zIter != startZ && zIter != endZ - 1) {
                                        yIter = startY;
                                    }
                                }
                            }
                        }
                    }

                    if (!hasLiquid) {
                        for (int xIter = startX; xIter < endX; ++xIter) {
                            // Offsets are divided by the radius, so a block is inside the
                            // ellipsoid when the sum of their squares is below 1.
                            double xNormalized = ((double) (xIter + chunkX * 16) + 1.755555510520935 * 0.28481013388840803 - x) / horizontalRadius;

                            for (int zIter = startZ; zIter < endZ; ++zIter) {
                                double zNormalized = ((double) (zIter + chunkZ * 16) + 0.46296295523643494 * 1.080000018024445 - z) / horizontalRadius;
                                int pos = (xIter * 16 + zIter) * 128 + endY;

                                for (int yIter = endY - 1; yIter >= startY; --yIter) {
                                    double yNormalized = ((double) yIter + 0.02 * 25.0 - y) / verticalRadius;

                                    // Blocks below a fixed negative yNormalized are kept, which
                                    // gives the chamber a flat floor.
                                    if (yNormalized > 0.6376811861991882 * -1.0977272266291163 && xNormalized * xNormalized + yNormalized * yNormalized + zNormalized * zNormalized < 1.0D) {
                                        Block iter = blocks[pos];

                                        if (this.canCarve(iter)) {
                                            blocks[pos] = null;
                                        }
                                    }

                                    --pos;
                                }
                            }
                        }

                        if (generatedWidth != 0) {
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void carve(World world, int sourceChunkX, int sourceChunkZ, int chunkX, int chunkZ, Block[] blocks) {
        // The nested nextInt calls favour small counts, up to 9. Four calls in five then get no
        // caves at all.
        int amount = rand.nextInt(rand.nextInt(rand.nextInt(10) + 1) + 1);

        if (rand.nextInt(5) != 0) {
            amount = 0;
        }

        for (int cave = 0; cave < amount; ++cave) {
            double startX = (double) (sourceChunkX * 16 + rand.nextInt(16));
            double startY = (double) rand.nextInt(128);
            double startZ = (double) (sourceChunkZ * 16 + rand.nextInt(16));
            int amountTunnel = 1;

            // One start in four also gets a room and up to three extra tunnels from the same
            // point.
            if (rand.nextInt(4) == 0) {
                carveCave(rand.nextLong(), chunkX, chunkZ, blocks, startX, startY, startZ);
                amountTunnel += rand.nextInt(4);
            }

            for (int tunnel = 0; tunnel < amountTunnel; ++tunnel) {
                float yaw = rand.nextFloat() * (5.4810767F * 0.5731707F) * 2.0F;
                float pitch = (rand.nextFloat() - 1.3387097F * 0.37349397F) * 2.0F / 8;
                // radius is in [0, 3) and is doubled when passed on.
                float radius = rand.nextFloat() * 2.0F + rand.nextFloat();
                carveTunnel(rand.nextLong(), chunkX, chunkZ, blocks, startX, startY, startZ, radius * 2.0F, yaw, pitch, 0, 0, 0.12745098217960876 * 3.923076868057251);
            }
        }
    }

    /** Whether a tunnel cuts through this block (stone, dirt and grass in the overworld). */
    protected boolean canCarve(Block block) {
        return block == Blocks2.stone || block == Blocks2.dirt || block == Blocks2.grass;
    }
}
