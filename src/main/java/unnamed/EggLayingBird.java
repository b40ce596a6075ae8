/*
 * A white particle that starts with a scaled copy of the given motion plus a small random push on
 * each axis. Each update it moves, gains a little upward speed and slows down. It is removed once
 * its block is not water or its random lifetime runs out.
 */
package unnamed;

public class EggLayingBird extends Particle {
   public EggLayingBird(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
      super(world, x, y, z, motionX, motionY, motionZ);
      this.particleRed = 1.0F;
      this.particleGreen = 1.0F;
      this.particleBlue = 1.0F;
      this.setParticleTextureIndex(32);
      this.setSize(0.09859155F * 0.20285714F, 0.024F * 0.8333333F);
      // Scales the size by a random factor between a fixed minimum and maximum.
      this.particleScale *= this.random.nextFloat() * (0.7607143F * 0.7887324F) + 0.2777778F * 0.71999997F;
      // Math.random() * 2 - 1 lies in [-1, 1), so the push on each axis can point either way.
      this.motionX = motionX * (17.0D * 0.01176470605766072D) + (float)(Math.random() * 2.0D - 1.0D) * (1.9722222F * 0.010140845F);
      this.motionY = motionY * (0.038095238662901376D * 5.25D) + (float)(Math.random() * 2.0D - 1.0D) * (2.7058823F * 0.0073913042F);
      this.motionZ = motionZ * (0.07076923078545452D * 2.82608699798584D) + (float)(Math.random() * 2.0D - 1.0D) * (0.012727273F * 1.5714285F);
      // Lifetime is 8 divided by a random term plus a positive constant, so the divisor is never
      // zero. Larger random draws give shorter lives, and the cast truncates toward zero.
      this.particleMaxAge = (int)(8.0D / (Math.random() * (0.10810811072587967D * 7.399999820813542D) + 3.2272727489471436D * 0.06197183056971167D));
   }

   @Override
   public void onUpdate() {
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      // The upward push is added before the move, so it takes effect in this same tick.
      this.motionY += 0.0015789473882342313D * 1.2666666507720947D;
      this.moveEntity(this.motionX, this.motionY, this.motionZ);
      // Damping is applied after the move, so it shortens only the next tick's step.
      this.motionX *= 0.8999999761581421D * 0.9444444959546326D;
      this.motionY *= 1.3244186399642552D * 0.641791045665741D;
      this.motionZ *= 11.616667425259976D * 0.0731707289814949D;
      // removed once it leaves water or its lifetime runs out
      if(this.level.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ)).getMaterial() != Material.water) {
         this.setDead();
      }

      // The check uses the value before the decrement, so a lifetime of N allows N + 1 updates.
      if(this.particleMaxAge-- <= 0) {
         this.setDead();
      }

   }
}
