package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Which players of a world are near enough to each entity to be told about it (within 64
 * blocks, 160 for players). Each tick the sets are brought up to date; packets about an entity
 * go to the players tracking it.
 */
public class EntityTracker {
    private static final double TRACKING_RANGE = 64.0D;
    private final ServerWorld world;
    private final Map<Entity2, Set<PlayerMP>> trackingPlayers = new HashMap<Entity2, Set<PlayerMP>>();
    /** The position (1/32 block) and angles (1/256 turn) the players were last sent of each entity. */
    private final Map<Entity2, int[]> sent = new HashMap<Entity2, int[]>();

    public EntityTracker(ServerWorld world) {
        this.world = world;
    }

    public void addEntityToTracker(Entity2 entity) {
        // Adding again keeps the existing set of players.
        if (!trackingPlayers.containsKey(entity)) {
            trackingPlayers.put(entity, new HashSet<PlayerMP>());
        }
    }

    /** The entity left the world: the players that were told about it are told to remove it. */
    public void removeEntityFromAllTrackingPlayers(Entity2 entity) {
        // Sent before the set is dropped; otherwise no one would be told.
        sendToAllTrackingEntity(entity, new IntArrayTag(entity.getEntityId()));
        trackingPlayers.remove(entity);
        sent.remove(entity);
        // A player leaving is also dropped from every other entity's set.
        for (Set<PlayerMP> players : trackingPlayers.values()) {
            players.remove(entity);
        }
    }

    private static double range(Entity2 entity) {
        return entity instanceof PlayerMP ? 160.0D : TRACKING_RANGE;
    }

    /**
     * Brings every tracked entity up to date with the players within its range (never itself): a
     * player coming near is sent the entity (a mob with AddMobPacket, an object of the entity
     * table with EntitySpawnPacket and its data); the players near are sent how it moved
     * (SpatialPacket, at most 4 blocks a tick: the rest follows) and its changed data
     * (IntListPacket); a player leaving the range is told to remove it (IntArrayTag). Players are
     * sent to no one: the protocol has no packet for them.
     */
    public void updateTrackedEntities() {
        for (Map.Entry<Entity2, Set<PlayerMP>> entry : trackingPlayers.entrySet()) {
            Entity2 entity = entry.getKey();
            Set<PlayerMP> players = entry.getValue();
            if (entity instanceof PlayerMP) {
                continue;
            }
            // Fixed point: 32 steps a block, 256 a turn. A yaw of 90 degrees is 64.
            int[] now = {MathHelper.floor(entity.posX * 32.0D), MathHelper.floor(entity.posY * 32.0D), MathHelper.floor(entity.posZ * 32.0D),
                    MathHelper.floor(entity.rotationYaw * 256.0F / 360.0F), MathHelper.floor(entity.rotationPitch * 256.0F / 360.0F)};
            // On the first update last equals now, so no movement is sent.
            int[] last = sent.containsKey(entity) ? sent.get(entity) : now.clone();
            int[] delta = new int[3];
            for (int i = 0; i < 3; ++i) {
                // Clamped to a byte. A 10-block jump (320) goes out over three ticks as 127, 127,
                // 66.
                delta[i] = Math.max(-128, Math.min(127, now[i] - last[i]));
                // now holds only what clients were told, so the rest goes out on later ticks.
                now[i] = last[i] + delta[i];
            }
            sent.put(entity, now);
            boolean moved = delta[0] != 0 || delta[1] != 0 || delta[2] != 0 || now[3] != last[3] || now[4] != last[4];
            // Casting angles to byte wraps them: 200 becomes -56, the same turn. One packet is
            // shared by every player.
            Packet move = new SpatialPacket(entity.getEntityId(), (byte) delta[0], (byte) delta[1], (byte) delta[2], (byte) now[3], (byte) now[4]);
            Packet data = entity.getDataWatcher().hasObjectChanged() ? new IntListPacket(entity.getEntityId(), entity.getDataWatcher(), false) : null;
            double range = range(entity);
            for (int i = 0; i < world.playerEntities.size(); ++i) {
                PlayerMP player = (PlayerMP) world.playerEntities.get(i);
                // Players without a connection are neither added nor removed.
                if (player.playerNetServerHandler == null) {
                    continue;
                }
                if (player.getDistanceSqToEntity(entity) > range * range) {
                    // Only players that were told about the entity are told to remove it.
                    if (players.remove(player)) {
                        player.playerNetServerHandler.sendPacket(new IntArrayTag(entity.getEntityId()));
                    }
                } else if (players.add(player)) {
                    player.playerNetServerHandler.sendPacket(entity instanceof EntityLivingBase ? new AddMobPacket((EntityLivingBase) entity)
                            : entity instanceof ExperienceOrb ? new BlockActionPacket(new BlockEvent(entity.getEntityId(), entity.posX, entity.posY, entity.posZ, ((ExperienceOrb) entity).getXpValue()))
                            : new EntitySpawnPacket(entity, EntityFactory.getEntityID(entity), 1));
                    player.playerNetServerHandler.sendPacket(new IntListPacket(entity.getEntityId(), entity.getDataWatcher(), true));
                } else {
                    if (moved) {
                        player.playerNetServerHandler.sendPacket(move);
                    }
                    if (data != null) {
                        player.playerNetServerHandler.sendPacket(data);
                    }
                }
            }
        }
    }

    public Set getTrackingPlayers(Entity2 entity) {
        Set<PlayerMP> players = trackingPlayers.get(entity);
        // An untracked entity gets a fresh empty set; changes to it are not kept.
        return players != null ? players : new HashSet<PlayerMP>();
    }

    public void sendToAllTrackingEntity(Entity2 entity, Packet packet) {
        for (PlayerMP player : (Set<PlayerMP>) getTrackingPlayers(entity)) {
            if (player.playerNetServerHandler != null) {
                player.playerNetServerHandler.sendPacket(packet);
            }
        }
    }
}
