package unnamed;

import org.apache.commons.lang3.Validate;

public class HandshakeNetHandler implements PacketListener {
    private final MinecraftServer server;
    private final PacketHandler2 connection;

    public HandshakeNetHandler(MinecraftServer server, PacketHandler2 connection) {
        this.server = server;
        this.connection = connection;
    }

    /** The client names the state it wants next; the connection moves there. */
    public void handlePacket(HandshakePacket packet) {
        connection.setConnectionState(packet.getNextState()); switchState(ConnectionState.HANDSHAKING, packet.getNextState());
    }

    /** Handshake packets carry no disconnect. */
    public void handleEmptyPacket(Packet packet) {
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
                // A status request is answered by the status handler.
                connection.setNetHandler(new StatusNetHandler(server, connection));
            default:
                break;
        }


    }

    @Override
    public void onDisconnect(Component reason) {
        // don't care
    }
}
