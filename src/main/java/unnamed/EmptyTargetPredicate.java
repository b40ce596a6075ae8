/*
 * Accepts only entities that are alive and that are neither riding nor being ridden.
 */
package unnamed;

final class EmptyTargetPredicate implements Predicate2 {
    @Override
    public boolean test(Entity2 entity) {
        return entity.isEntityAlive() && entity.riddenByEntity == null && entity.ridingEntity == null;
    }
}
