package unnamed;

/** The client asks the server to respawn it, to send its statistics, or notes an opened inventory. */
public class ClientStatusPacket extends Packet {
    private ClientStatusState status;

    public ClientStatusPacket() {
    }

    public ClientStatusPacket(ClientStatusState status) {
        this.status = status;
    }

    @Override
    public void read(PacketBuffer buf) {
        this.status = ClientStatusState.values()[buf.readByte() % ClientStatusState.values().length];
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeByte(this.status.ordinal());
    }

    /** Dispatches to the server's PacketHandler. */
    @Override
    public void handle(PacketListener listener) {
        ((PacketHandler) listener).handle(this);
    }

    public ClientStatusState getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        return String.format("status=%s", this.status);
    }
}
