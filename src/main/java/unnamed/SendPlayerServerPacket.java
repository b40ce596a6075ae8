/*
 * A packet carrying a server address and port. write and read use the same order, string then int,
 * and the string is read back at no more than 128 characters. handle logs, then schedules a
 * SendPlayerServerPacketRunnable, which reads the fields through the two static getters and opens
 * a connecting screen.
 */
package unnamed;

import org.apache.log4j.LogManager;

public class SendPlayerServerPacket extends Packet2 {
    private String serverIP;
    private int serverPort;
    private String helloPersonDecompilingProtocolCB;

    @Override
    public void write(PacketBuffer buf) {
        buf.writeString(this.serverIP);
        buf.writeInt(this.serverPort);
    }

    @Override
    public void read(PacketBuffer buf) {
        this.serverIP = buf.readString(128);
        this.serverPort = buf.readInt();
    }


    @Override
    public void handle(ClientPacketHandler visitor) {
    	LogManager.getRootLogger().error("RECIEVED");
        // The screen change is deferred to the client's scheduled task queue rather than done in
        // the caller of handle.
        ClientRefs.mc.addScheduledTask(new SendPlayerServerPacketRunnable(this));
    }

    public SendPlayerServerPacket() {
    }

    public SendPlayerServerPacket(String ip, int port) {
        this.serverIP = ip;
        this.serverPort = port;
    }

    static String getServerIP(SendPlayerServerPacket packet) {
        return packet.serverIP;
    }

    static int getServerPort(SendPlayerServerPacket packet) {
        return packet.serverPort;
    }
}
