package unnamed;

/**
 * Accepts living entities that hold an inventory (chest and hopper carts).
 */
final class DefaultEntityPredicate implements Predicate2 {
    @Override
    public boolean test(Entity2 entity) {
        return entity instanceof Inventory && entity.isEntityAlive();
    }
}
