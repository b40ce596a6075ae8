package unnamed;

/**
 * Targets the nearest entity of a class; the nearest-entity finder under the name the skeleton uses.
 */
public class EntityAINearestAttackableTarget extends NearestEntityFinder {
    /**
     * chance and checkSight go to NearestEntityFinder unchanged.
     */
    public EntityAINearestAttackableTarget(AbstractWanderingCreature creature, Class entityClass, int chance, boolean checkSight) {
        super(creature, entityClass, chance, checkSight);
    }
}
