package unnamed;

/**
 * A door of a village (the position of its lower half), with the last time a villager was seen
 * near it.
 */
public class Candidate extends BlockPos {
    /**
     * Public and mutable; this is the time the door was last seen in use.
     */
    public int lastActivity;

    public Candidate(int x, int y, int z, int time) {
        super(x, y, z);
        this.lastActivity = time;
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
}
