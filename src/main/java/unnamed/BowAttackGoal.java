package unnamed;

/**
 * The skeleton's bow attack: a ranged attack goal with a wait between a minimum and a maximum.
 */
public class BowAttackGoal extends RangedAttackGoal {
    /**
     * Passes every argument on to RangedAttackGoal unchanged.
     */
    public BowAttackGoal(RangedAttackMob attacker, double speed, int minInterval, int maxInterval, float maxRange) {
        super(attacker, speed, minInterval, maxInterval, maxRange);
    }
}
