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

    /** Set once the server put the player at its place (PlayerPositionPacket). */
    boolean placed;

    /**
     * Each tick also tells the server the player is there and whether it stands on the ground; once
     * placed, also where it is (y at the eyes, as the server's player has it) and where it looks.
     * Until the chunk it stands in has come from the server, it neither moves nor reports.
     */
    @Override
    public void onUpdate() {
        if (this.level.getChunkFromBlockCoords(MathHelper.floor(this.posX), MathHelper.floor(this.posZ)).isEmpty()) {
            return;
        }
        super.onUpdate();
        this.connection.sendPacket(this.placed ? new PositionedEntity(this.posX, this.posY, this.posY, this.posZ, this.rotationYaw, this.rotationPitch, this.onGround)
                : new WidgetState(this.onGround));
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
