/*
 * Runs one status ping over a connection. The status response fills in the online player count,
 * sends a StatusPacket stamped with the current time, and marks the ping as answered. The
 * finishing packet stores the elapsed milliseconds as the ping and closes the channel. Any state
 * change other than to STATUS is rejected.
 */
package unnamed;

class PingHandler implements PacketListener2 {
    final ServerData connection;
    final PacketHandler2 sender;
    final String target;
    final ProxyServer proxy;

    private boolean pinged;

    PingHandler(ProxyServer proxy, ServerData connection, PacketHandler2 sender, String target) {
        this.proxy = proxy;
        this.connection = connection;
        this.sender = sender;
        this.target = target;
        this.pinged = false;
    }

    @Override
    public void handle(PingRequest request) {
        ServerStatus response = request.getData();

        if (response.getPlayers() != null) {
            connection.onlinePlayers = String.valueOf(response.getPlayers().getOnline());
        }
        sender.sendPacket(new StatusPacket(System.currentTimeMillis()));
        pinged = true;
    }

    @Override
    public void handle(ConnectionFinished finished) {
        // The ping is the current time minus the time the packet carries. A carried time 45 ms
        // earlier stores 45.
        connection.pingToServer = System.currentTimeMillis() - finished.getTime();
        sender.closeChannel(new TextComponent("Finished"));
    }

    @Override
    public void onDisconnect(Component error) {
        // A disconnect after the response is expected, so only a failure before the response is
        // logged.
        if (!pinged) {
            ProxyServer.logger
                    .error("Can't ping " + target + ": " + error.getUnformattedText());
        }

    }

    @Override
    public void switchState(ConnectionState from, ConnectionState to) {
        if (to != ConnectionState.STATUS) {
            throw new UnsupportedOperationException(
                    "Unexpected change in protocol to " + to);
        }
    }

}
