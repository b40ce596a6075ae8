package unnamed;

/**
 * Picks the horses that are bred (a foal born of two horses): the horses a foal keeps near.
 */
public class HorseSelector implements Predicate2 {
    @Override
    public boolean test(Entity2 entity) {
        // Only bred horses pass, and every other entity fails.
        return entity instanceof HorseEntity && ((HorseEntity) entity).isBred();
    }
}
