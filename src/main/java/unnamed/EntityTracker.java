package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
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

    public EntityTracker(ServerWorld world) {
        this.world = world;
    }

    public void addEntityToTracker(Entity2 entity) {
        if (!trackingPlayers.containsKey(entity)) {
            trackingPlayers.put(entity, new HashSet<PlayerMP>());
        }
    }

    public void removeEntityFromAllTrackingPlayers(Entity2 entity) {
        trackingPlayers.remove(entity);
        for (Set<PlayerMP> players : trackingPlayers.values()) {
            players.remove(entity);
        }
    }

    private static double range(Entity2 entity) {
        return entity instanceof PlayerMP ? 160.0D : TRACKING_RANGE;
    }

    /** Recomputes, for every tracked entity, the players within its range (never itself). */
    public void updateTrackedEntities() {
        for (Iterator iterator = trackingPlayers.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Entity2 entity = (Entity2) entry.getKey();
            Set players = (Set) entry.getValue();
            players.clear();
            double range = range(entity);
            for (int i = 0; i < world.playerEntities.size(); ++i) {
                PlayerMP player = (PlayerMP) world.playerEntities.get(i);
                if (player != entity && player.getDistanceSqToEntity(entity) <= range * range) {
                    players.add(player);
                }
            }
        }
    }

    public Set getTrackingPlayers(Entity2 entity) {
        Set<PlayerMP> players = trackingPlayers.get(entity);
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
