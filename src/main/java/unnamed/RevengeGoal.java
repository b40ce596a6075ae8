package unnamed;

/**
 * An iron golem's revenge: it targets whoever attacked its village.
 */
public class RevengeGoal extends VillagerWanderTask {
    public RevengeGoal(IronGolemEntity golem) {
        // All of its behaviour comes from VillagerWanderTask; this class adds nothing.
        super(golem);
    }
}
