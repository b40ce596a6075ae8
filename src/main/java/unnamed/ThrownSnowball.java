/*
 * A projectile built on AbstractArrow whose onHit deals thrown damage to any entity it strikes,
 * puffs snow particles and then removes itself on the server side.
 */
package unnamed;

public class ThrownSnowball extends AbstractArrow {

    public ThrownSnowball(World world) {
        super(world);
    }
    
    public ThrownSnowball(World world, EntityLiving thrower) {
        super(world, thrower);
    }
    
    /** Thrown by a player (the snowball item). */
    public ThrownSnowball(World world, EntityLivingBase thrower) {
        super(world, thrower);
    }

    public ThrownSnowball(World world, double x, double y, double z) {
        super(world, x, y, z);
    }
    
    @Override
    protected void onHit(HitResult hit) {
        if (hit.entityHit != null) {
            int i = 0;
            // Only PlayerMP targets take 3 damage; any other entity still gets an attack of 0,
            // sourced from this snowball and its owner.
            if (hit.entityHit instanceof PlayerMP) {
                i = 3;
            }
            
            hit.entityHit.attackEntityFrom(DamageSource.thrown(this, this.getOwner()), i);
        }
        
        for (int j = 0; j < 8; ++j) {
            this.level.spawnParticle("snowballpoof", this.posX, this.posY, this.posZ, 0.0D, 0.0D, 0.0D);
        }

        if (!this.level.isRemote) {
            this.setDead();
        }
    }
}
