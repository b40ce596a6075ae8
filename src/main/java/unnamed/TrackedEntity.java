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
      // Does nothing while Interpolator.enabled is set, including skipping refresh.
      if (!Interpolator.enabled) {
         if (hit.inTile != null) {
            // Damages a hit tile by 5 only if it is not destroyed and accepts damage from this
            // entity.
            if (!hit.inTile.isDestroyed() && hit.inTile.canTakeDamage(DamageSource.fromEntity(this, this.damageType), 5)) {
               hit.inTile.applyDamage(5);
            }
         } else {
            int x = hit.xTile;
            int y = hit.yTile;
            int z = hit.zTile;
            // step to the neighbouring block on the side that was hit
            switch(hit.side) {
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

            // Places a wall only on a free position, so occupied blocks are never overwritten.
            if (Interpolator.isFree(x, y, z)) {
               Interpolator.place(x, y, z, Blocks2.WALL);
            }
         }

         this.refresh();
      }
   }

   @Override
   public boolean isPushable() {
      return false;
   }

   @Override
   public boolean receiveDamage(DamageSource source, float amount) {
      return false;
   }
}
