/*
 * Carries a scoreboard display-slot assignment. write sends the slot as one byte and then the
 * objective name, and read takes them back in that order, accepting a name of at most 16
 * characters.
 */
package unnamed;

/** The objective shown in a display slot (0 list, 1 sidebar, 2 below name); "" for none. */
public class ChildChange extends Packet {
    private int slot;
    private String objective;

    public ChildChange() {
    }

    public ChildChange(int slot, ScoreObjective objective) {
        this.slot = slot;
        this.objective = objective == null ? "" : objective.getName();
    }

    public void read(PacketBuffer buf) {
        slot = buf.readByte();
        objective = buf.readString(16);
    }

    public void write(PacketBuffer buf) {
        buf.writeByte(slot);
        buf.writeString(objective);
    }

    /**
     * The listener must be a PacketHandler3; any other listener throws ClassCastException.
     */
    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleDisplaySlot(this);
    }

    public int getSlot() {
        return slot;
    }

    public String getObjectiveName() {
        return objective;
    }
}
