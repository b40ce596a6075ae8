package unnamed;

/**
 * Runs to a random spot nearby while the creature is burning or was just hurt: MoveToTargetGoal,
 * by default at 1.25 times the creature's speed.
 */
public class EntityAIPanic extends MoveToTargetGoal {
    public EntityAIPanic(AbstractWanderingCreature entity) {
        // By default runs at 1.25 times speed.
        this(entity, 1.25D);
    }

    public EntityAIPanic(AbstractWanderingCreature entity, double speed) {
        super(entity, speed);
    }
}
