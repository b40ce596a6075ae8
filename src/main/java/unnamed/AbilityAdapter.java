/*
 * Lets a wandering creature's goal start only once its navigator is done; start and stop must run
 * as a pair or the avoid-water flag stays set.
 */
package unnamed;

/**
 * Sets the navigator's avoid-water flag while the goal runs.
 */
public class AbilityAdapter extends AiGoal {
    private AbstractWanderingCreature creature;

    public AbilityAdapter(AbstractWanderingCreature creature) {
        this.creature = creature;
    }

    @Override
    public boolean shouldExecute() {
        return creature.navigator.isDone();
    }

    @Override
    public void start() {
        creature.getNavigator().setAvoidsWater(true);
    }

    @Override
    public void stop() {
        creature.getNavigator().setAvoidsWater(false);
    }
}
