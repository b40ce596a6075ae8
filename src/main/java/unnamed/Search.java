package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A village: the doors villagers live by, its centre and radius, the villagers and iron golems
 * in it, who attacked it lately and what it thinks of each player. A village with enough
 * villagers and doors now and then gets an iron golem to guard it.
 */
public class Search {
    private final World world;
    private final List<Candidate> doors = new ArrayList<Candidate>();
    private final List<Aggressor> aggressors = new ArrayList<Aggressor>();
    private final Map<String, Integer> reputation = new HashMap<String, Integer>();
    private SearchResult center = new SearchResult(0, 0, 0);
    private int radius;
    private int tickCounter;
    private int numVillagers;
    private int numIronGolems;

    public Search(World world) {
        this.world = world;
    }

    /** Called every tick with the collection's counter. */
    public void tick(int time) {
        // Kept so that door and aggressor ages are measured against the same counter.
        this.tickCounter = time;
        // Doors and mob counts are refreshed once every 20 ticks, while aggressors are pruned
        // every tick.
        if (time % 20 == 0) {
            this.removeDeadDoors();
            this.countMobs();
        }
        this.removeDeadAggressors();
        // A golem can come only when there are fewer golems than a tenth of the villagers and more
        // than 20 doors, and then only on a 1-in-7000 roll each tick. With 25 villagers up to 2
        // golems are allowed; under 10 villagers, none.
        if (this.numIronGolems < this.numVillagers / 10 && this.doors.size() > 20 && this.world.random.nextInt(7000) == 0) {
            this.spawnIronGolem();
        }
    }

    private void spawnIronGolem() {
        for (int attempt = 0; attempt < 10; ++attempt) {
            // Picks a spot in a 16x6x16 box around the centre, up to 10 times, and gives up
            // silently if none fits.
            int x = this.center.x + this.world.random.nextInt(16) - 8;
            int y = this.center.y + this.world.random.nextInt(6) - 3;
            int z = this.center.z + this.world.random.nextInt(16) - 8;
            // The spot must be in range, with three blocks of air standing on a solid top.
            if (this.isInRange(x, y, z) && this.world.isAirBlock(x, y, z) && this.world.isAirBlock(x, y + 1, z)
                    && this.world.isAirBlock(x, y + 2, z) && World.doesBlockHaveSolidTopSurface(this.world, x, y - 1, z)) {
                IronGolemEntity golem = new IronGolemEntity(this.world);
                golem.setPosition(x + 0.5D, y, z + 0.5D);
                this.world.spawnEntityInWorld(golem);
                // Counted at once, because countMobs only runs every 20 ticks and further golems
                // could otherwise spawn before then.
                ++this.numIronGolems;
                return;
            }
        }
    }

    private void countMobs() {
        // The box spans the radius horizontally but only 4 blocks above and below the centre.
        AxisAlignedBB box = AxisAlignedBB.getBoundingBox(this.center.x - this.radius, this.center.y - 4, this.center.z - this.radius,
                this.center.x + this.radius, this.center.y + 4, this.center.z + this.radius);
        this.numVillagers = this.world.getEntitiesWithinAABB(Villager.class, box).size();
        this.numIronGolems = this.world.getEntitiesWithinAABB(IronGolemEntity.class, box).size();
    }

    private void removeDeadDoors() {
        boolean changed = false;
        Iterator<Candidate> it = this.doors.iterator();
        while (it.hasNext()) {
            Candidate door = it.next();
            // A door is dropped when its block is no longer a wooden door or when it has had no
            // activity for over 1200 ticks.
            if (this.world.getBlock(door.x, door.y, door.z) != Blocks2.woodenDoor || Math.abs(this.tickCounter - door.lastActivity) > 1200) {
                it.remove();
                changed = true;
            }
        }
        // Centre and radius are recomputed only when a door was removed.
        if (changed) {
            this.updateCenterAndRadius();
        }
    }

    private void removeDeadAggressors() {
        Iterator<Aggressor> it = this.aggressors.iterator();
        while (it.hasNext()) {
            Aggressor aggressor = it.next();
            // Aggressors are forgotten on death or 300 ticks after their last attack.
            if (!aggressor.entity.isEntityAlive() || Math.abs(this.tickCounter - aggressor.time) > 300) {
                it.remove();
            }
        }
    }

    private void updateCenterAndRadius() {
        // An empty village gets radius 0, so isInRange is false everywhere, since no distance is
        // below 0.
        if (this.doors.isEmpty()) {
            this.center = new SearchResult(0, 0, 0);
            this.radius = 0;
            return;
        }
        int sx = 0;
        int sy = 0;
        int sz = 0;
        for (Candidate door : this.doors) {
            sx += door.x;
            sy += door.y;
            sz += door.z;
        }
        int n = this.doors.size();
        // The centre is the integer mean of the door positions, truncated toward zero. For
        // example, x values summing to -3 over 2 doors give -1.
        this.center = new SearchResult(sx / n, sy / n, sz / n);
        float farthest = 0.0F;
        for (Candidate door : this.doors) {
            farthest = Math.max(farthest, door.getDistanceSquared(this.center.x, this.center.y, this.center.z));
        }
        // The radius is the farthest door distance plus one, but never below 32. A farthest
        // squared distance of 1600 gives 41.
        this.radius = Math.max(32, (int)Math.sqrt(farthest) + 1);
    }

    /** Adds a door the villagers use. */
    public void addDoor(Candidate door) {
        this.doors.add(door);
        // Every added door recomputes the centre and radius over all doors.
        this.updateCenterAndRadius();
    }

    /** The door at the position; null when the village has none there. */
    public Candidate getDoorAt(int x, int y, int z) {
        for (Candidate door : this.doors) {
            // A door matches anywhere from one block below to one block above its stored y.
            if (door.x == x && door.z == z && Math.abs(door.y - y) <= 1) {
                return door;
            }
        }
        return null;
    }

    public List<Candidate> getDoors() {
        // This is the live list. Changes made through it skip the centre and radius update.
        return this.doors;
    }

    /** Whether the position lies within the village radius of its centre. */
    public boolean isInRange(int x, int y, int z) {
        // The comparison is strict, so a point exactly radius away counts as outside.
        return this.center.getDistanceSquared(x, y, z) < (float)(this.radius * this.radius);
    }

    public boolean isAnnihilated() {
        return this.doors.isEmpty();
    }

    /** The centre of the village. */
    public SearchResult getPos() {
        return this.center;
    }

    /** The radius of the village, at least 32. */
    public int getRange() {
        return this.radius;
    }

    /** The door nearest to the position; null when the village has none. */
    public Candidate findCandidate(int x, int y, int z) {
        Candidate best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Candidate door : this.doors) {
            float distance = door.getDistanceSquared(x, y, z);
            if (distance < bestDistance) {
                best = door;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** Remembers that the entity attacked someone of the village. */
    public void addAggressor(EntityLivingBase entity) {
        for (Aggressor aggressor : this.aggressors) {
            if (aggressor.entity == entity) {
                // A repeat attacker only has its time refreshed, so each entity appears once in
                // the list.
                aggressor.time = this.tickCounter;
                return;
            }
        }
        this.aggressors.add(new Aggressor(entity, this.tickCounter));
    }

    /** The aggressor nearest to the entity; null when none. */
    public EntityLivingBase findTarget(EntityLivingBase entity) {
        EntityLivingBase best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Aggressor aggressor : this.aggressors) {
            double distance = aggressor.entity.getDistanceSqToEntity(entity);
            // With <=, the last of several equally near aggressors wins.
            if (distance <= bestDistance) {
                best = aggressor.entity;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** The nearest player the village dislikes (reputation -15 or lower); null when none. */
    public PlayerMP findRandomTarget(EntityLivingBase entity) {
        PlayerMP best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String name : this.reputation.keySet()) {
            // Players with no entry count as 0 and never qualify. Named players who are not found
            // are skipped.
            if (this.getReputation(name) <= -15) {
                PlayerMP player = this.world.getPlayerEntityByName(name);
                if (player != null) {
                    double distance = player.getDistanceSqToEntity(entity);
                    if (distance <= bestDistance) {
                        best = player;
                        bestDistance = distance;
                    }
                }
            }
        }
        return best;
    }

    public int getReputation(String playerName) {
        Integer value = this.reputation.get(playerName);
        return value == null ? 0 : value;
    }

    /** Changes what the village thinks of the player by delta (kept within -30 to 10); returns the new value. */
    public int addTarget(String playerName, int delta) {
        // For example, 8 + 5 is clamped to 10, and -28 - 5 is clamped to -30.
        int value = Math.max(-30, Math.min(10, this.getReputation(playerName) + delta));
        this.reputation.put(playerName, value);
        return value;
    }

    private static final class Aggressor {
        final EntityLivingBase entity;
        int time;

        Aggressor(EntityLivingBase entity, int time) {
            this.entity = entity;
            this.time = time;
        }
    }
}
