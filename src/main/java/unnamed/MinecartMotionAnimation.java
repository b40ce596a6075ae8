/*
 * Ties a component to a minecart: each update moves its offset to the cart's position and sets
 * scaleX from the cart's horizontal speed. Once the cart is dead, it marks itself done.
 */
package unnamed;

public class MinecartMotionAnimation extends ComponentBase2 {
   private final AbstractMinecart minecart;
   private float fadeProgress = 0.0F;

   public MinecartMotionAnimation(AbstractMinecart minecart) {
      super(new ResourceLocation("minecraft:minecart.base"));
      this.minecart = minecart;
      this.finished = true;
      this.elapsedTicks = 0;
   }

   @Override
   public void updateAnimation() {
      if (this.minecart.isDead) {
         this.donePlaying = true;
      } else {
         this.offsetX = (float)this.minecart.posX;
         this.offsetY = (float)this.minecart.posY;
         this.offsetZ = (float)this.minecart.posZ;
         // Only X and Z motion count, so vertical movement alone leaves speed at zero.
         float speed = MathHelper.sqrt(this.minecart.motionX * this.minecart.motionX + this.minecart.motionZ * this.minecart.motionZ);
         // Fades in while the minecart moves fast enough, otherwise falls silent
         if (speed >= 0.6744186282157898 * 0.014827585688811012) {
            // Each call rises by a fixed step while fast, clamped to 0..1. Dropping below the
            // threshold resets it to zero at once.
            this.fadeProgress = MathHelper.clamp(this.fadeProgress + 0.9230769F * 0.0027083333F, 0.0F, 1.0F);
            this.scaleX = 0.0F + MathHelper.clamp(speed, 0.0F, 0.16216217F * 3.0833333F) * (0.33333334F * 2.1F);
         } else {
            this.fadeProgress = 0.0F;
            this.scaleX = 0.0F;
         }
      }

   }
}
