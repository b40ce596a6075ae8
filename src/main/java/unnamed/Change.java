package unnamed;

/** A player's score on an objective set (action 0), or all of a player's scores removed (1). */
public class Change extends Packet {
    private String name = "";
    private String objective = "";
    private int value;
    private int action;

    public Change() {
    }

    public Change(Score score, int action) {
        this.name = score.getName();
        this.objective = score.getObjective().getName();
        this.value = score.getValue();
        this.action = action;
    }

    public Change(String name) {
        this.name = name;
        this.action = 1;
    }

    public void read(PacketBuffer buf) {
        name = buf.readString(16);
        action = buf.readByte();
        if (action != 1) {
            objective = buf.readString(16);
            value = buf.readInt();
        }
    }

    public void write(PacketBuffer buf) {
        buf.writeString(name);
        buf.writeByte(action);
        if (action != 1) {
            buf.writeString(objective);
            buf.writeInt(value);
        }
    }

    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleScoreUpdate(this);
    }

    public String getName() {
        return name;
    }

    public String getObjectiveName() {
        return objective;
    }

    public int getValue() {
        return value;
    }

    public int getAction() {
        return action;
    }
}
