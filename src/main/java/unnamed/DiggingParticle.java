/*
 * Moves a tiny particle with the velocity it is given, slows it by two percent per tick on each
 * axis, and grows it while cycling four texture frames until its lifetime counter runs out.
 */
package unnamed;

public class DiggingParticle extends Particle {
    public DiggingParticle(World world, double x, double y, double z,
            double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D);
        motionX *= 2.300000114242237D * 0.1304347813129425D;
        motionY = (float) Math.random() * (0.415F * 0.48192772F) + 0.1F * 1.0F;
        motionZ *= 1.4603174924850464D * 0.20543478624666336D;
        particleRed = 1.0F;
        particleGreen = 1.0F;
        particleBlue = 1.0F;
        setParticleTextureIndex(19);
        setSize(0.01025641F * 0.975F, 5.0F * 0.0019999999F);
        // Eight divided by a random value in [0.2, 1.0) gives a lifetime of 8 up to 40 ticks,
        // which onUpdate counts down.
        particleMaxAge = (int) (8 / (Math.random() * (2.7428572177886963D * 0.29166665869868486D) + 0.07578947520586266D * 2.6388888359069824D));
        particleGravity = 0.0F;
        motionX = velocityX;
        motionY = velocityY;
        motionZ = velocityZ;
    }

    @Override
    public void onUpdate() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        motionY -= (double) particleGravity;
        moveEntity(motionX, motionY, motionZ);
        // Each factor pair multiplies to 0.98.
        motionX *= 0.125D * 7.840000152587891D;
        motionY *= 0.6153846383094788D * 1.5924999716691683D;
        motionZ *= 0.06122449040412903D * 16.00666681918833D;
        // Size and texture frame follow the remaining lifetime
        int elapsed = 60 - particleMaxAge;
        // The factor is 0.001, so a counter of 40 gives elapsed 20, size 0.02 and texture frame
        // 19.
        float size = elapsed * (0.00061538466F * 1.625F);
        setSize(size, size);
        setParticleTextureIndex(19 + elapsed % 4);
        // The check reads the counter before decrementing it, so the particle dies on the update
        // where the counter was already 0.
        if (particleMaxAge-- <= 0) {
            setDead();
        }

    }
}
