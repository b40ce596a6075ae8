package unnamed;

/**
 * Accepts every living (not removed) entity.
 */
final class AnyEntityPredicate implements Predicate2 {
    @Override
    public boolean test(Entity2 entity) {
        // Returns false once the entity has been marked dead.
        return entity.isEntityAlive();
    }
}
