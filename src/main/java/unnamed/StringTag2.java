/*
 * Carries one string as a packet: write and read use the same single string field in the same
 * order, and handle passes the packet to the client handler's overload.
 */
package unnamed;

import java.beans.ConstructorProperties;

public class StringTag2 extends Packet2 {

    private String value;

    @Override
    public void write(PacketBuffer buf) {
        buf.writeString(value);
    }

    @Override
    public void read(PacketBuffer buf) {
        this.value = buf.readString();
    }

    @Override
    public void handle(ClientPacketHandler sh) {
        ((ClientPacketHandler) sh).handle(this);
    }

    @ConstructorProperties("id")
    public StringTag2(String name) {
        this.value = name;
    }

    /**
     * Leaves value null until read fills it.
     */
    public StringTag2() {

    }

    public String getValue() {
        return this.value;
    }
}
