/*
 * Groups BlockPos values into one HashSet per chunk, held in a LongKeyMap under a key built from
 * the chunk coordinates. The add, remove and contains methods each turn a position into the same
 * key and work only on that chunk's set. A separate counter keeps the total count across all chunk
 * sets. getBucket and iteratorAt give callers the positions of a single chunk without scanning the
 * others.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ChunkBucketSet extends AbstractSet {
    private LongKeyMap chunkMap = new LongKeyMap();
    /**
     * Total across all buckets; changed only when a bucket's add or remove reports a change, so
     * adding a duplicate leaves it unchanged.
     */
    private int size = 0;
    /**
     * Returned for chunks that have no bucket, so getBucket never returns null.
     */
    private HashSet emptySet = new HashSet();

    public ChunkBucketSet(Set set) {
        // addAll calls add for each element, so elements that are not a BlockPos are skipped and
        // not counted.
        this.addAll(set);
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public boolean contains(Object o) {
        if (!(o instanceof BlockPos)) {
            return false;
        } else {
            BlockPos blockPos = (BlockPos) o;

            if (blockPos == null) {
                return false;
            } else {
                // An arithmetic shift by 4 floors the block coordinate to its chunk, so block x =
                // -1, z = 17 gives chunk (-1, 1).
                long cp = ChunkPos.asLong(blockPos.x >> 4, blockPos.z >> 4);
                HashSet set = (HashSet) this.chunkMap.get(cp);

                return set == null ? false : set.contains(blockPos);
            }
        }
    }

    @Override
    public boolean add(Object o) {
        if (!(o instanceof BlockPos)) {
            return false;
        } else {
            BlockPos blockPos = (BlockPos) o;

            if (blockPos == null) {
                return false;
            } else {
                long cp = ChunkPos.asLong(blockPos.x >> 4, blockPos.z >> 4);
                HashSet set = (HashSet) this.chunkMap.get(cp);

                // Buckets are created on first add. Remove never takes them out of the map, so an
                // emptied chunk keeps an empty set.
                if (set == null) {
                    set = new HashSet();
                    this.chunkMap.put(cp, set);
                }

                boolean add = set.add(blockPos);

                if (add) {
                    ++this.size;
                }

                return add;
            }
        }
    }

    @Override
    public boolean remove(Object o) {
        if (!(o instanceof BlockPos)) {
            return false;
        } else {
            BlockPos blockPos = (BlockPos) o;

            if (blockPos == null) {
                return false;
            } else {
                long cp = ChunkPos.asLong(blockPos.x >> 4, blockPos.z >> 4);
                HashSet set = (HashSet) this.chunkMap.get(cp);

                if (set == null) {
                    return false;
                } else {
                    boolean remove = set.remove(blockPos);

                    if (remove) {
                        --this.size;
                    }

                    return remove;
                }
            }
        }
    }

    /**
     * Takes chunk coordinates, not block coordinates.
     */
    public Iterator iteratorAt(int chunkX, int chunkZ) {
        return this.getBucket(chunkX, chunkZ).iterator();
    }

    public HashSet getBucket(int chunkX, int chunkZ) {
        long cp = ChunkPos.asLong(chunkX, chunkZ);
        HashSet set = (HashSet) this.chunkMap.get(cp);

        if (set == null) {
            set = this.emptySet;
        }

        return set;
    }

    @Override
    public Iterator iterator() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
