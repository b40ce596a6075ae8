package unnamed;

/**
 * The kinds of frame of the add-on's websocket connection.
 */
public enum BlockPos2
{
    /**
     * Reordering these constants changes each one's ordinal().
     */
    CONTINUOUS, PONG, PING;
}
