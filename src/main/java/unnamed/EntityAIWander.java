package unnamed;

/**
 * Now and then walks to a random spot near the creature, when it has nothing else to do: the
 * WanderToTargetGoal under the name some mobs use.
 */
public class EntityAIWander extends WanderToTargetGoal {
    /**
     * Only passes its arguments on.
     */
    public EntityAIWander(AbstractWanderingCreature entity, double speed) {
        super(entity, speed);
    }
}
