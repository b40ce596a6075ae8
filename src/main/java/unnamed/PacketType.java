package unnamed;

/**
 * Operation codes of the chat app's presence pipe; a frame's header carries the ordinal.
 */
public enum PacketType {
    /**
     * A frame carries the ordinal, so new codes go at the end and existing ones keep their order.
     */
    HANDSHAKE,
    FRAME,
    CLOSE,
    PING,
    PONG
}
