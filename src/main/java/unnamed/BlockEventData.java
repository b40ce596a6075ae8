package unnamed;

/** A block event queued for the end of the tick: position, block, event id and parameter. */
public class BlockEventData {
    private final int x;
    private final int y;
    private final int z;
    private final Block block;
    private final int eventID;
    private final int eventParameter;

    public BlockEventData(int x, int y, int z, Block block, int eventID, int eventParameter) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.block = block;
        this.eventID = eventID;
        this.eventParameter = eventParameter;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Block getBlock() {
        return block;
    }

    public int getEventID() {
        return eventID;
    }

    public int getEventParameter() {
        return eventParameter;
    }

    public boolean equals(Object other) {
        if (!(other instanceof BlockEventData)) {
            return false;
        }
        BlockEventData event = (BlockEventData) other;
        return x == event.x && y == event.y && z == event.z && eventID == event.eventID && eventParameter == event.eventParameter && block == event.block;
    }

    public int hashCode() {
        return ((x * 31 + y) * 31 + z) * 31 + eventID;
    }

    public String toString() {
        return "TE(" + x + "," + y + "," + z + ")," + eventID + "," + eventParameter + "," + block;
    }
}
