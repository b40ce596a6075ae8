package unnamed;

import java.util.Random;

/**
 * Picks random places for a creature to walk to: anywhere near, towards a point, or away from it.
 * Each tries ten spots within the given horizontal and vertical range and keeps the one the
 * creature likes best (its block path weight), staying inside its home area when it has one.
 */
public final class Pathfinder {
    private Pathfinder() {
    }

    public static Vec3 findRandomPoint(AbstractWanderingCreature creature, int horizontal, int vertical) {
        return find(creature, horizontal, vertical, null, false);
    }

    public static Vec3 findTarget(AbstractWanderingCreature creature, int horizontal, int vertical, Vec3 towards) {
        // Direction from the creature to the point; candidates must lie on that side.
        return find(creature, horizontal, vertical, towards.subtract(Vec3.create(creature.posX, creature.posY, creature.posZ)), false);
    }

    /**
     * A place away from the point.
     */
    public static Vec3 findPath(AbstractWanderingCreature creature, int horizontal, int vertical, Vec3 awayFrom) {
        // Direction from the point to the creature, so candidates lie away from it.
        return find(creature, horizontal, vertical, Vec3.create(creature.posX - awayFrom.xCoord, creature.posY - awayFrom.yCoord,
                creature.posZ - awayFrom.zCoord), false);
    }

    private static Vec3 find(AbstractWanderingCreature creature, int horizontal, int vertical, Vec3 direction, boolean unused) {
        Random random = creature.getRandom();
        boolean found = false;
        int bestX = 0;
        int bestY = 0;
        int bestZ = 0;
        // Starts far below any usual weight so the first candidate that passes the checks is kept.
        float bestWeight = -99999.0F;
        boolean home = creature.hasHomeRadius();
        if (home) {
            // Keeps to the home area only when the creature is close to it. With home radius 16
            // and horizontal 10, squared distance + 4 must stay below 26 * 26 = 676; farther out,
            // candidates are not limited.
            double distance = creature.getHomePosition().getDistanceSquared(MathHelper.floor(creature.posX), MathHelper.floor(creature.posY),
                    MathHelper.floor(creature.posZ)) + 4.0F;
            double radius = creature.getHomeRadius() + horizontal;
            home = distance < radius * radius;
        }
        for (int i = 0; i < 10; ++i) {
            // Offsets run from -horizontal to +horizontal; a negative range makes nextInt throw.
            int dx = random.nextInt(2 * horizontal + 1) - horizontal;
            int dy = random.nextInt(2 * vertical + 1) - vertical;
            int dz = random.nextInt(2 * horizontal + 1) - horizontal;
            // A negative horizontal dot product means the offset points against the direction;
            // height is ignored, and a zero offset passes.
            if (direction != null && dx * direction.xCoord + dz * direction.zCoord < 0.0D) {
                continue;
            }
            int x = dx + MathHelper.floor(creature.posX);
            int y = dy + MathHelper.floor(creature.posY);
            int z = dz + MathHelper.floor(creature.posZ);
            if (home && !creature.isWithinHomeRadius(x, y, z)) {
                continue;
            }
            float weight = creature.getBlockPathWeight(x, y, z);
            if (weight > bestWeight) {
                bestWeight = weight;
                bestX = x;
                bestY = y;
                bestZ = z;
                found = true;
            }
        }
        // Block corner coordinates, not centres; null when all ten tries were skipped.
        return found ? Vec3.create(bestX, bestY, bestZ) : null;
    }
}
