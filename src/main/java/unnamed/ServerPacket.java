/*
 * Packet holding one server string. write puts it in the buffer, read fills it back in, and handle
 * passes the packet to a ClientPacketHandler. With the no-argument constructor the field stays
 * null until read runs.
 */
package unnamed;

import java.beans.ConstructorProperties;

public class ServerPacket extends Packet2 {

    private String server;

    @Override
    public void write(PacketBuffer buf) {
        buf.writeString(server);
    }

    @Override
    public void read(PacketBuffer buf) {
        server = buf.readString();
    }

    @Override
    public void handle(ClientPacketHandler handler) {
        ((ClientPacketHandler) handler).handle(this);
    }

    @ConstructorProperties({"server"})
    public ServerPacket(String server) {
        this.server = server;
    }

    public ServerPacket() {
    }

    public String getServer() {
        return server;
    }
}
