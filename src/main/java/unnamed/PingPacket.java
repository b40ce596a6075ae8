package unnamed;

/**
 * A websocket ping; the other end answers with a PongPacket carrying the same id.
 */
public class PingPacket extends BasePacket {
    public PingPacket() {
        // The base packet is built with the PING type from BlockPos2.
        super(BlockPos2.PING);
    }
}
