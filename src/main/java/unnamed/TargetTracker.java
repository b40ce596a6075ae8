/*
 * Picks the door of the nearest village that lies closest to the creature and is not in the
 * recently visited list, then paths to it. The goal continues while a path exists and the creature
 * is still farther than its width plus four blocks from the door. On reset, the door counts as
 * visited if the path ended or the creature came within four blocks of it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the creature through its village from door to door, a door it has not visited lately
 * each time (optionally only at night).
 */
public class TargetTracker extends AiGoal {
    private final AbstractWanderingCreature entity;
    private final double speed;
    private final boolean onlyAtNight;
    /**
     * Each search first drops the oldest entry once more than 15 are held.
     */
    private final List<Candidate> visited = new ArrayList<Candidate>();
    private Candidate door;

    public TargetTracker(AbstractWanderingCreature entity, double speed, boolean onlyAtNight) {
        this.entity = entity;
        this.speed = speed;
        this.onlyAtNight = onlyAtNight;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        if (this.visited.size() > 15) {
            this.visited.remove(0);
        }
        if (this.onlyAtNight && this.entity.level.isDaytime()) {
            return false;
        }
        Search village = this.entity.level.villageCollection.findNearest(MathHelper.floor(this.entity.posX), MathHelper.floor(this.entity.posY), MathHelper.floor(this.entity.posZ), 0);
        if (village == null) {
            return false;
        }
        this.door = null;
        float best = Float.MAX_VALUE;
        // A linear scan keeps the nearest door that has not been visited; on a tie the first door
        // found wins.
        for (Candidate candidate : village.getDoors()) {
            float distance = candidate.getDistanceSquared(MathHelper.floor(this.entity.posX), MathHelper.floor(this.entity.posY), MathHelper.floor(this.entity.posZ));
            if (distance < best && !this.visited.contains(candidate)) {
                this.door = candidate;
                best = distance;
            }
        }
        return this.door != null;
    }

    @Override
    public boolean continueExecuting() {
        if (this.entity.getNavigator().noPath()) {
            return false;
        }
        // For example, width 0.6 gives a reach of 4.6, so the goal continues while the squared
        // distance exceeds 21.16.
        float reach = this.entity.width + 4.0F;
        return this.entity.getDistanceSq(this.door.x, this.door.y, this.door.z) > (double)(reach * reach);
    }

    @Override
    public void startExecuting() {
        this.entity.getNavigator().moveTo(this.door.x + 0.5D, this.door.y, this.door.z + 0.5D, this.speed);
    }

    @Override
    public void resetTask() {
        // A door left far away because the goal was interrupted is not marked as visited, so it
        // can be chosen again.
        if (this.entity.getNavigator().noPath() || this.entity.getDistanceSq(this.door.x, this.door.y, this.door.z) < 16.0D) {
            this.visited.add(this.door);
        }
    }
}
