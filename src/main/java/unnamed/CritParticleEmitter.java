package unnamed;

/**
 * Sprays critical-hit particles ("crit", or "magicCrit" for an enchantment's extra damage) out of
 * the hit entity for three ticks, then goes away; it draws nothing itself.
 */
public class CritParticleEmitter extends Particle {
    private final Entity2 target;
    private final String particleName;
    private int age;
    private final int maxAge = 3;

    public CritParticleEmitter(World world, Entity2 target) {
        this(world, target, "crit");
    }

    public CritParticleEmitter(World world, Entity2 target, String particleName) {
        super(world, target.posX, target.boundingBox.minY + target.height / 2.0F, target.posZ, target.motionX, target.motionY, target.motionZ);
        this.target = target;
        this.particleName = particleName;
        this.onUpdate();
    }

    @Override
    public void renderParticle(Tessellator tessellator, float partialTicks, float rotationX, float rotationXZ, float rotationZ, float rotationYZ, float rotationXY) {
    }

    /** Sixteen particles a tick, from random points inside the entity's box, flying outwards. */
    @Override
    public void onUpdate() {
        for (int i = 0; i < 16; ++i) {
            double dx = this.random.nextFloat() * 2.0F - 1.0F;
            double dy = this.random.nextFloat() * 2.0F - 1.0F;
            double dz = this.random.nextFloat() * 2.0F - 1.0F;
            if (dx * dx + dy * dy + dz * dz <= 1.0D) {
                double x = this.target.posX + dx * this.target.width / 4.0D;
                double y = this.target.boundingBox.minY + this.target.height / 2.0F + dy * this.target.height / 4.0D;
                double z = this.target.posZ + dz * this.target.width / 4.0D;
                this.level.spawnParticle(this.particleName, x, y, z, dx, dy + 0.2D, dz);
            }
        }
        ++this.age;
        if (this.age >= this.maxAge) {
            this.setDead();
        }
    }
}
