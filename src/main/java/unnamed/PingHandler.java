package unnamed;

class PingHandler implements PacketListener2 {
    final Connection connection;
    final PacketHandler2 sender;
    final String target;
    final ProxyServer proxy;

    private boolean pinged;

    PingHandler(ProxyServer proxy, Connection connection, PacketHandler2 sender, String target) {
        this.proxy = proxy;
        this.connection = connection;
        this.sender = sender;
        this.target = target;
        this.pinged = false;
    }

    @Override
    public void handle(PingRequest request) {
        // When the response carries no player data, onlinePlayers keeps its earlier value.
        PingResponse response = request.getResponse();

        if (response.getPlayers() != null) {
            connection.onlinePlayers = String.valueOf(response.getPlayers().getOnline());
        }
        // Sends a status request and then marks the target as pinged.
        sender.send(new StatusPacket(PacketRequests.statusRequest()));
        pinged = true;
    }

    @Override
    public void handle(ConnectionFinished finished) {
        sender.send(new TextComponent("Finished"));
    }

    /**
     * The error is logged only when no ping response has arrived yet. Once handle(PingRequest) has
     * run, later errors are dropped.
     */
    @Override
    public void handle(PingError error) {
        if (!pinged) {
            ProxyServer.logger
                    .error("Can't ping " + target + ": " + error.getMessage());
        }

    }

    /**
     * Only a switch to STATUS is accepted. Any other target state throws.
     */
    @Override
    public void handle(ConnectionState from, ConnectionState to) {
        if (to != ConnectionState.STATUS) {
            throw new UnsupportedOperationException(
                    "Unexpected change in protocol to " + to);
        }
    }

    @Override
    public void disconnected() {

    }
}
