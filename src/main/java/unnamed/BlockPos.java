/*
 * Holds a mutable position whose fields are public and also change through set, so an instance
 * used as a HashMap key or kept in a sorted set must not be modified while stored there. equals
 * and hashCode both read all three coordinates.
 */
package unnamed;

/**
 * A block position: three whole coordinates. Ordered by y, then z, then x.
 */
public class BlockPos implements Comparable {
    public int x;
    public int y;
    public int z;

    public BlockPos() {
    }

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The block containing the point. */
    public BlockPos(Vec3 vec) {
        // Math.floor comes before the cast so negative points land in the right block: -0.5
        // becomes -1, where a plain cast would give 0.
        this((int) Math.floor(vec.xCoord), (int) Math.floor(vec.yCoord), (int) Math.floor(vec.zCoord));
    }

    public BlockPos(BlockPos other) {
        this(other.x, other.y, other.z);
    }

    public void set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getZ() {
        return this.z;
    }

    /** Squared distance from this position to a point. */
    public float getDistanceSquared(int x, int y, int z) {
        float dx = (float) (this.x - x);
        float dy = (float) (this.y - y);
        float dz = (float) (this.z - z);
        // There is no square root, so the result is compared against a squared radius: from
        // (0,0,0) to (3,4,0) it gives 25.
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean equals(Object other) {
        if (!(other instanceof BlockPos)) {
            return false;
        }
        BlockPos pos = (BlockPos) other;
        return x == pos.x && y == pos.y && z == pos.z;
    }

    public int hashCode() {
        // The shifted bits overlap, so distinct positions can share a hash: (256,0,0) and (0,0,1)
        // both give 256, and equals still tells them apart.
        return x + (z << 8) + (y << 16);
    }

    public int compareTo(Object other) {
        BlockPos pos = (BlockPos) other;
        return y == pos.y ? (z == pos.z ? x - pos.x : z - pos.z) : y - pos.y;
    }

    public String toString() {
        return "Pos{x=" + x + ", y=" + y + ", z=" + z + '}';
    }
}
