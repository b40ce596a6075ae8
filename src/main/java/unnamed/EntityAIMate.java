package unnamed;

/**
 * The wander goal under the name PigEntity and SkeletonEntity give it (both add it where the
 * wander goal goes, after following the parent and before watching players): now and then walks
 * to a random spot nearby. Mating is HeartEffectTask.
 */
public class EntityAIMate extends WanderToTargetGoal {
    /**
     * Only passes its arguments on.
     */
    public EntityAIMate(AbstractWanderingCreature entity, double speed) {
        super(entity, speed);
    }
}
