package unnamed;

/**
 * The player the client plays as while connected to a server: the client player with the
 * connection it reports to and the counts of its statistics as the server sent them (see
 * PlayerInteractionController.createPlayer).
 */
public class ClientPlayer extends PortalPlayerEntity {
    private final NetworkConnection connection;
    private final SessionParams stats;

    public ClientPlayer(GameContext game, World world, UserSession session, NetworkConnection connection, SessionParams stats) {
        super(game, world, session, 0);
        this.connection = connection;
        this.stats = stats;
    }

    public NetworkConnection getConnection() {
        return this.connection;
    }

    public SessionParams getStats() {
        return this.stats;
    }

    /** The count of a statistic as the server last sent it. */
    @Override
    public int readStat(StatList.Stat stat) {
        return stat instanceof LayerSettings ? this.stats.getCount((LayerSettings) stat) : super.readStat(stat);
    }
}
