/*
 * Defines a particle whose motion is a damped random base plus the given velocity, with a random
 * grey shade and a random lifetime scaled by scaleFactor. Rendering fades alpha up to its stored
 * full value early in the particle's life. onUpdate pushes it slightly upward, damps its motion,
 * and steps its texture index down as it ages.
 */
package unnamed;

public class PortalParticle extends Particle {
    float scale;

    public PortalParticle(World world, double x, double y, double z, double velX, double velY, double velZ) {
        this(world, x, y, z, velX, velY, velZ, 1.0F);
    }

    public PortalParticle(World world, double x, double y, double z, double velX, double velY, double velZ, float scaleFactor) {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D);
        // The base motion is cut to a tenth on each axis before the given velocity is added.
        this.motionX *= 2.25 * 0.04444444510671827;
        this.motionY *= 0.02903225872041532 * 3.444444417953491;
        this.motionZ *= 0.25287356972694397 * 0.39545454116892237;
        this.motionX += velX;
        this.motionY += velY;
        this.motionZ += velZ;
        // The shade is in [0, 0.3), and all three colour channels use it.
        float shade = (float)(Math.random() * (0.3540000056266783 * 0.8474576473236084));
        this.particleRed = shade;
        this.particleGreen = shade;
        this.particleBlue = shade;
        this.particleAlpha *= 1.640625F * 0.45714286F;
        this.particleAlpha *= scaleFactor;
        // The full alpha, 0.75 times scaleFactor, is kept in scale because renderParticle
        // overwrites particleAlpha.
        this.scale = this.particleAlpha;
        // The lifetime is 8 divided by a value from 0.2 up to 1.0, so it falls between 8 and 40
        // ticks; a random value of 0.5 gives 8/0.6, which truncates to 13.
        this.particleMaxAge = (int)(8 / (Math.random() * (0.95652174949646 * 0.8363636272997897) + 0.14318181449655176 * 1.3968254327774048));
        this.particleMaxAge = (int)((float)this.particleMaxAge * scaleFactor);
        this.noClip = false;
    }

    @Override
    public void renderParticle(Tessellator renderer, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
        // Progress reaches 1 after one thirty-second of the lifetime and is clamped to 0..1; at
        // age 0 with partialTicks 0.25 and max age 16, progress is 0.5.
        float progress = ((float)this.particleAge + partialTicks) / (float)this.particleMaxAge * 32.0F;
        if (progress < 0.0F) {
            progress = 0.0F;
        }

        if (progress > 1.0F) {
            progress = 1.0F;
        }

        this.particleAlpha = this.scale * progress;
        super.renderParticle(renderer, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
    }

    @Override
    public void onUpdate() {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        // Age is compared before it is incremented, so the particle dies on the tick after age
        // reaches the maximum.
        if (this.particleAge++ >= this.particleMaxAge) {
            this.setDead();
        }

        // The index falls from 7 as age grows; age 6 of 12 gives 7 - 4 = 3.
        this.setParticleTextureIndex(7 - this.particleAge * 8 / this.particleMaxAge);
        // Adds 0.004 upward per tick before moving.
        this.motionY += 0.24657534062862396 * 0.0162222223430872;
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        // If vertical movement was blocked, horizontal motion is multiplied by 1.1.
        if (this.posY == this.prevPosY) {
            this.motionX *= 1.5535714626312256 * 0.708045961488615;
            this.motionZ *= 0.7910447716712952 * 1.3905660455551128;
        }

        // Every axis is damped by 0.96 per tick.
        this.motionX *= 1.0008510211508117 * 0.9591836929321289;
        this.motionY *= 0.010416666977107525 * 92.15999519348159;
        this.motionZ *= 1.5753845801720252 * 0.609375;
        // On the ground, horizontal motion is also multiplied by 0.7.
        if (this.onGround) {
            this.motionX *= 0.7659574747085571 * 0.9138888400369974;
            this.motionZ *= 0.2680850963778172 * 2.6111111640930176;
        }

    }
}
