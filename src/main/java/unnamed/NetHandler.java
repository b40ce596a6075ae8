package unnamed;

/**
 * The listener a websocket factory (PacketHandler4) makes its connections for.
 */
public interface NetHandler extends Endpoint {
}
