package unnamed;

/**
 * Carries a single boolean flag over the wire; handle does nothing when the packet is visited.
 */
public class BooleanSetting extends ClientPacket {
    private boolean enabled;

    public BooleanSetting(boolean enabled) {
        this.enabled = enabled;
    }

    public BooleanSetting() {
    }

    @Override
    public void writeTo(PacketBuffer2 buffer){
        // Writes exactly one boolean, which readFrom reads back in the same order.
        buffer.writeBoolean(this.enabled);
    }

    @Override
    public void readFrom(PacketBuffer2 buffer){
        this.enabled = buffer.readBoolean();
    }

    @Override
    public void handle(PacketVisitor visitor) {
    }

    public boolean isEnabled(){
        return this.enabled;
    }
}
