/*
 * Drives a flame particle whose path, size and brightness all follow its age over a 40 to 49 tick
 * lifetime. onUpdate recomputes the position from the fixed start point each tick, so the motion
 * values act as a displacement, and the render overrides read the same age ratio.
 */
package unnamed;

public class FlameParticle extends Particle {
	private float base;
	private double startX;
	private double startY;
	private double startZ;

	public FlameParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
		super(world, x, y, z, motionX, motionY, motionZ);
		//Apply velocity
		this.motionX = motionX;
		this.motionY = motionY;
		this.motionZ = motionZ;
		//Set position
		this.startX = this.posX = x;
		this.startY = this.posY = y;
		this.startZ = this.posZ = z;
		//Set scale
		float size = this.random.nextFloat() * 0.6F + 0.4F;
		this.base = this.particleScale = this.random.nextFloat() * 0.2F + 0.5F;
		this.particleBlue = size;
		this.particleGreen = size;
		this.particleRed = size;
		this.particleGreen *= 0.3F;
		this.particleRed *= 0.9F;
		//Set lifetime
		this.particleMaxAge = (int) (Math.random() * 10.0D) + 40;
		this.noClip = true;
		this.setParticleTextureIndex((int) (Math.random() * 8.0D));
	}

	@Override
	public void renderParticle(Tessellator par1Entity, float par2, float par3, float par4, float par5, float par6, float par7) {
		//Set scale
		float i = 1.0F - ((float) this.particleAge + par2) / (float) this.particleMaxAge;
		// Scale grows from 0 to base over the lifetime; halfway, i is 0.5 and scale is 0.75 times
		// base.
		this.particleScale = this.base * (1.0F - i * i);
		super.renderParticle(par1Entity, par2, par3, par4, par5, par6, par7);
	}

	@Override
	public int getBrightnessForRender(float par1) {
		int i = super.getBrightnessForRender(par1);
		float f1 = (float) this.particleAge / (float) this.particleMaxAge;
		f1 *= f1;
		f1 *= f1;
		int j = i & 0xFF;
		int k = i >> 16 & 0xFF;
		// Raises the high half by the age ratio's fourth power times 240, capped at 240; halfway
		// through, this adds 15.
		k += (int) (f1 * 15.0F * 16.0F);

		if(k > 240) {
			k = 240;
		}

		return j | k << 16;
	}

	@Override
	public float getBrightness(float par1) {
		float f1 = super.getBrightness(par1);
		float f2 = (float) this.particleAge / (float) this.particleMaxAge;
		f2 *= f2;
		f2 *= f2;
		return f1 * (1.0F - f2) + f2;
	}

	/**
	* Moves the flame along its path from the start position and ages it.
	*/
	@Override
	public void onUpdate() {
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		//Set motion
		float f10 = (float) this.particleAge / (float) this.particleMaxAge;
		// f15 is 1 at birth, 1.125 a quarter of the way through and 0 at the end, so the flame
		// moves out past start plus motion and then returns to its start point.
		float f15 = 1.0F - (-f10 + f10 * f10 * 2.0F);
		this.posX = this.startX + this.motionX * (double)f15;
		this.posY = this.startY + this.motionY * (double)f15 + (1.0F - f10);
		this.posZ = this.startZ + this.motionZ * (double)f15;
		//Increase age
		if (this.particleAge++ >= this.particleMaxAge) {
			this.setDead();
		}
	}
}
