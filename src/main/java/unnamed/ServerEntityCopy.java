package unnamed;

public class ServerEntityCopy extends ServerEntityBase {
    /**
     * Tracking state is taken from the given world rather than from config.
     */
    public ServerEntityCopy(MinecraftServer server, EntityLiving entity, String entityType, int visibility, LoadOptions options, ServerWorld serverWorld, Entity2 config) {
        super(server, entity, entityType, visibility, options, config);
        this.upperLegRight = serverWorld.upperLegRight;
        this.hindKneeLeft = serverWorld.getScoreboard();
        this.kneeLeft = new TrackerList(serverWorld.getTrackedEntities());
    }

    /**
     * Left empty on purpose so the base tick work is skipped for this copy.
     */
    @Override
    protected void zTile() {
        // Nothing to do here
    }
}
