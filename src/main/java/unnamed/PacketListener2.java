package unnamed;

/**
 * The client's listener while it pings a server in the STATUS state.
 */
public interface PacketListener2 extends PacketListener
{
    void handle(PingRequest response);

    /**
     * Neither overload has a default; a status listener must handle both.
     */
    void handle(ConnectionFinished pong);
}
