/*
 * A packet that carries a boolean and a string. write emits the flag and then the text, read
 * consumes them in that same order, and handle passes the packet to the client handler's visit
 * method.
 */
package unnamed;

public class BooleanStringPacket extends Packet2 {
    private boolean flag;
    private String text;

    public BooleanStringPacket() {}

    public BooleanStringPacket(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeBoolean(flag);
        buf.writeString(text);
    }

    @Override
    public void read(PacketBuffer buf) {
        this.flag = buf.readBoolean();
        this.text = buf.readString(52);
    }

    @Override
    public void handle(ClientPacketHandler listener) {
        listener.visit(this);
    }

    public boolean isFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }
}
