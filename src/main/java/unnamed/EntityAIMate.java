package unnamed;

import java.util.List;

/**
 * An animal in love walks to another animal of its kind in love and, after a while next to it,
 * the two get a child. Creatures that are not animals never mate.
 */
public class EntityAIMate extends AiGoal {
    private final AbstractWanderingCreature entity;
    private final double speed;
    private AnimalEntity partner;
    private int spawnBabyDelay;

    public EntityAIMate(AbstractWanderingCreature entity, double speed) {
        this.entity = entity;
        this.speed = speed;
        this.setMutexBits(3);
    }

    @Override
    public boolean shouldExecute() {
        if (!(this.entity instanceof AnimalEntity) || !((AnimalEntity)this.entity).isInLove()) {
            return false;
        }
        this.partner = this.findPartner();
        return this.partner != null;
    }

    @Override
    public boolean continueExecuting() {
        return this.partner.isEntityAlive() && this.partner.isInLove() && this.spawnBabyDelay < 60;
    }

    @Override
    public void resetTask() {
        this.partner = null;
        this.spawnBabyDelay = 0;
    }

    @Override
    public void updateTask() {
        this.entity.getLookHelper().setLookPosition(this.partner.posX, this.partner.posY + this.partner.getEyeHeight(), this.partner.posZ, 10.0F, this.entity.getTargetCooldown());
        this.entity.getNavigator().moveTo(this.partner, this.speed);
        ++this.spawnBabyDelay;
        if (this.spawnBabyDelay >= 60 && this.entity.getDistanceSqToEntity(this.partner) < 9.0D) {
            this.spawnBaby();
        }
    }

    private AnimalEntity findPartner() {
        AnimalEntity self = (AnimalEntity)this.entity;
        List<?> list = this.entity.level.getEntitiesWithinAABB(this.entity.getClass(), this.entity.boundingBox.expand(8.0D, 8.0D, 8.0D));
        double best = Double.MAX_VALUE;
        AnimalEntity found = null;
        for (Object o : list) {
            AnimalEntity other = (AnimalEntity)o;
            double distance = this.entity.getDistanceSqToEntity(other);
            if (other != self && self.canMateWith(other) && distance < best) {
                best = distance;
                found = other;
            }
        }
        return found;
    }

    private void spawnBaby() {
        AnimalEntity self = (AnimalEntity)this.entity;
        EntityAgeable child = self.createChild(this.partner);
        if (child == null) {
            return;
        }
        self.setGrowingAge(6000);
        this.partner.setGrowingAge(6000);
        self.resetInLove();
        this.partner.resetInLove();
        child.setGrowingAge(-24000);
        child.setLocationAndAngles(self.posX, self.posY, self.posZ, 0.0F, 0.0F);
        this.entity.level.spawnEntityInWorld(child);
    }
}
