package unnamed;

/** The server side of a login: the client's hello and its encryption key; ticked each tick. */
public interface LoginListener extends PacketListener, Tickable {
    /**
     * Receives the client's first login packet, its LoginStartPacket.
     */
    void handleHello(LoginStartPacket packet);

    /**
     * Receives the client's encryption response, which follows the hello.
     */
    void handleKey(EncryptionResponsePacket packet);
}
