package unnamed;

/**
 * Targets whoever last hurt the mob; the hurt-by-target task under the name the witch uses.
 */
public class HurtByTargetGoal extends EntityAIHurtByTarget {
    public HurtByTargetGoal(AbstractWanderingCreature owner, boolean callHelp) {
        // callHelp is handed to the base task unchanged, with the owner.
        super(owner, callHelp);
    }
}
