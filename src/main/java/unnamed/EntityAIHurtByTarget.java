/*
 * Sets whoever last hurt the mob as its attack target. The goal starts when the mob's revenge
 * timer differs from the value saved at the last start and that attacker passes isSuitableTarget.
 * With callHelp set, idle mobs of the same class nearby take the attacker too.
 */
package unnamed;

/**
 * Targets whoever last hurt the mob; with callHelp, nearby mobs of its kind join in.
 */
public class EntityAIHurtByTarget extends Goal {
    private final boolean callHelp;
    private int revengeTimer;

    public EntityAIHurtByTarget(AbstractWanderingCreature owner, boolean callHelp) {
        super(owner, false);
        this.callHelp = callHelp;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        // Comparing against the saved timer makes each hurt start the goal only once. A new hurt
        // changes the timer and allows another start.
        return this.StructureHelper.getRevengeTimer() != this.revengeTimer
                && this.isSuitableTarget(this.StructureHelper.getAITarget(), false);
    }

    @Override
    public void startExecuting() {
        this.StructureHelper.setAttackTarget(this.StructureHelper.getAITarget());
        this.revengeTimer = this.StructureHelper.getRevengeTimer();
        if (this.callHelp) {
            double range = this.getTargetDistance();
            // Searches only the mob's exact runtime class, within the target distance across and
            // 10 blocks up and down.
            for (Object o : this.StructureHelper.level.getEntitiesWithinAABB(this.StructureHelper.getClass(),
                    this.StructureHelper.boundingBox.expand(range, 10.0D, range))) {
                AbstractWanderingCreature helper = (AbstractWanderingCreature) o;
                // Skips the mob itself, helpers that already have a target, and helpers on the
                // attacker's team.
                if (helper != this.StructureHelper && helper.getAttackTarget() == null
                        && !helper.isOnSameTeam(this.StructureHelper.getAITarget())) {
                    helper.setAttackTarget(this.StructureHelper.getAITarget());
                }
            }
        }
        super.startExecuting();
    }
}
