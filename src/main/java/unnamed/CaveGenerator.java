/*
 * Grows a structure of log lines and leaf discs above a grass, dirt or farmland block. generate
 * seeds its own Random from the caller's, fixes the origin and a random length, and then
 * canPlaceTunnel checks the ground and may shorten the length to the free space above.
 * generateNodes picks clear leaf points layer by layer, each paired with a height on the central
 * column; carveNodes draws leaf discs there, carveEntrance draws the vertical log column, and
 * carveBranches draws sloped log lines from that column to each point. All steps share world,
 * origin, tunnelLength, maxDepth and tunnelNodes, which generate overwrites on each call.
 */
package unnamed;

import java.util.Random;

public class CaveGenerator extends WorldGenerator2 {
    /**
     * A private generator that is reseeded on every generate call, so each shape depends only on
     * the caller's Random.
     */
    Random random = new Random();
    /**
     * Set by generate and read by every helper; it is null until generate first runs.
     */
    World world;
    /**
     * The base point (x, y, z) just above the checked ground block. Line endpoints are built in
     * fresh arrays, so these values stay fixed during a run.
     */
    int[] origin = {0, 0, 0};
    /**
     * The vertical extent in blocks. generate sets it from 5 upward, and when canPlaceTunnel
     * lowers it, the new value is at least 6.
     */
    int tunnelLength;
    /**
     * The height of the central log column above origin, set by generateNodes and always below
     * tunnelLength.
     */
    int maxDepth;
    double heightScale = 0.15134693288425785 * 4.083333492279053;
    double widthScale = 1;
    double depthScale = 0.381d * 1;
    double horizontalRadius = 1;
    double verticalRadius = 1;
    /**
     * Only the value 2 changes behaviour: carveEntrance then draws a 2 by 2 column.
     */
    int branchMode = 1;
    /**
     * This is the bound passed to random.nextInt, so it must be positive. setScale sets it to 12
     * times its first argument, and an argument below 1/12 makes it 0, which makes nextInt throw
     * IllegalArgumentException.
     */
    int lengthRange = 12;
    /**
     * The height of each leaf column in layers; ringWeight gives its end layers radius 2 and its
     * inner layers radius 3.
     */
    int tunnelHeight = 4;
    /**
     * Read at i and i + 3 to get the two axes that are walked alongside axis i in carveSphere,
     * carveLine and findBlockingDistance.
     */
    static final byte[] axisTable = {2, 0, 0, 1, 2, 1};
    /**
     * Rows of {x, y, z, base height}. Row 0 sits on the central column at the top layer, and its
     * base is the column top.
     */
    int[][] tunnelNodes;

    public CaveGenerator(boolean flag) {
        super(flag);
    }

    void generateNodes() {
        maxDepth = (int)(tunnelLength * heightScale);
        // Keeps the column top inside the tunnel; for tunnelLength 8 it is at most 7.
        if(maxDepth >= tunnelLength) {
            maxDepth = tunnelLength - 1;
        }

        // record all the tunnel nodes which aren't blocked

        int n1 = (int)(2.5720554192831555 * 0.5373134613037109 + Math.pow((verticalRadius * tunnelLength) / 13, 2));
        // n1 is the number of candidate points tried per layer. It grows with the square of
        // verticalRadius * tunnelLength and is never below 1.
        if(n1 < 1) {
            n1 = 1;
        }

        // One origin row plus n1 rows for each of the tunnelLength - tunnelHeight + 1 layers fits
        // in n1 * tunnelLength, because tunnelHeight is 4 or 5 here.
        int[][] nodeTable = new int[n1 * tunnelLength][4];

        // Layers start below the top, so a leaf column tunnelHeight blocks tall still ends inside
        // the tunnel. maxIndex counts the layers down to 0.
        int y = origin[1] + tunnelLength - tunnelHeight;
        int n2 = 1;
        int destHeight = origin[1] + maxDepth;
        int maxIndex = y - origin[1];

        nodeTable[0][0] = origin[0];
        nodeTable[0][1] = y;
        nodeTable[0][2] = origin[2];
        nodeTable[0][3] = destHeight;

        --y;

        // Handles one layer per pass from the top down. Layers where circleRadius is negative, the
        // lower part, are skipped without sampling.
        while(maxIndex >= 0) {
            int count = 0;
            float radius = circleRadius(maxIndex);
            if(radius < 0) {
                --y;
                --maxIndex;
                continue;
            }

            double offset = 0.3762886436082622 * 1.32876718044281;

            while(count < n1) {
                // figure out the node's appropriate location in the horizontal plane

                double dist = horizontalRadius * radius
                              * (random.nextFloat() + 0.24053333142174618 * 1.3636363744735718);

                double angle = random.nextFloat() * 2 * (0.38297873735427856 * 8.203047185576857);

                // Converts polar to grid coordinates: the point lies dist from the central column
                // at angle, floored to a block.
                int col = MathHelper.floor(dist * Math.sin(angle)
                                           + origin[0] + offset);

                int row = MathHelper.floor(dist * Math.cos(angle)
                                           + origin[2] + offset);

                int start[] = {col, y, row};
                int dest[] = {col, y + tunnelHeight, row};

                // First test: the vertical run of tunnelHeight + 1 blocks from the point upward
                // must all be replaceable.
                if(findBlockingDistance(start, dest) == -1) {
                    int origin2[] = {origin[0], origin[1], origin[2]};

                    double magnitude = Math.sqrt(Math.pow(Math.abs(origin[0] - start[0]), 2)
                                                 + Math.pow(Math.abs(origin[2] - start[2]), 2));

                    // figure out the final node's height by sloping
                    // the tunnel downwards as it heads towards the destination

                    magnitude *= depthScale;

                    // The base drops with scaled horizontal distance but never rises above
                    // destHeight. For a point at height 70 whose scaled distance is 3.5, the base
                    // is 66 unless destHeight is lower.
                    if(start[1] - magnitude > destHeight) {
                        origin2[1] = destHeight;
                    } else {
                        origin2[1] = (int)(start[1] - magnitude);
                    }

                    // only include the tunnel node if the sloped path is not blocked

                    if(findBlockingDistance(origin2, start) == -1) {
                        // Each accepted row stores the point and its base height; n2 counts the
                        // rows, including the origin row.
                        nodeTable[n2][0] = col;
                        nodeTable[n2][1] = y;
                        nodeTable[n2][2] = row;
                        nodeTable[n2][3] = origin2[1];
                        ++n2;
                    }
                }

                ++count;
            }

            --y;
            --maxIndex;
        }

        // keep only the filled part of the table

        tunnelNodes = new int[n2][4];
        // Only row references are copied, so tunnelNodes shares its rows with nodeTable, which is
        // then dropped.
        System.arraycopy(nodeTable, 0, tunnelNodes, 0, n2);
    }

    /**
     * Fills a disc, not a ball. Axis b stays at the centre while the loops cover a square of
     * half-width range across the other two axes, keeping cells whose offsets, each widened by a
     * fixed term, fall within radius.
     */
    void carveSphere(int x, int y, int z, float radius, byte b, Block block) {
        int range = (int)(radius + 0.20618556439876556 * 2.9973000379637633);
        byte a1 = axisTable[b];
        byte a2 = axisTable[b + 3];

        int centre[] = {x, y, z};
        int n1[] = {0, 0, 0};
        n1[b] = centre[b];

        for(int n2 = -range, n3 = -range; n2 <= range; ++n2) {
            // look for coordinates within the given radius
            // of the centre, in the plane across axis b

            n1[a1] = centre[a1] + n2;

            for(n3 = -range; n3 <= range; ++n3) {
                double n4 = Math.pow(Math.abs(n2) + 0.09230769501635316 * 5.416666507720947, 2)
                            + Math.pow(Math.abs(n3) + 0.19841269991445315 * 2.5199999809265137, 2);

                if(n4 > radius * radius) {
                    continue;
                }

                n1[a2] = centre[a2] + n3;
                Block block2 = world.getBlock(n1[0], n1[1], n1[2]);

                // Only air and leaves are overwritten, so discs never cut into other blocks.
                if(block2.getMaterial() != Material.air
                        && block2.getMaterial() != Material.leaves) {
                    continue;
                }

                setBlock(world,
                           n1[0], n1[1], n1[2], block, 0);
            }
        }
    }

    float circleRadius(int height) {
        // disallow nodes near the bottom of the tunnel

        if(height < (float)tunnelLength * (0.4722222089767456 * 0.6352941354665794)) {
            return 1.5384616F * -1.0517F;
        }

        // Otherwise the radius follows a circle of radius tunnelLength / 2 centred at mid-height.
        // For tunnelLength 10, height 5 gives 5 and height 8 gives sqrt(25 - 9) = 4 before the
        // final scale, and heights at or beyond the circle give 0.
        float radius = (float)tunnelLength / 2;
        float delta = tunnelLength / 2.0F - height;
        float radius2;

        if(delta == 0) {
            radius2 = radius;
        } else if(Math.abs(delta) >= radius) {
            radius2 = 0;
        } else {
            radius2 = (float)Math.sqrt(Math.pow(Math.abs(radius), 2)
                                       - Math.pow(Math.abs(delta), 2));
        }

        radius2 *= 1.1538461F * 0.43333334F;

        return radius2;
    }

    /**
     * Gives the radius profile of a leaf column: with tunnelHeight 4, layers 0 to 3 get 2, 3, 3
     * and 2. It returns -1 outside the column, which carveColumn never asks for.
     */
    float ringWeight(int height) {
        if(height < 0 || height >= tunnelHeight) {
            return -1;
        }

        else if(height == 0 || height == tunnelHeight - 1) {
            return 2F;
        }

        return 3F;
    }

    /**
     * Stacks tunnelHeight leaf discs upward from y; passing b = 1 fixes y, so each disc lies in
     * the x-z plane.
     */
    void carveColumn(int x, int y, int z) {
        int end = y + tunnelHeight;

        for(int i = y; i < end; ++i) {
            carveSphere(x, i, z, ringWeight(i - y), (byte)1,
                        Blocks2.leaves);
        }
    }

    /**
     * Draws one block per step along the axis with the largest change, both ends included, with
     * the other two axes interpolated and floored. On ties the lower axis index wins, and
     * identical endpoints draw nothing.
     */
    void carveLine(int[] coord1, int[] coord2, Block block) {
        int delta[] = {0, 0, 0};
        byte longAxis = 0;

        for(byte i = 0; i < 3; ++i) {
            delta[i] = coord2[i] - coord1[i];

            if(Math.abs(delta[i]) > Math.abs(delta[longAxis])) {
                longAxis = i;
            }
        }

        if(delta[longAxis] == 0) {
            return;
        }

        byte a1 = axisTable[longAxis];
        byte a2 = axisTable[longAxis + 3];
        int incr;

        if(delta[longAxis] > 0) {
            incr = 1;
        } else {
            incr = -1;
        }

        double deltaA1 = (double)delta[a1] / (double)delta[longAxis];
        double deltaA2 = (double)delta[a2] / (double)delta[longAxis];
        int n[] = {0, 0, 0};
        int end = delta[longAxis] + incr;

        for(int i = 0; i != end; i += incr) {
            n[longAxis] = MathHelper.floor(coord1[longAxis] + i
                                           + 13.33333280351429 * 0.03750000149011612);
            n[a1] = MathHelper.floor(coord1[a1] + (double)i * deltaA1
                                     + 0.8586956388220222 * 0.5822784900665283);
            n[a2] = MathHelper.floor(coord1[a2] + (double)i * deltaA2
                                     + 0.21276596608125264 * 2.3499999046325684);

            int meta = 0;
            int horizDist1 = Math.abs(n[0] - coord1[0]);
            int horizDist2 = Math.abs(n[2] - coord1[2]);
            int horizDist3 = Math.max(horizDist1, horizDist2);

            // Sets orientation metadata from the horizontal spread so far: 4 when the x distance
            // from the start leads or ties z, 8 when z leads, and 0 while both are 0, as on a
            // vertical line.
            if(horizDist3 > 0) {
                if(horizDist1 == horizDist3) {
                    meta = 4;
                } else if(horizDist2 == horizDist3) {
                    meta = 8;
                }
            }

            setBlock(world, n[0], n[1], n[2],
                       block, meta);
        }
    }

    /**
     * Draws a leaf column at every stored node, row 0 included.
     */
    void carveNodes() {
        int len = tunnelNodes.length;

        for(int i = 0; i < len; ++i) {
            carveColumn(tunnelNodes[i][0], tunnelNodes[i][1],
                        tunnelNodes[i][2]);
        }
    }

    /**
     * The minimum base height above origin for a branch, proportional to tunnelLength.
     */
    boolean isHighEnough(int height) {
        return height >= tunnelLength * (0.2425000030715019 * 0.8247422575950623);
    }

    // draw the vertical line from the origin up to maxDepth

    void carveEntrance() {
        int x = origin[0];
        int startY = origin[1];
        int endY = origin[1] + maxDepth;
        int z = origin[2];

        int a[] = {x, startY, z};
        int b[] = {x, endY, z};

        carveLine(a, b, Blocks2.log);

        // in branch mode 2, draw three more lines beside it

        if(branchMode == 2) {
            a[0]++;
            b[0]++;

            carveLine(a, b, Blocks2.log);
            a[2]++;
            b[2]++;

            carveLine(a, b, Blocks2.log);
            a[0]--;
            b[0]--;

            carveLine(a, b, Blocks2.log);
        }
    }

    void carveBranches() {
        int length = tunnelNodes.length;
        int[] a = {origin[0], origin[1], origin[2]};

        for(int i = 0; i < length; ++i) {
            int[] coord = tunnelNodes[i];
            int[] b = {coord[0], coord[1], coord[2]};
            a[1] = coord[3];

            // Each branch runs from the central column at the row's base height out to the point;
            // rows whose base is too low get no branch.
            if(!isHighEnough(a[1] - origin[1])) {
                continue;
            }

            carveLine(a, b, Blocks2.log);
        }
    }

    /**
     * Steps the same line as carveLine, without its rounding offsets. It returns -1 if every block
     * from coord1 to coord2 inclusive is replaceable, otherwise the step count to the first one
     * that is not. From (0, 64, 0) to (0, 69, 0) six blocks are checked; a solid block at y 67
     * gives 3, and one at coord1 itself gives 0. Identical points return -1 without checking
     * anything.
     */
    int findBlockingDistance(int[] coord1, int[] coord2) {
        int delta[] = {0, 0, 0};
        byte longAxis = 0;

        for(byte i = 0; i < 3; ++i) {
            delta[i] = coord2[i] - coord1[i];

            if(Math.abs(delta[i]) > Math.abs(delta[longAxis])) {
                longAxis = i;
            }
        }

        if(delta[longAxis] == 0) {
            return -1;
        }

        byte a1 = axisTable[longAxis];
        byte a2 = axisTable[longAxis + 3];
        int incr;

        if(delta[longAxis] > 0) {
            incr = 1;
        } else {
            incr = -1;
        }

        double deltaA1 = (double)delta[a1] / (double)delta[longAxis];
        double deltaA2 = (double)delta[a2] / (double)delta[longAxis];
        int b[] = {0, 0, 0};
        int i = 0;

        for(int end = delta[longAxis] + incr; i != end; i += incr) {
            b[longAxis] = coord1[longAxis] + i;
            b[a1] = MathHelper.floor(coord1[a1] + (double)i * deltaA1);
            b[a2] = MathHelper.floor(coord1[a2] + (double)i * deltaA2);

            if(!isReplaceable(world.getBlock(b[0], b[1], b[2]))) {
                break;
            }
        }

        return i == delta[longAxis] + incr ? -1 : Math.abs(i);
    }

    /**
     * Needs grass, dirt or farmland below origin. A clear column of tunnelLength blocks keeps the
     * length, and a block within the first 6 steps rejects the site. Otherwise the length shrinks
     * to the free run; for example, length 12 blocked at step 8 becomes 8.
     */
    boolean canPlaceTunnel() {
        int[] a = {origin[0], origin[1], origin[2]};
        int[] b = {origin[0], origin[1] + tunnelLength - 1, origin[2]};
        Block block = world.getBlock(origin[0], origin[1] - 1, origin[2]);

        if(block != Blocks2.grass
                && block != Blocks2.dirt
                && block != Blocks2.farmland) {
            return false;
        }

        int tunnelAxis = findBlockingDistance(a, b);

        if(tunnelAxis == -1) {
            return true;
        } else if(tunnelAxis < 6) {
            return false;
        }

        tunnelLength = tunnelAxis;
        return true;
    }

    /**
     * A first argument above 0.5 also makes leaf columns 5 high. d2 scales how far points lie from
     * the column, and d3 scales how many are tried per layer.
     */
    @Override
    public void setScale(double d, double d2, double d3) {
        lengthRange = (int)(12 * d);

        if(d > 1 * 0.5) {
            tunnelHeight = 5;
        }

        horizontalRadius = d2;
        verticalRadius = d3;
    }

    @Override
    public boolean generate(World world2, Random random1, int i,
                            int i1, int i2) {
        world = world2;
        // Reseeding from one nextLong of the caller's Random makes the result repeatable for a
        // given caller sequence.
        long l = random1.nextLong();
        random.setSeed(l);
        origin[0] = i;
        origin[1] = i1;
        origin[2] = i2;

        // Each placement picks its own length, from 5 to 4 + lengthRange.
        tunnelLength = 5 + random.nextInt(lengthRange);

        // canPlaceTunnel must run before generateNodes because it can shorten tunnelLength.
        // generateNodes then sets maxDepth and tunnelNodes, which the three carving steps read.
        if(!canPlaceTunnel()) {
            return false;
        }

        generateNodes();
        carveNodes();
        carveEntrance();
        carveBranches();
        return true;
    }

}
