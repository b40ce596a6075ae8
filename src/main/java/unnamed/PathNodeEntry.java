/*
 * One block position of a path, with the A* bookkeeping Path.find keeps on it: cost so far,
 * straight distance to the target, their sum as the queue order, the link back and whether it was
 * expanded. Equality and hashCode depend only on the coordinates, so a node can be found again by
 * position.
 */
package unnamed;

/**
 * One block position of a path, with the costs the path search keeps for it.
 */
public class PathNodeEntry {
    public final int x;
    public final int y;
    public final int z;
    /**
     * -1 until Path.find first queues the node and sets it to 0; isAssigned reads it.
     */
    int index = -1;
    float totalCost;
    float costToNext;
    float estimate;
    PathNodeEntry previous;
    boolean closed;

    public PathNodeEntry(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    static int hash(int x, int y, int z) {
        // Packs the coordinates into one int; the packed parts overlap, so different positions can
        // give the same value, and Path.node compares coordinates on each lookup.
        return y & 255 | (x & 32767) << 8 | (z & 32767) << 24 | (x < 0 ? Integer.MIN_VALUE : 0) | (z < 0 ? 32768 : 0);
    }

    public float distanceTo(PathNodeEntry other) {
        float dx = other.x - this.x;
        float dy = other.y - this.y;
        float dz = other.z - this.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public boolean isAssigned() {
        return this.index >= 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PathNodeEntry)) {
            return false;
        }
        PathNodeEntry node = (PathNodeEntry) other;
        return node.x == this.x && node.y == this.y && node.z == this.z;
    }

    @Override
    public int hashCode() {
        return hash(this.x, this.y, this.z);
    }

    @Override
    public String toString() {
        return this.x + ", " + this.y + ", " + this.z;
    }
}
