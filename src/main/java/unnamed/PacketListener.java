package unnamed;

/**
 * Receives the packets of one connection state; the connection tells it when the state changes
 * and when the connection is closed.
 */
public interface PacketListener
{
    /**
     * Called with the state being left and the state being entered, in that order.
     */
    void switchState(ConnectionState oldState, ConnectionState newState);

    void onDisconnect(Component reason);
}
