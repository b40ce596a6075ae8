package unnamed;

/**
 * A mob that attacks from afar (arrows, thrown potions); the ranged attack goal calls it when the
 * target is in range.
 */
public interface RangedAttackMob {
    /**
     * Fires at the target; distanceFactor runs from 0.1 (close) to 1 (at the edge of the range).
     */
    void attackEntityWithRangedAttack(EntityLivingBase target, float distanceFactor);
}
