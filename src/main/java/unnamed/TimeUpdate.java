package unnamed;

/**
 * The world's time told to its players every second: total ticks and time of day; a negative
 * time of day means the daylight cycle is stopped.
 */
public class TimeUpdate extends Packet {
    private long totalWorldTime;
    private long worldTime;

    /**
     * Empty, for reading: read fills both fields.
     */
    public TimeUpdate() {
    }

    public TimeUpdate(long worldTime, long totalWorldTime, boolean daylightCycle) {
        this.totalWorldTime = totalWorldTime;
        // A stopped cycle is sent as the negated time of day.
        this.worldTime = daylightCycle ? worldTime : -worldTime;
        // Negating 0 still gives 0, which would read as a running cycle, so a stopped cycle at
        // time 0 is sent as -1.
        if (!daylightCycle && this.worldTime == 0L) {
            this.worldTime = -1L;
        }
    }

    public void read(PacketBuffer buf) {
        totalWorldTime = buf.readLong();
        worldTime = buf.readLong();
    }

    public void write(PacketBuffer buf) {
        buf.writeLong(totalWorldTime);
        buf.writeLong(worldTime);
    }

    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleTimeUpdate(this);
    }

    public long getTotalWorldTime() {
        return totalWorldTime;
    }

    public long getWorldTime() {
        return worldTime;
    }
}
