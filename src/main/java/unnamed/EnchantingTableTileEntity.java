/*
 * Animates a book on a block entity each tick and saves an optional custom name under
 * "CustomName". When a player is within 3 blocks of the block centre, update turns the book toward
 * them, opens the pages and picks new flip targets. With no player near, it drifts the yaw and
 * closes the pages. The prev* fields hold the values from before each tick's update.
 */
package unnamed;

import java.util.Random;

public class EnchantingTableTileEntity extends TileEntity {

   public int ticks;
   public float bookRotation;
   public float prevBookRotation;
   public float bookTargetRotation;
   public float pageTurnSpeed;
   public float pageTurn;
   public float prevPageTurn;
   public float pageAngle;
   public float prevPageAngle;
   public float bookYaw;
   private static Random random = new Random();
   private String customName;

   @Override
   public void writeToNbt(NBTTagCompound tag) {
      super.writeToNbt(tag);
      if(this.hasCustomName()) {
         tag.setString("CustomName", this.customName);
      }

   }

   @Override
   public void readFromNbt(NBTTagCompound tag) {
      super.readFromNbt(tag);
      // Type 8 is the NBT string tag, so a CustomName stored as any other type is ignored and the
      // current name is kept.
      if(tag.hasKey("CustomName", 8)) {
         this.customName = tag.getString("CustomName");
      }

   }

   @Override
   public void update() {
      super.update();
      this.prevPageTurn = this.pageTurn;
      this.prevPageAngle = this.pageAngle;
      PlayerMP player = this.world.getClosestPlayer((double)((float)this.posX + 0.5F), (double)((float)this.posY + 0.5F), (double)((float)this.posZ + 0.5F), 3.0D);
      if(player != null) {
         double dx = player.posX - (double)((float)this.posX + 0.5F);
         double dz = player.posZ - (double)((float)this.posZ + 0.5F);
         this.bookYaw = (float)Math.atan2(dz, dx);
         this.pageTurn += 0.1F;
         // A new flip target is picked while pages are under half open, or on a 1-in-40 chance.
         // nextInt(4)-nextInt(4) ranges from -3 to 3, and the loop repeats until the target
         // actually changes.
         if(this.pageTurn < 0.5F || random.nextInt(40) == 0) {
            float oldTarget = this.bookTargetRotation;

            do {
               this.bookTargetRotation += (float)(random.nextInt(4) - random.nextInt(4));
            } while(oldTarget == this.bookTargetRotation);
         }
      } else {
         // With nobody near, the yaw drifts and the pages close by 0.1 each tick.
         this.bookYaw += 0.02F;
         this.pageTurn -= 0.1F;
      }

      // Wraps pageAngle and bookYaw into [-π, π) before they are compared.
      while(this.pageAngle >= 3.1415927F) {
         this.pageAngle -= 6.2831855F;
      }

      while(this.pageAngle < -3.1415927F) {
         this.pageAngle += 6.2831855F;
      }

      while(this.bookYaw >= 3.1415927F) {
         this.bookYaw -= 6.2831855F;
      }

      while(this.bookYaw < -3.1415927F) {
         this.bookYaw += 6.2831855F;
      }

      float angleDelta;
      // Takes the shortest signed turn. For example, yaw 3.0 and angle -3.0 give 6.0, which wraps
      // to about -0.28, so the page turns the short way by 40% of that per tick.
      for(angleDelta = this.bookYaw - this.pageAngle; angleDelta >= 3.1415927F; angleDelta -= 6.2831855F) {
         ;
      }

      while(angleDelta < -3.1415927F) {
         angleDelta += 6.2831855F;
      }

      this.pageAngle += angleDelta * 0.4F;
      if(this.pageTurn < 0.0F) {
         this.pageTurn = 0.0F;
      }

      if(this.pageTurn > 1.0F) {
         this.pageTurn = 1.0F;
      }

      ++this.ticks;
      this.prevBookRotation = this.bookRotation;
      // The step is 40% of the remaining gap, capped at ±0.2. For example, target 3 and rotation 0
      // give 1.2, capped to 0.2. The speed then moves 90% toward that step.
      float rotationStep = (this.bookTargetRotation - this.bookRotation) * 0.4F;
      float maxStep = 0.2F;
      if(rotationStep < -maxStep) {
         rotationStep = -maxStep;
      }

      if(rotationStep > maxStep) {
         rotationStep = maxStep;
      }

      this.pageTurnSpeed += (rotationStep - this.pageTurnSpeed) * 0.9F;
      this.bookRotation += this.pageTurnSpeed;
   }

   public String getDisplayName() {
      // Uses the "container.enchant" key when no non-empty name is set.
      return this.hasCustomName()?this.customName:"container.enchant";
   }

   public boolean hasCustomName() {
      return this.customName != null && this.customName.length() > 0;
   }

   public void setCustomName(String name) {
      this.customName = name;
   }
}
