/*
 * Drives a creeper's state toward a target. The goal applies when the state is already above 0 or
 * the attack target is within 3 blocks (squared distance under 9). On start it stops the creeper's
 * path, and each tick it sets state 1 while the target stays within 7 blocks and visible,
 * otherwise -1.
 */
package unnamed;

public class TargetTrackingGoal extends AiGoal {
   CreeperEntity host;
   EntityLivingBase target;

   public TargetTrackingGoal(CreeperEntity host) {
      this.host = host;
      this.setMutexBits(1);
   }

   @Override
   public boolean shouldExecute() {
      EntityLivingBase attackTarget = this.host.getAttackTarget();
      return this.host.getCreeperState() > 0?true:(attackTarget == null?false:(this.host.getDistanceSqToEntity(attackTarget) < 9.0F?true:false));
   }

   @Override
   public void startExecuting() {
      this.host.getNavigator().clearPath();
      this.target = this.host.getAttackTarget();
   }

   @Override
   public void resetTask() {
      this.target = null;
   }

   @Override
   public void updateTask() {
      if(this.target == null) {
         this.host.setCreeperState(-1);
      } else if(this.host.getDistanceSqToEntity(this.target) > 49.0F) {
         this.host.setCreeperState(-1);
      } else if(!this.host.canEntityBeSeen(this.target)) {
         this.host.setCreeperState(-1);
      } else {
         this.host.setCreeperState(1);
      }

   }
}
