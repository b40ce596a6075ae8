package unnamed;

import org.apache.commons.lang3.Validate;

public class HandshakeNetHandler implements PacketListener {
    private final MinecraftServer server;
    private final PacketHandler2 connection;

    public HandshakeNetHandler(MinecraftServer server, PacketHandler2 connection) {
        this.server = server;
        this.connection = connection;
    }

    @Override
    public void handlePacket(Packet packet) {
        connection.processPacket(packet.getPacket());
    }

    @Override
    public void handleEmptyPacket(DisconnectMsg packet) {
        // don't care
    }

    @Override
    public void switchState(ConnectionState oldState, ConnectionState newState) {
        // Only LOGIN and STATUS are accepted after a handshake; any other state throws
        // IllegalStateException before the switch.
        Validate.validState(newState == ConnectionState.LOGIN || newState == ConnectionState.STATUS, "Unexpected protocol " + newState);

        switch (newState) {
            case LOGIN:
                // Hands the connection over to login handling, so later packets no longer reach
                // this handler.
                connection.setNetHandler(new LoginHandler(server, connection));
                break;
            case STATUS:
                // A status request fails here instead of being answered.
                throw new UnsupportedOperationException("NYI");
            default:
                break;
        }


    }

    @Override
    public void onDisconnect() {
        // don't care
    }
}
