package unnamed;

/**
 * A connection a websocket factory (PacketHandler4) made.
 */
public interface PacketResponse extends ConnectFuture {
}
