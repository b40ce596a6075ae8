package unnamed;

/**
 * The server's listener in the STATUS state: answers one status request with the server's status
 * and echoes the ping, then closes the connection.
 */
public class StatusNetHandler implements PacketListener
{
    private final MinecraftServer server;
    private final PacketHandler2 connection;
    private boolean answered;

    public StatusNetHandler(MinecraftServer server, PacketHandler2 connection)
    {
        this.server = server;
        this.connection = connection;
    }

    public void handle(StatusRequestPacket packet)
    {
        // A second request on the same connection is refused.
        if (this.answered)
        {
            this.connection.closeChannel(new TextComponent("Status request has already been handled."));
            return;
        }

        this.answered = true;
        this.connection.sendPacket(new PingRequest(this.server.getStatusResponse()));
    }

    public void handle(StatusPacket packet)
    {
        // The client's time is echoed unchanged. The channel is closed only after the echo has
        // been queued.
        this.connection.sendPacket(new ConnectionFinished(packet.getTime()));
        this.connection.closeChannel(new TextComponent("Status request has been handled."));
    }

    /**
     * This handler serves only the STATUS state, so any switch to another state throws.
     */
    @Override
    public void switchState(ConnectionState oldState, ConnectionState newState)
    {
        throw new UnsupportedOperationException("Unexpected change in protocol to " + newState);
    }

    /**
     * Nothing is held per connection, so a disconnect needs no cleanup.
     */
    @Override
    public void onDisconnect(Component reason)
    {
    }
}
