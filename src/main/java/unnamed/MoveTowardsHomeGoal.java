package unnamed;

/**
 * Walks a creature that is outside its home area back towards the home.
 */
public class MoveTowardsHomeGoal extends WanderToTargetGoal {
    private final AbstractWanderingCreature creature;

    public MoveTowardsHomeGoal(AbstractWanderingCreature creature, double speed) {
        super(creature, speed);
        this.creature = creature;
    }

    @Override
    public boolean shouldExecute() {
        // The goal never starts while the creature is inside its home area.
        if (this.creature.isWithinHome()) {
            return false;
        }
        BlockPos home = this.creature.getHomePosition();
        return this.setTarget(Pathfinder.findTarget(this.creature, 16, 7, Vec3.create(home.x, home.y, home.z)));
    }
}
