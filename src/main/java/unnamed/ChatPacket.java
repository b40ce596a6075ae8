package unnamed;

/**
 * A chat line for the client's chat overlay (chat, command replies, the server's messages),
 * carried as its JSON form so that translations keep their arguments and styles.
 */
public class ChatPacket extends Packet {
    private Component message;

    public ChatPacket() {
    }

    public ChatPacket(Component message) {
        this.message = message;
    }

    public void read(PacketBuffer buf) {
        // The JSON read is limited to Protocol.STRING characters.
        message = TextComponentUtil.fromJson(buf.readString(Protocol.STRING));
    }

    public void write(PacketBuffer buf) {
        buf.writeString(TextComponentUtil.toJson(message));
    }

    public void handle(PacketListener listener) {
        ((PacketHandler3) listener).handleChat(this);
    }

    public Component getMessage() {
        return message;
    }
}
