/*
 * Holds one pending block update and defines two different identities for it. equals and hashCode
 * look only at position and block, so hashed collections treat two schedulings of the same update
 * as one. compareTo orders by due tick, then priority, then creation ID, so two such entries never
 * compare equal and both can sit in a sorted collection. The creation ID comes from a static
 * counter that is bumped once per constructor call.
 */
package unnamed;

/**
 * A block update scheduled for a later tick: position, block, the tick it is due and a
 * priority. Ordered by due tick, then priority, then order of scheduling; equal by position and
 * block.
 */
public class NextTickListEntry implements Comparable {
    /**
     * Shared by every entry. Each constructor takes the current value and increments it, so IDs
     * rise in creation order.
     */
    private static long nextTickEntryID;
    private final Block block;
    public int x;
    public int y;
    public int z;
    public long scheduledTime;
    public int priority;
    private final long tickEntryID;

    public NextTickListEntry(int x, int y, int z, Block block) {
        this.tickEntryID = nextTickEntryID++;
        this.x = x;
        this.y = y;
        this.z = z;
        this.block = block;
    }

    public boolean equals(Object other) {
        if (!(other instanceof NextTickListEntry)) {
            return false;
        }
        NextTickListEntry entry = (NextTickListEntry) other;
        return x == entry.x && y == entry.y && z == entry.z && block == entry.block;
    }

    public int hashCode() {
        // Uses only the coordinates, so equal entries get equal hashes, while the same position
        // with a different block collides. Example: x=1, y=64, z=2 gives (1048576+2048+64)*256 =
        // 268976128. Large coordinates wrap the int silently.
        return (x * 1024 * 1024 + z * 1024 + y) * 256;
    }

    /**
     * Returns this so a caller can set the time while building the entry.
     */
    public NextTickListEntry setScheduledTime(long time) {
        scheduledTime = time;
        return this;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int compareTo(Object other) {
        NextTickListEntry entry = (NextTickListEntry) other;
        if (scheduledTime != entry.scheduledTime) {
            // Compares rather than subtracts, because a long difference cannot be returned as an
            // int.
            return scheduledTime < entry.scheduledTime ? -1 : 1;
        }
        if (priority != entry.priority) {
            // The lower priority sorts first. For example, -1 against 2 gives -3.
            return priority - entry.priority;
        }
        // Breaks ties by creation order. It returns 0 only when both IDs match.
        return tickEntryID < entry.tickEntryID ? -1 : (tickEntryID > entry.tickEntryID ? 1 : 0);
    }

    public Block getBlock() {
        return block;
    }

    public String toString() {
        return Block.getIdFromBlock(block) + ": (" + x + ", " + y + ", " + z + "), " + scheduledTime + ", " + priority + ", " + tickEntryID;
    }
}
