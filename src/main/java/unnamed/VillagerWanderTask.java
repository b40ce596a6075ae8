/*
 * Chooses an attack target for an iron golem. shouldExecute asks the owner's Search for a target
 * and, if that one isn't suitable, tries a random one with a 1-in-20 chance. It stores the pick in
 * targetEntity, which startExecuting then sets as the owner's attack target, so shouldExecute must
 * run first.
 */
package unnamed;

public class VillagerWanderTask extends Goal
{
    IronGolemEntity owner;
    EntityLivingBase targetEntity;

    public VillagerWanderTask(IronGolemEntity owner)
    {
        super(owner, false, true);
        this.owner = owner;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute()
    {
        Search villagercollection = this.owner.getOfferTarget();

        if (villagercollection == null)
        {
            return false;
        }
        else
        {
            this.targetEntity = villagercollection.findTarget(this.owner);

            if (!this.isSuitableTarget(this.targetEntity, false))
            {
                // This gives a 1-in-20 fallback per check; the other 19 times the goal just
                // doesn't start.
                if (this.owner.getRNG().nextInt(20) == 0)
                {
                    this.targetEntity = villagercollection.findRandomTarget(this.owner);
                    return this.isSuitableTarget(this.targetEntity, false);
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return true;
            }
        }
    }

    @Override
    public void startExecuting()
    {
        this.owner.setAttackTarget(this.targetEntity);
        super.startExecuting();
    }
}
