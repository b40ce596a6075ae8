package unnamed;

/**
 * Targets the nearest entity of a class that the predicate accepts; the nearest-entity finder
 * under the name the iron golem uses.
 */
public class NearestAttackableTarget extends NearestEntityFinder {
    public NearestAttackableTarget(AbstractWanderingCreature creature, Class entityClass, int chance, boolean checkSight, boolean checkNoSight, Predicate2 predicate) {
        // Every argument passes through unchanged; this class adds no behavior to the finder.
        super(creature, entityClass, chance, checkSight, checkNoSight, predicate);
    }
}
