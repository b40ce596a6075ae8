/*
 * Projectile that, on impact, gives any struck entity a zero-damage thrown hit, sometimes spawns
 * baby chickens on the server, emits snow particles, and then removes itself on the server.
 */
package unnamed;

public class SnowmanEntity extends AbstractArrow
{
    public SnowmanEntity(World world)
    {
        super(world);
    }

    public SnowmanEntity(World world, EntityLiving thrower)
    {
        super(world, thrower);
    }

    /** Thrown by a player (or any living thing). */
    public SnowmanEntity(World world, EntityLivingBase thrower)
    {
        super(world, thrower);
    }

    public SnowmanEntity(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    @Override
    protected void onHit(HitResult hitResult)
    {
        if (hitResult.entityHit != null) {
            // The damage source names this projectile and its owner, but the amount is 0.
            hitResult.entityHit.attackEntityFrom(DamageSource.thrown(this, getOwner()), 0.0F);
        }
        int i=1;

        // Chickens spawn only when the world is not remote, on 1 in 8 hits.
        if ((!this.level.isRemote) && (random.nextInt(8) == 0))
        {
            // occasionally spawn four chickens instead of one
            if (random.nextInt(32) == 0) {
                // Combined odds: 1/8 × 1/32 = 1/256 of hits spawn four chickens.
                i = 4;
            }

            for (int j = 0; j < i; j++)
            {
                EntityChicken chicken = new EntityChicken(this.level);
                // A negative growing age makes the chicken start young.
                chicken.setGrowingAge(-24000);
                chicken.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, 0.0F);
                this.level.spawnEntityInWorld(chicken);
            }
        }

        // i is reused as the counter here; the eight particles spawn on both remote and non-remote
        // sides.
        for (i = 0; i < 8; i++) {
            this.level.spawnParticle("snowballpoof", this.posX, this.posY, this.posZ, 0.0D, 0.0D, 0.0D);
        }

        // Removal happens only on the non-remote side.
        if (!this.level.isRemote)
            this.setDead();
    }
}
