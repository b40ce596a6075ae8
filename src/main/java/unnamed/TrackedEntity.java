/*
 * A fireball-type projectile that burns what it hits. A struck entity that isn't fire-immune and
 * accepts 5 damage is set alight for 5. A struck block instead gets fire in the empty cell next to
 * the hit face. After a hit on the non-remote side it is removed, and it can never be collided
 * with or damaged.
 */
package unnamed;

public class TrackedEntity extends EntityFireball {
   public TrackedEntity(World world) {
      super(world);
      this.setSize(1.7619047F * 0.17736487F, 1.8055555F * 0.17307693F);
   }

   public TrackedEntity(World world, EntityLiving shooter, double accelX, double accelY, double accelZ) {
      super(world, shooter, accelX, accelY, accelZ);
      this.setSize(0.7777778F * 0.4017857F, 0.17078488F * 1.8297873F);
   }

   public TrackedEntity(World world, double x, double y, double z, double accelX, double accelY, double accelZ) {
      super(world, x, y, z, accelX, accelY, accelZ);
      this.setSize(0.2736842F * 1.141827F, 0.47697368F * 0.6551724F);
   }

   @Override
   protected void onHit(HitResult hit) {
      // Only the non-remote side handles hits, so damage, fire placement and removal happen there
      // alone.
      if (!this.level.isRemote) {
         if (hit.entityHit != null) {
            if (!hit.entityHit.isImmuneToFire() && hit.entityHit.attackEntityFrom(DamageSource.causeFireballDamage(this, this.shootingEntity), 5)) {
               hit.entityHit.setFire(5);
            }
         } else {
            int x = hit.blockX;
            int y = hit.blockY;
            int z = hit.blockZ;
            // step to the neighbouring block on the side that was hit
            switch(hit.sideHit) {
            case 0:
               --y;
               break;
            case 1:
               ++y;
               break;
            case 2:
               --z;
               break;
            case 3:
               ++z;
               break;
            case 4:
               --x;
               break;
            case 5:
               ++x;
            }

            // Fire is placed only into air, so a filled neighbour is left as it is.
            if (this.level.isAirBlock(x, y, z)) {
               this.level.setBlock(x, y, z, Blocks2.fire);
            }
         }

         this.setDead();
      }
   }

   @Override
   public boolean canBeCollidedWith() {
      return false;
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      return false;
   }
}
