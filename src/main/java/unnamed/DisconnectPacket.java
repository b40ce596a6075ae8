package unnamed;

/** Tells the other side why the connection is being closed. */
public class DisconnectPacket extends Packet {
    private Component reason;

    public DisconnectPacket() {
    }

    public DisconnectPacket(Component reason) {
        this.reason = reason;
    }

    public void read(PacketBuffer buf) {
        reason = TextComponentUtil.fromJson(buf.readString(Protocol.STRING));
    }

    public void write(PacketBuffer buf) {
        buf.writeString(TextComponentUtil.toJson(reason));
    }

    public void handle(PacketListener listener) {
        ((KeyOwner) listener).handle(this);
    }

    public boolean isPriority() {
        return true;
    }

    public Component getReason() {
        return reason;
    }
}
