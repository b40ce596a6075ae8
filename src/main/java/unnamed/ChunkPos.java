/*
 * Immutable chunk coordinate pair with value equality on x and z, a lazily cached hash, a 64-bit
 * packing helper and conversion to the chunk's centre block.
 */
package unnamed;

public class ChunkPos {
    public final int x;
    public final int z;
    private int hash = 0;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public static long asLong(int x, int z) {
        // The low 32 bits hold x and the high 32 bits hold z; each is masked so that a negative x
        // does not fill the upper half with sign bits.
        return (long)x & 4294967295L | ((long)z & 4294967295L) << 32;
    }

    public int hashCode() {
        // Zero marks the hash as not yet computed, so a position whose hash really is zero
        // recomputes it on each call with the same result.
        if (this.hash == 0) {
            this.hash = this.x * 1664525 + 1013904223 ^ (this.z ^ -559038737) * 1664525 + 1013904223;
        }
        return hash;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (!(obj instanceof ChunkPos)) {
            return false;
        }
        else {
            ChunkPos other = (ChunkPos)obj;
            return this.x == other.x && this.z == other.z;
        }
    }

    public int getCenterBlockX() {
        // The chunk index times 16 plus 8, so x = 2 gives 40.
        return (this.x << 4) + 8;
    }

    public int getCenterBlockZ() {
        return (this.z << 4) + 8;
    }

    public BlockPos getBlockAt(int y) {
        return new BlockPos(this.getCenterBlockX(), y, this.getCenterBlockZ());
    }

    public String toString() {
        return "[" + this.x + ", " + this.z + "]";
    }
}
