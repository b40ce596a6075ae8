/*
 * Carries one scoreboard objective change. The sender builds it from an objective and a mode, then
 * calls write. The receiver creates it empty, fills it with read, and handle passes it to the
 * listener's handleObjective.
 */
package unnamed;

/** An objective created (mode 0), removed (1) or renamed (2). */
public class NodeChange extends Packet {
    private String name;
    private String displayName;
    private int mode;

    public NodeChange() {
    }

    public NodeChange(ScoreObjective objective, int mode) {
        this.name = objective.getName();
        this.displayName = objective.getDisplayName();
        this.mode = mode;
    }

    public void read(PacketBuffer buf) {
        // Fields are read in the same order that write puts them. The name is capped at 16
        // characters and the display name at 32.
        name = buf.readString(16);
        displayName = buf.readString(32);
        mode = buf.readByte();
    }

    public void write(PacketBuffer buf) {
        buf.writeString(name);
        buf.writeString(displayName);
        buf.writeByte(mode);
    }

    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleObjective(this);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getMode() {
        return mode;
    }
}
