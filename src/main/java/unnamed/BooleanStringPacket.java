package unnamed;

public class BooleanStringPacket extends ClientPacket {
    private boolean flag;
    private String text;

    public BooleanStringPacket() {}

    public BooleanStringPacket(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    @Override
    public void write(PacketBuffer2 buf) {
        buf.writeBoolean(flag);
        buf.writeString(text);
    }

    @Override
    public void read(PacketBuffer2 buf) {
        this.flag = buf.readBoolean();
        // Reading caps the text at 52 characters, but write applies no limit. A longer string sent
        // from here would fail to read on the other side.
        this.text = buf.readString(52);
    }

    @Override
    public void handle(PacketVisitor listener) {
        listener.visit(this);
    }

    public boolean isFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }
}
