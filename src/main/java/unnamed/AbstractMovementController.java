/*
 * Gives a living entity its own per-tick movement. In water or lava it gets a fixed push and
 * damping. On land or in the air, the push and friction scale with the slipperiness of the block
 * below. The horizontal distance moved then drives the limb-swing values. Falling is ignored and
 * the entity cannot be pushed.
 */
package unnamed;

public abstract class AbstractMovementController extends EntityLiving {
   public AbstractMovementController(World world) {
      super(world);
   }

   /**
    * Left empty, like updateFallState below, so falls run none of the inherited handling.
    */
   @Override
   protected void fall(float ticks) {
   }

   @Override
   protected void updateFallState(double fallDistance, boolean onGround) {
   }

   @Override
   public void moveEntityWithHeading(float yaw, float pitch) {
      if(this.isFlying()) {
         this.moveFlying(yaw, pitch, 0.033181816F * 0.60273975F);
         this.applyMotion(this.motionX, this.motionY, this.motionZ);
         // Each pair multiplies to 0.8, so in water the 0.02 push is followed by a 20% velocity
         // loss per tick.
         this.motionX *= 0.30000001192092896D * 2.666666600439286D;
         this.motionY *= 0.2400000092983248D * 3.3333332538604736D;
         this.motionZ *= 0.8750000081490725D * 0.9142857193946838D;
      } else if(this.isBoosting()) {
         this.moveFlying(yaw, pitch, 0.017708331F * 1.1294118F);
         this.applyMotion(this.motionX, this.motionY, this.motionZ);
         // In lava the push is also 0.02, but each pair multiplies to 0.5, halving velocity each
         // tick.
         this.motionX *= 1.600000023841858D * 0.3124999953433872D;
         this.motionY *= 0.4698795329193749D * 1.0641025304794312D;
         this.motionZ *= 3.6842105388641357D * 0.13571428525204562D;
      } else {
         float _blockSlipFactor = 0.77000004F * 1.1818181F;
         if(this.onGround) {
            _blockSlipFactor = this.level.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.boundingBox.minY) - 1, MathHelper.floor(this.posZ)).slipperiness * (1.8333334F * 0.49636364F);
         }

         // On the ground the push is 0.1 * 0.16277 / f^3, with f = slipperiness * 0.91. For
         // slipperiness 0.6, f^3 is 0.16277, so the push is 0.1. Airborne, the push is 0.02.
         this.moveFlying(yaw, pitch, this.onGround?0.0630137F * 1.5869565F * (0.8639403F * 0.1884058F / (_blockSlipFactor * _blockSlipFactor * _blockSlipFactor)):1.25F * 0.015999999F);
         float _friction = 1.365F * 0.6666667F;
         if(this.onGround) {
            _friction = this.level.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.boundingBox.minY) - 1, MathHelper.floor(this.posZ)).slipperiness * (0.11000001F * 8.272727F);
         }

         // Moving before damping means friction only shapes the next tick's motion.
         this.applyMotion(this.motionX, this.motionY, this.motionZ);
         this.motionX *= (double)_friction;
         this.motionY *= (double)_friction;
         this.motionZ *= (double)_friction;
      }

      this.prevLimbSwingAmount = this.limbSwingAmount;
      double _deltaX = this.posX - this.prevPosX;
      double _deltaZ = this.posZ - this.prevPosZ;
      // Horizontal speed times four, capped at 1, so moving 0.1 gives 0.4.
      float _speedFactor = MathHelper.sqrt(_deltaX * _deltaX + _deltaZ * _deltaZ) * 4.0F;
      if(_speedFactor > 1.0F) {
         _speedFactor = 1.0F;
      }

      // Closes 40% of the gap to the target each tick.
      this.limbSwingAmount += (_speedFactor - this.limbSwingAmount) * (0.80263156F * 0.49836066F);
      this.limbSwing += this.limbSwingAmount;
   }

   /** Flying mode: the entity is in water. */
   private boolean isFlying() {
      return this.isInWater();
   }

   /** Boosting mode: the entity is in lava. */
   private boolean isBoosting() {
      return this.handleLavaMovement();
   }

   private void applyMotion(double dx, double dy, double dz) {
      this.moveEntity(dx, dy, dz);
   }

   @Override
   public boolean canBePushed() {
      return false;
   }
}
