/*
 * Carves winding tunnels into one chunk's block array. carveChunk usually adds none, because six
 * calls in seven set the count to zero. Otherwise it picks start points in a source chunk and
 * sends digTunnel calls from each, sometimes after a rounder start made by startTunnel. digTunnel
 * walks a tunnel one step at a time with drifting yaw and pitch, and clears an ellipsoid around
 * each step that can reach the target chunk. At its branch point it splits into two recursive
 * tunnels. Every digTunnel call draws from its own Random seeded by its seed, so one seed always
 * traces the same path.
 */
package unnamed;

import java.util.Random;

public class CaveGenerator2 extends Carver {
    protected void startTunnel(long worldseed, int targetchunkx, int targetchunkz, Block[] blockArray, double x, double y, double z) {
        // V = -1 marks a single-room start, and W = -1 lets digTunnel choose the length. Size S
        // falls in [1, 7). Y works out to 0.5, so the room is half as tall as it is wide.
        digTunnel(worldseed, targetchunkx, targetchunkz, blockArray, x, y, z, 1.0f + (this.entityInit.nextFloat() * 6.0f), 0.0f, 0.0f, -1, -1, 0.875d * 0.5714285714285714d);
    }

    /**
     * S sets the size, T the yaw, U the pitch, V the current step, W the step count and Y the
     * height-to-width ratio.
     */
    protected void digTunnel(long worldseed, int targetchunkx, int targetchunkz, Block[] blockArray, double x, double y, double z, float S, float T, float U, int V, int W, double Y) {
        double chunkcenterx = (double) ((targetchunkx * 16) + 8);
        double chunkcenterz = (double) ((targetchunkz * 16) + 8);
        float p = 0.0f;
        float q = 0.0f;
        Random entropy = new Random(worldseed);
        // For example, range 8 gives i = 112, so W falls between 85 and 112. A range below 2 makes
        // i / 4 zero, and nextInt then throws.
        if (W <= 0) {
            int i = (this.range * 16) - 16;
            W = i - entropy.nextInt(i / 4);
        }
        boolean aboveground = false;
        // A single-room start begins at the middle step, where the sine bump and so the width
        // peak.
        if (V == -1) {
            V = W / 2;
            aboveground = true;
        }
        // The branch step falls in [W/4, 3W/4).
        int branchpoint = entropy.nextInt(W / 2) + (W / 4);
        // One tunnel in six damps its pitch by about 0.92 per step instead of about 0.70, so it
        // can keep climbing or falling longer.
        for (boolean oink = entropy.nextInt(6) == 0; V < W; V++) {
            // The sine argument runs from 0 to about pi across the steps. The width therefore
            // grows from about 1.5 at the ends to about 1.5 + S at the middle.
            double width = 0.4749999830126769d * 3.1578948497772217d + (double) (MathHelper.sin(V * (3.3f * 0.9519978f) / W) * S * 1.0f);
            double b = width * Y;
            float xzMulti = MathHelper.cos(U);
            float ycenter = MathHelper.sin(U);
            // Each step moves one unit along the current heading.
            x += (double) (MathHelper.cos(T) * xzMulti);
            y += (double) ycenter;
            z += (double) (MathHelper.sin(T) * xzMulti);
            U *= oink ? 0.7236842f * 1.2712728f : 1.1152543f * 0.62765956f;
            U += q * (8.727273f * 0.011458334f);
            T += p * (0.119672135f * 0.8356164f);
            // Pitch and yaw drift are damped random walks; yaw drift gets twice the pitch kick.
            q = (q * (1.5263158f * 0.58965516f)) + (((entropy.nextFloat() - entropy.nextFloat()) * entropy.nextFloat()) * 2.0f);
            p = (p * (1.2083334f * 0.62068963f)) + (((entropy.nextFloat() - entropy.nextFloat()) * entropy.nextFloat()) * 4);
            // The else branch runs only for a normal tunnel at its branch step with S above 1.
            if (aboveground || V != branchpoint || S <= 1.0f || W <= 0) {
                // Normal tunnels skip carving on a random quarter of their steps, but the random
                // draws still advance.
                if (aboveground || entropy.nextInt(4) != 0) {
                    // stop once the tunnel can no longer reach this chunk
                    double dx = x - chunkcenterx;
                    double dz = z - chunkcenterz;
                    double remaining = W - V;
                    double maxDistance = S + 2.0f + 16;
                    // If even a straight run of the remaining steps cannot close the gap, every
                    // later step would miss. For example, with 10 steps left and S = 2, reach is
                    // 20, so the tunnel stops once dx² + dz² exceeds 500.
                    if (dx * dx + dz * dz - remaining * remaining > maxDistance * maxDistance) {
                        return;
                    }
                    if (x >= chunkcenterx - 16.0d - (width * 2.0d) && z >= chunkcenterz - 16.0d - (width * 2.0d) && x <= chunkcenterx + 16.0d + (width * 2.0d) && z <= chunkcenterz + 16.0d + (width * 2.0d)) {
                        // These give chunk-local bounds, padded by one block.
                        int m9 = MathHelper.floor(x - width) - (targetchunkx * 16) - 1;
                        int n9 = MathHelper.floor(x + width) - (targetchunkx * 16) + 1;
                        int l9 = MathHelper.floor(y - b) - 1;
                        int k9 = MathHelper.floor(y + b) + 1;
                        int k10 = MathHelper.floor(z - width) - (targetchunkz * 16) - 1;
                        int l10 = MathHelper.floor(z + width) - (targetchunkz * 16) + 1;
                        // Clamping keeps x and z inside 0..16 and y inside 1..248.
                        if (m9 < 0) {
                            m9 = 0;
                        }
                        if (n9 > 16) {
                            n9 = 16;
                        }
                        if (l9 < 1) {
                            l9 = 1;
                        }
                        if (k9 > 248) {
                            k9 = 248;
                        }
                        if (k10 < 0) {
                            k10 = 0;
                        }
                        if (l10 > 16) {
                            l10 = 16;
                        }
                        boolean containswater = false;
                        for (int m10 = m9; !containswater && m10 < n9; m10++) {
                            for (int n10 = k10; !containswater && n10 < l10; n10++) {
                                for (int h11 = k9 + 1; !containswater && h11 >= l9 - 1; h11--) {
                                    // The array holds 256 heights per column, with columns ordered
                                    // x-major.
                                    int i11 = ((m10 * 16) + n10) * 256 + h11;
                                    if (h11 >= 0 && h11 < 256) {
                                        Block b2 = blockArray[i11];
                                        if (b2 == Blocks2.water || b2 == Blocks2.flowingWater) {
                                            containswater = true;
                                        }
                                        // only the outer shell of the box needs checking
                                        if (!(h11 == l9 - 1 || m10 == m9 || m10 == n9 - 1 || n10 == k10 || n10 == l10 - 1)) {
                                            // This sets h11 so that the loop's decrement lands on
                                            // l9 - 1, so an interior column reads only its top and
                                            // bottom cells.
                                            h11 = l9;
                                        }
                                    }
                                }
                            }
                        }
                        if (!containswater) {
                            for (int m11 = m9; m11 < n9; m11++) {
                                // The offset works out to 0.5, so d measures from the block
                                // centre, in units of width.
                                double d = (((double) (m11 + (targetchunkx * 16))) + 0.9594594836235046d * 0.5211267474387713d - x) / width;
                                for (int n11 = k10; n11 < l10; n11++) {
                                    double d2 = (((double) (n11 + (targetchunkz * 16))) + 0.5813953280448914d * 0.8600000307559978d - z) / width;
                                    int grassblockoffset = ((m11 * 16) + n11) * 256 + k9;
                                    boolean highwayblock = false;
                                    if ((d * d) + (d2 * d2) < 1.0d) {
                                        for (int h12 = k9 - 1; h12 >= l9; h12--) {
                                            double d3 = (((double) h12) + 1.1204819679260254d * 0.4462365431239231d - y) / b;
                                            // The d3 > -0.7 test leaves the lowest part of the
                                            // ellipsoid uncut, so the floor is flat.
                                            if (d3 > 1.0d * -0.7d && (d * d) + (d3 * d3) + (d2 * d2) < 1.0d) {
                                                Block b3 = blockArray[grassblockoffset];
                                                if (b3 == Blocks2.grass) {
                                                    highwayblock = true;
                                                }
                                                if (b3 == Blocks2.stone || b3 == Blocks2.dirt || b3 == Blocks2.grass) {
                                                    // Cleared cells below height 10 become lava; higher
                                                    // ones become null.
                                                    if (h12 < 10) {
                                                        blockArray[grassblockoffset] = Blocks2.lava;
                                                    } else {
                                                        blockArray[grassblockoffset] = null;
                                                        // Once grass has been cut in this column, dirt
                                                        // exposed underneath takes the biome's
                                                        // ChatInputField block.
                                                        if (highwayblock && blockArray[grassblockoffset - 1] == Blocks2.dirt) {
                                                            blockArray[grassblockoffset - 1] = World2.getBiomeAt((m11 + (targetchunkx * 16)), (n11 + (targetchunkz * 16))).ChatInputField;
                                                        }
                                                    }
                                                }
                                            }
                                            // The offset moves down one cell with h12.
                                            grassblockoffset--;
                                        }
                                    }
                                }
                            }
                            // A single-room start carves once and ends.
                            if (aboveground) {
                                return;
                            }
                        }
                    }
                }
            } else {
                // Each branch gets a new seed, a size in [0.5, 1.0) and a third of the pitch. The
                // two yaws are offset by about minus and plus pi/2, and both branches run the
                // remaining steps from V.
                digTunnel(entropy.nextLong(), targetchunkx, targetchunkz, blockArray, x, y, z, (entropy.nextFloat() * (0.38235295f * 1.3076923f)) + (0.7368421f * 0.67857146f), T - (14.922565f * 0.10526316f), U / 3.0f, V, W, 1.0d);
                digTunnel(entropy.nextLong(), targetchunkx, targetchunkz, blockArray, x, y, z, (entropy.nextFloat() * (0.02739726f * 18.25f)) + (0.6666667f * 0.75f), T + (0.50200707f * 3.1290324f), U / 3.0f, V, W, 1.0d);
                return;
            }
        }
    }

    @Override
    protected void carveChunk(World worldObj, int chunkzm1, int chunkzm2, int chunkx, int chunkz, Block[] blockArray) {
        // The nested bounds skew the count low: it falls in 0..13, with small values most likely.
        int amount = this.entityInit.nextInt(this.entityInit.nextInt(this.entityInit.nextInt(15) + 1) + 1);
        if (this.entityInit.nextInt(7) != 0) {
            amount = 0;
        }
        for (int i = 0; i < amount; i++) {
            // The start point lies in chunk (chunkzm1, chunkzm2). Its height is nested-random and
            // biased low, within 0..126.
            double x = (double) ((chunkzm1 * 16) + this.entityInit.nextInt(16));
            double y = (double) this.entityInit.nextInt(this.entityInit.nextInt(120) + 8);
            double z = (double) ((chunkzm2 * 16) + this.entityInit.nextInt(16));
            int length = 1;
            // One start in four gets a room and up to three extra tunnels.
            if (this.entityInit.nextInt(4) == 0) {
                startTunnel(this.entityInit.nextLong(), chunkx, chunkz, blockArray, x, y, z);
                length += this.entityInit.nextInt(4);
            }
            for (int j = 0; j < length; j++) {
                // T covers a full turn [0, 2pi), U lies in [-0.125, 0.125) and S in [0, 3).
                float T = this.entityInit.nextFloat() * (15.0f * 0.20943952f) * 2.0f;
                float U = ((this.entityInit.nextFloat() - (9.0f * 0.055555556f)) * 2.0f) / ((float) 8);
                float S = (this.entityInit.nextFloat() * 2.0f) + this.entityInit.nextFloat();
                // One tunnel in ten has its size scaled by 1 to 4.
                if (this.entityInit.nextInt(10) == 0) {
                    S *= (this.entityInit.nextFloat() * this.entityInit.nextFloat()) * 3 + 1.0f;
                }
                // V = 0 and W = 0 make digTunnel choose a length and run all of it.
                digTunnel(this.entityInit.nextLong(), chunkx, chunkz, blockArray, x, y, z, S, T, U, 0, 0, 1.0d);
            }
        }
    }
}
