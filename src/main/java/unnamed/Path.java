/*
 * Holds a walking route as an array of block nodes with a cursor, and finds one by A* search.
 * find() gets its nodes from node(), which keeps one instance per position in a map so that costs
 * and the closed flag stay with a position; neighbours come from safePoint(), which probes the
 * entity's footprint through clear() to keep the height, step up, drop or reject. build() follows
 * the previous links back into the points. A follower reads getCurrentPathPoint and calls
 * incrementPathIndex until isFinished; truncate sets the readable length, not the array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * A walkable route of block positions and how far along it the mob is. find() searches one
 * (A* over the blocks the entity fits through, stepping up one block or dropping a few).
 */
public class Path {
    private final PathNodeEntry[] points;
    private int currentPathIndex;
    /**
     * Number of points that count as the path: it starts at the array length and only truncate
     * changes it, so isFinished and getFinalPathPoint follow the truncated length.
     */
    private int pathLength;

    public Path(PathNodeEntry[] points) {
        this.points = points;
        this.pathLength = points.length;
    }

    public void incrementPathIndex() {
        ++this.currentPathIndex;
    }

    public boolean isFinished() {
        return this.currentPathIndex >= this.pathLength;
    }

    public PathNodeEntry getFinalPathPoint() {
        return this.pathLength > 0 ? this.points[this.pathLength - 1] : null;
    }

    public PathNodeEntry getPoint(int index) {
        return this.points[index];
    }

    public int getLength() {
        return this.pathLength;
    }

    /**
     * Cuts the path after the given number of points.
     */
    public void truncate(int length) {
        this.pathLength = Math.max(0, length);
    }

    public int getCurrentIndex() {
        return this.currentPathIndex;
    }

    public void setCurrentIndex(int index) {
        this.currentPathIndex = index;
    }

    /**
     * Where the entity's feet go at the point: the block centre for its width.
     */
    public Vec3 getPointFor(Entity2 entity, int index) {
        PathNodeEntry node = this.points[index];
        // A footprint of whole blocks is centred: width 0.6 gives (int) 1.6 = 1 and an offset of
        // 0.5, while width 1.4 gives (int) 2.4 = 2 and an offset of 1.0, the middle of a 2x2 area.
        double offset = (int) (entity.width + 1.0F) * 0.5D;
        return Vec3.create(node.x + offset, node.y, node.z + offset);
    }

    public Vec3 getCurrentPathPoint(Entity2 entity) {
        return this.getPointFor(entity, this.currentPathIndex);
    }

    public boolean isSameAs(Path other) {
        if (other == null || other.points.length != this.points.length) {
            return false;
        }
        for (int i = 0; i < this.points.length; ++i) {
            if (!this.points[i].equals(other.points[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Results of clear() for a footprint: OPEN when it holds only air (or no block), BLOCKED for a
     * solid cell, WATER for water and LAVA for lava.
     */
    private static final int OPEN = 1;
    private static final int BLOCKED = 0;
    private static final int WATER = -1;
    private static final int LAVA = -2;

    /**
     * Searches a path for the entity to the block, within range blocks; when the block cannot be
     * reached the path leads to the reachable point nearest to it. Null when there is none.
     */
    public static Path find(World world, Entity2 entity, double x, double y, double z, float range, boolean avoidsWater, boolean canSwim) {
        // The footprint in whole blocks is the size rounded up by adding one and truncating, so
        // width 0.6 and height 1.8 make a 1 x 2 x 1 box that clear() checks.
        int sizeX = (int) (entity.width + 1.0F);
        int sizeY = (int) (entity.height + 1.0F);
        PathNodeEntry size = new PathNodeEntry(sizeX, sizeY, sizeX);
        Map<Integer, PathNodeEntry> nodes = new HashMap<Integer, PathNodeEntry>();
        // The start is the block at the feet; the 0.5 lifts minY so that standing slightly sunk
        // into a slab or path block still floors to the block the entity stands in.
        PathNodeEntry start = node(nodes, MathHelper.floor(entity.boundingBox.minX), MathHelper.floor(entity.boundingBox.minY + 0.5D),
                MathHelper.floor(entity.boundingBox.minZ));
        // The target is shifted by half the width so that it names the footprint's corner block,
        // the same corner getPointFor adds its offset to.
        PathNodeEntry end = node(nodes, MathHelper.floor(x - entity.width / 2.0F), MathHelper.floor(y), MathHelper.floor(z - entity.width / 2.0F));
        // The open set is ordered by estimate (cost so far plus straight distance to the target),
        // so the most promising node is expanded first.
        PriorityQueue<PathNodeEntry> open = new PriorityQueue<PathNodeEntry>(64, (a, b) -> Float.compare(a.estimate, b.estimate));
        start.totalCost = 0.0F;
        start.costToNext = start.distanceTo(end);
        start.estimate = start.costToNext;
        start.index = 0;
        open.add(start);
        PathNodeEntry closest = start;
        int visited = 0;
        // The search stops after 2000 polled nodes; an unfinished search falls through to the
        // closest node found so far.
        while (!open.isEmpty() && visited++ < 2000) {
            PathNodeEntry current = open.poll();
            if (current.equals(end)) {
                return build(current);
            }
            if (current.distanceTo(end) < closest.distanceTo(end)) {
                closest = current;
            }
            current.closed = true;
            int[][] sides = {{0, 1}, {-1, 0}, {1, 0}, {0, -1}};
            for (int[] side : sides) {
                PathNodeEntry next = safePoint(world, entity, nodes, current.x + side[0], current.y, current.z + side[1], size, avoidsWater, canSwim);
                // The range is measured from the target, not from the start, so nodes farther than
                // range from the goal are never opened.
                if (next == null || next.closed || next.distanceTo(end) >= range) {
                    continue;
                }
                // The step cost is the straight distance, so a level step costs 1 and a step up or
                // a drop costs more, e.g. one up costs sqrt(2) ≈ 1.41.
                float cost = current.totalCost + current.distanceTo(next);
                if (!next.isAssigned() || cost < next.totalCost) {
                    next.previous = current;
                    next.totalCost = cost;
                    next.costToNext = next.distanceTo(end);
                    next.estimate = cost + next.costToNext;
                    // PriorityQueue does not reorder an element whose key changed, so the node is
                    // taken out and added again; index 0 marks it as assigned for isAssigned.
                    open.remove(next);
                    next.index = 0;
                    open.add(next);
                }
            }
        }
        // When the target was not reached, the path leads to the node nearest to it; if no
        // expanded node came closer than the start, there is no path.
        return closest == start ? null : build(closest);
    }

    private static PathNodeEntry node(Map<Integer, PathNodeEntry> nodes, int x, int y, int z) {
        int key = PathNodeEntry.hash(x, y, z);
        PathNodeEntry node = nodes.get(key);
        // Different positions can share a hash key, so the stored node is checked by its
        // coordinates and, on a mismatch, replaced by a fresh one.
        if (node == null || node.x != x || node.y != y || node.z != z) {
            node = new PathNodeEntry(x, y, z);
            nodes.put(key, node);
        }
        return node;
    }

    private static Path build(PathNodeEntry last) {
        List<PathNodeEntry> list = new ArrayList<PathNodeEntry>();
        for (PathNodeEntry node = last; node != null; node = node.previous) {
            list.add(0, node);
        }
        // The first node is the start, where the entity already stands; a chain of the start alone
        // gives null.
        list.remove(0);
        return list.isEmpty() ? null : new Path(list.toArray(new PathNodeEntry[0]));
    }

    /**
     * The point the entity reaches when walking onto the column: the same height if free, one
     * up if a block is in the way and there is room, or lower when it drops (at most 3 blocks).
     */
    private static PathNodeEntry safePoint(World world, Entity2 entity, Map<Integer, PathNodeEntry> nodes, int x, int y, int z,
                                           PathNodeEntry size, boolean avoidsWater, boolean canSwim) {
        int state = clear(world, x, y, z, size, avoidsWater, canSwim);
        if (state == OPEN || state == WATER && canSwim) {
            int drop = 0;
            // Drops while the block below is open: from y = 10 with air at 9, 8 and 7 and ground
            // at 6 it returns y = 7 after three drops; a fourth open block below rejects the
            // column.
            while (y > 0 && clear(world, x, y - 1, z, size, avoidsWater, canSwim) == OPEN) {
                if (++drop > 3) {
                    return null;
                }
                --y;
            }
            // A column whose floor below the footprint is lava is never entered.
            if (clear(world, x, y - 1, z, size, avoidsWater, canSwim) == LAVA) {
                return null;
            }
            return node(nodes, x, y, z);
        }
        // A blocked footprint is climbed only one block up and only when that higher footprint is
        // fully open.
        if (state == BLOCKED && clear(world, x, y + 1, z, size, avoidsWater, canSwim) == OPEN) {
            return node(nodes, x, y + 1, z);
        }
        return null;
    }

    private static int clear(World world, int x, int y, int z, PathNodeEntry size, boolean avoidsWater, boolean canSwim) {
        boolean water = false;
        // Every cell of the footprint is checked, from the given corner upwards and outwards by
        // the size in each axis.
        for (int bx = x; bx < x + size.x; ++bx) {
            for (int by = y; by < y + size.y; ++by) {
                for (int bz = z; bz < z + size.z; ++bz) {
                    Block block = world.getBlock(bx, by, bz);
                    if (block == null || block.getMaterial() == Material.air) {
                        continue;
                    }
                    // Water does not end the scan unless avoided: a later lava or blocking cell
                    // still decides the result, and only then is WATER returned.
                    if (block.getMaterial() == Material.water) {
                        if (avoidsWater) {
                            return WATER;
                        }
                        water = true;
                    } else if (block.getMaterial() == Material.lava) {
                        return LAVA;
                    } else if (!block.getBlocksMovement(world, bx, by, bz)) {
                        return BLOCKED;
                    }
                }
            }
        }
        return water ? WATER : OPEN;
    }
}
