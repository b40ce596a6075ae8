package unnamed;

import java.util.Iterator;

/**
 * The server's listener on one of its worlds: tracks entities as they come and go, marks changed
 * blocks for the players watching them, and passes sounds and effects on to the players near.
 */
public class WorldManager implements WorldEventListener {
    private final MinecraftServer server;
    private final ServerWorld world;

    public WorldManager(MinecraftServer server, ServerWorld world) {
        this.server = server;
        this.world = world;
    }

    /**
     * Left empty: watching players learn of block changes through notifyBlockUpdated.
     */
    public void notifyBlockChanged(int x, int y, int z) {
    }

    public void notifyBlockUpdated(int x, int y, int z) {
        // Queues the block to be resent to the players watching its chunk.
        world.getPlayerManager().markBlockForUpdate(x, y, z);
    }

    public void markRegionDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    }

    /** Sounds are played by each client itself from the block and entity changes it is told. */
    public void playSoundAt(String sound, double x, double y, double z, float volume, float pitch) {
    }

    public void playSoundAtPlayer(PlayerMP player, String sound, double x, double y, double z, float volume, float pitch) {
    }

    public void spawnParticle(String particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    public void onEntityAdded(Entity2 entity) {
        // Tracking starts when the entity joins the world, so nearby players begin receiving it.
        world.getEntityTracker().addEntityToTracker(entity);
    }

    public void onEntityRemoved(Entity2 entity) {
        // Stops the entity being sent to every player that was tracking it.
        world.getEntityTracker().removeEntityFromAllTrackingPlayers(entity);
    }

    public void playRecord(String record, int x, int y, int z) {
    }

    /** An effect every player of the world is told of. */
    public void playEvent(int effectType, int x, int y, int z, int data) {
        // The final true marks the world-wide form. playAuxEvent sends false for the nearby form.
        server.getPlayerList().sendPacketToAllPlayersInDimension(new PositionUpdate(effectType, x, y, z, data, true), world.provider.dimensionId);
    }

    /** An effect told to the players within 64 blocks, but the one who caused it (whose client shows it itself). */
    public void playAuxEvent(PlayerMP player, int effectType, int x, int y, int z, int data) {
        for (Object object : world.playerEntities) {
            PlayerMP near = (PlayerMP) object;
            // Compared squared: 64 blocks is 4096. Players without a network handler are skipped.
            if (near != player && near.playerNetServerHandler != null && near.getDistanceSq(x, y, z) < 64.0D * 64.0D) {
                near.playerNetServerHandler.sendPacket(new PositionUpdate(effectType, x, y, z, data, false));
            }
        }
    }

    public void sendBlockBreakProgress(int breakerId, int x, int y, int z, int progress) {
    }

    public void onWorldUpdate() {
    }
}
