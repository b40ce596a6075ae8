/*
 * Makes a mob occasionally stop and, after a countdown, break the tall grass it stands in or turn
 * the grass block beneath it into dirt. shouldExecute rolls a random chance and checks the blocks;
 * startExecuting sets a 40-step timer and clears the path; updateTask counts down and acts once;
 * continueExecuting keeps the goal running while the timer is positive. Block changes need the
 * mobGriefing rule, but the arm swing happens either way.
 */
package unnamed;

public class BlockTrampleGoal extends AiGoal {
   private EntityLiving mob;
   private World level;
   int timer;

   public BlockTrampleGoal(EntityLiving mob) {
      this.mob = mob;
      this.level = mob.level;
      this.setMutexBits(7);
   }

   @Override
   public boolean shouldExecute() {
      // Babies pass one roll in 50 and adults one in 1000; any nonzero roll skips the goal.
      if (this.mob.getRandom().nextInt(this.mob.isBaby() ? 50 : 1000) != 0) {
         return false;
      } else {
         int i = MathHelper.floor(this.mob.posX);
         int j = MathHelper.floor(this.mob.posY);
         int k = MathHelper.floor(this.mob.posZ);
         // Tall grass counts only with metadata 1; otherwise the block under the mob's floored
         // position must be grass.
         return this.level.getBlock(i, j, k) == Blocks2.tallgrass && this.level.getBlockMetadata(i, j, k) == 1 ? true : this.level.getBlock(i, j - 1, k) == Blocks2.grass;
      }
   }

   @Override
   public void startExecuting() {
      this.timer = 40;
      this.level.setEntityState(this.mob, (byte)10);
      this.mob.getNavigator().clearPath();
   }

   @Override
   public void resetTask() {
      this.timer = 0;
   }

   @Override
   public boolean continueExecuting() {
      return this.timer > 0;
   }

   public int getTimer() {
      return this.timer;
   }

   @Override
   public void updateTask() {
      // Clamped at zero; starting from 40, the timer reaches 4 on the 36th update, which is when
      // the block action fires.
      this.timer = Math.max(0, this.timer - 1);
      if (this.timer == 4) {
         int i = MathHelper.floor(this.mob.posX);
         int j = MathHelper.floor(this.mob.posY);
         int k = MathHelper.floor(this.mob.posZ);
         // Any tall grass metadata qualifies here, and the grass below is tried only when the mob
         // is not standing in tall grass.
         if (this.level.getBlock(i, j, k) == Blocks2.tallgrass) {
            if (this.level.getGameRules().getBoolean("mobGriefing")) {
               this.level.destroyBlock(i, j, k, false);
            }

            this.mob.swingArm();
         } else if (this.level.getBlock(i, j - 1, k) == Blocks2.grass) {
            if (this.level.getGameRules().getBoolean("mobGriefing")) {
               this.level.playAuxSFX(2001, i, j - 1, k, Block.getIdFromBlock(Blocks2.grass));
               this.level.setBlock(i, j - 1, k, Blocks2.dirt, 0, 2);
            }

            this.mob.swingArm();
         }
      }

   }
}
