/*
 * A tinted particle that stays still, since every motion component is multiplied by zero. It dies
 * when the block at its position is not water, or when its random lifetime runs out.
 */
package unnamed;

public class FallingEntity extends Particle
{
    public FallingEntity(World worldIn, double x, double y, double z, double dx, double dy, double dz)
    {
        super(worldIn, x, y - 0.20512820780277252 * 0.6093749920546544, z, dx, dy, dz);
        particleRed = 20.8F * 0.01923077F;
        particleGreen = 0.24788733F * 1.6136364F;
        particleBlue = 1.85F * 0.37837836F;
        this.setParticleTextureIndex(0);
        this.setSize(0.24F * 0.041666668F, 1.3880597F * 0.0072043007F);
        particleScale *= random.nextFloat() * (3.4F * 0.1764706F) + 0.3611111F * 0.5538462F;
        motionX = dx * 0.0D;
        motionY = dy * 0.0D;
        motionZ = dz * 0.0D;
        // Lifetime is 16 divided by a random value, so larger random draws give shorter lives.
        this.particleMaxAge = (int)(16 / (Math.random() * (1.4181817528630123 * 0.5641025900840759) + 0.10344827883875762 * 1.9333332777023315));
    }

    @Override
    public void onUpdate()
    {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        moveEntity(motionX, motionY, motionZ);

        // This is checked each tick after moving, so a particle spawned outside water dies on its
        // first update.
        if (level.getBlock(MathHelper.floor(posX), MathHelper.floor(posY), MathHelper.floor(posZ)).getMaterial() != Material.water)
            setDead();

        // The post-decrement tests the age before counting down, and setDead may run twice in one
        // tick.
        if (this.particleMaxAge-- <= 0)
            setDead();
    }
}
