/*
 * Carries one boolean flag over the wire. Write and read each handle a single boolean, so both
 * sides must use the same order. Handling does nothing.
 */
package unnamed;

public class BooleanSetting extends Packet2 {
    private boolean enabled;

    public BooleanSetting(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The no-arg constructor leaves enabled false until read fills it.
     */
    public BooleanSetting() {
    }

    @Override
    public void write(PacketBuffer buffer){
        buffer.writeBoolean(this.enabled);
    }

    @Override
    public void read(PacketBuffer buffer){
        this.enabled = buffer.readBoolean();
    }

    @Override
    public void handle(ClientPacketHandler visitor) {
    }

    public boolean isEnabled(){
        return this.enabled;
    }
}
