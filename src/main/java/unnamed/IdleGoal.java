package unnamed;

/**
 * What an idle iron golem does: now and then, by day, holds out a flower to a villager near it.
 */
public class IdleGoal extends TimedSpawnTask {
    public IdleGoal(IronGolemEntity golem) {
        // The golem is handed to the base task unchanged.
        super(golem);
    }
}
