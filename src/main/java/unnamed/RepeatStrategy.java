package unnamed;

/**
 * A websocket frame that carries data (as opposed to the control frames ping and pong); a
 * message may be split over several, the later ones of kind CONTINUOUS.
 */
public class RepeatStrategy extends BasePacket {
    /**
     * The frame kind goes unchanged to BasePacket.
     */
    public RepeatStrategy(BlockPos2 opcode) {
        super(opcode);
    }
}
