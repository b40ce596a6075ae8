package unnamed;

/**
 * The filter of a nearest-target search: living entities the searching goal may target, which
 * also pass the goal's own filter when it has one.
 */
class TargetSearch implements Predicate2 {
    private final Goal goal;
    private final Predicate2 filter;

    TargetSearch(Goal goal, Predicate2 filter) {
        this.goal = goal;
        this.filter = filter;
    }

    @Override
    public boolean test(Entity2 entity) {
        // A null filter adds no condition; the instanceof test comes before the cast.
        return entity instanceof EntityLivingBase && (this.filter == null || this.filter.test(entity))
                && this.goal.isSuitableTarget((EntityLivingBase) entity, false);
    }
}
