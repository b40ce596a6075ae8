/*
 * A server world that shares map storage and the scoreboard with another world and wraps that
 * world's info, while its own level save does nothing.
 */
package unnamed;

public class ServerEntityCopy extends ServerWorld {
    public ServerEntityCopy(MinecraftServer server, SaveHandler entity, String entityType, int visibility, WorldSettings options, ServerWorld serverWorld, Profiler config) {
        super(server, entity, entityType, visibility, options, config);
        this.mapStorage = serverWorld.mapStorage;
        this.worldScoreboard = serverWorld.getScoreboard();
        this.worldInfo = new TrackerList(serverWorld.getWorldInfo());
    }

    @Override
    protected void saveLevel() {
        // Nothing to do here
    }
}
