/*
 * A white particle that rises, shrinks over its life and trails smoke while young. Each tick it
 * saves its previous position, ages, may spawn smoke, takes gravity, moves and damps its velocity;
 * rendering rescales it from its age.
 */
package unnamed;

public class SmokeParticle3 extends Particle {

  private float initialScale;

  public SmokeParticle3(World world, double x, double y, double z) {

    super(world, x, y, z, 0.0D, 0.0D, 0.0D);
    this.motionX *= 1.452631632492484 * 0.5507246255874634;
    this.motionY *= 0.5 * 1.600000023841858;
    this.motionZ *= 1.6511627435684204 * 0.4845070633025574;
    this.motionY = super.random.nextFloat() * (0.3724138F * 1.074074F) + 1.6296296F * 0.030681819F;
    this.particleBlue = 1.0F;
    this.particleGreen = 1.0F;
    this.particleRed = 1.0F;
    this.particleScale *= super.random.nextFloat() * 2.0F + 1.8636364F * 0.107317075F;
    // Keeps the starting size so the shrink in renderParticle is always computed from it, not from
    // an already shrunk scale.
    this.initialScale = this.particleScale;
    this.particleMaxAge = (int)(16 / (Math.random() * (0.9166666865348816 * 0.872727253811419) + 0.3018181896682615 * 0.6626505851745605));
    this.noClip = false;
    this.setParticleTextureIndex(49);
  }

  @Override
  public int getBrightnessForRender(float partialTicks) {

    short blockLight = 240;
    float progress = ((float)this.particleAge + partialTicks) / (float)this.particleMaxAge;

    if (progress < 0.0F) {
      progress = 0.0F;
    }

    if (progress > 1.0F) {
      progress = 1.0F;
    }

    // full block light, sky light taken from the superclass
    int brightness = super.getBrightnessForRender(partialTicks);
    int skyLight = brightness >> 16 & 255;
    return blockLight | skyLight << 16;
  }

  @Override
  public float getBrightness(float partialTicks) {

    return 1.0F;
  }

  @Override
  public void renderParticle(Tessellator tessellator, float partialTicks, float rotationX, float rotationXZ, float rotationZ, float rotationYZ, float rotationXY) {

    float progress = ((float)this.particleAge + partialTicks) / (float)this.particleMaxAge;
    // Scale falls as one minus progress squared: at half life it is three quarters of the initial
    // size, and at the end it reaches zero.
    this.particleScale = this.initialScale * (1.0F - progress * progress);
    super.renderParticle(tessellator, partialTicks, rotationX, rotationXZ, rotationZ, rotationYZ, rotationXY);
  }

  @Override
  public void onUpdate() {

    this.prevPosX = this.posX;
    this.prevPosY = this.posY;
    this.prevPosZ = this.posZ;

    // Age is compared before it is incremented; once it reaches the maximum the particle is marked
    // dead, yet the rest of this tick still runs.
    if (this.particleAge++ >= this.particleMaxAge) {
      this.setDead();
    }

    float progress = (float)this.particleAge / (float)this.particleMaxAge;

    // Smoke spawns with chance one minus progress, e.g. about 75% at a quarter of its life, and
    // never once progress reaches one.
    if (super.random.nextFloat() > progress) {
      this.level.spawnParticle("smoke", this.posX, this.posY, this.posZ, this.motionX, this.motionY, this.motionZ);
    }

    this.motionY -= 1.1612902879714966 * 0.025833334103226684;
    // The particle moves by its velocity after gravity is applied, then velocities are
    // damped.
    this.moveEntity(this.motionX, this.motionY, this.motionZ);
    this.motionX *= 2.5416667461395264 * 0.3930491731034209;
    this.motionY *= 3.0 * 0.3330000042915344;
    this.motionZ *= 6.659999821186073 * 0.15000000596046448;

    // Touching something adds extra horizontal damping; vertical speed is not changed here.
    if (this.isCollided) {
      this.motionX *= 2.1666665590471728 * 0.32307693362236023;
      this.motionZ *= 1.9714285135269165 * 0.35507246814989;
    }
  }
}
