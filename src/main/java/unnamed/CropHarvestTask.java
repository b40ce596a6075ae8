/*
 * Makes an adult villager, in daytime, walk up to a nearby iron golem that is offering a flower
 * and end that offer once close. shouldExecute stores the chosen golem in a field that the other
 * methods share. startExecuting picks a random tick, and updateTask sends the villager once the
 * golem's countdown hits it. resetTask drops the golem.
 */
package unnamed;

import java.util.List;

public class CropHarvestTask extends AiGoal {
  private Villager villager;
  private IronGolemEntity golem;
  private int takeFlowerTick;
  private boolean tookGolemFlower;

  public CropHarvestTask(Villager villagerIn) {
    this.villager = villagerIn;
    this.setMutexBits(3);
  }

  /**
   * Returns whether the goal should begin execution.
   */
  @Override
  public boolean shouldExecute() {
    if(this.villager.getGrowingAge()<0) {
      return false;
    } else if(!this.villager.level.isDaytime()) {
      return false;
    } else {
      List<IronGolemEntity> list = this.villager.level.getEntitiesWithinAABB(IronGolemEntity.class, this.villager.boundingBox.expand(6.0D, 2.0D, 6.0D));
      if(list.isEmpty()) {
        return false;
      } else {
        // The first golem in the list with a positive offer timer is chosen, and any others are
        // ignored.
        for(IronGolemEntity irongolementity : list) {
          if(irongolementity.getOfferFlowerTimer()>0) {
            this.golem = irongolementity;
            break;
          }
        }

        return this.golem != null;
      }
    }
  }

  /**
   * Returns whether an in-progress goal should continue executing
   */
  @Override
  public boolean continueExecuting() {
    return this.golem.getOfferFlowerTimer()>0;
  }

  /**
   * Execute a one shot task or start executing a continuous task
   */
  @Override
  public void startExecuting() {
    // The value runs from 0 to 319, and the villager sets off only when the golem's timer equals
    // it exactly.
    this.takeFlowerTick = this.villager.getRandom().nextInt(320);
    this.tookGolemFlower = false;
    this.golem.getNavigator().clearPath();
  }

  /**
   * Resets the task
   */
  @Override
  public void resetTask() {
    this.golem = null;
    this.villager.getNavigator().clearPath();
  }

  /**
   * Keep ticking a continuous task that has already been started
   */
  @Override
  public void updateTask() {
    this.villager.getLookHelper().lookAt(this.golem, 30.0F, 30.0F);
    if(this.golem.getOfferFlowerTimer()==this.takeFlowerTick) {
      this.villager.getNavigator().tryMoveToEntity(this.golem, 0.5D);
      this.tookGolemFlower = true;
    }

    // A squared distance under 4 means within 2 blocks.
    if(this.tookGolemFlower&&this.villager.getDistanceSq(this.golem)<4.0D) {
      this.golem.setOfferFlower(false);
      this.villager.getNavigator().clearPath();
    }

  }
}
