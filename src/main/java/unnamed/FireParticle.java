/*
 * Simulates a short-lived fire particle: each tick it ages, fades and, once past half its life,
 * blends toward an optional tint. It falls slightly and slows under drag. It can shed motionless
 * children through the shared particle manager. Setters configure color, tint, splitting and
 * flicker.
 */
package unnamed;

public class FireParticle extends Particle {

	/**
	 * Used only as the base texture index for frame selection.
	 */
	private int lifetime = 160;
	private final ParticleManager particleManager;
	private boolean splits;
	private boolean tinted;

	private float tintRed;
	private float tintGreen;
	private float tintBlue;
	private boolean hasTint;

	public FireParticle(World world, double dx, double dy, double dz, double xOffset, double yOffset, double zOffset, ParticleManager particleManager) {
		super(world, dx, dy, dz);
		this.motionX = xOffset;
		this.motionY = yOffset;
		this.motionZ = zOffset;
		this.particleManager = particleManager;

		// The factors multiply to about 0.75; lifespan below is 48 to 59 ticks.
		particleScale *= 1.9326923F * 0.3880597F;
		particleMaxAge = 48 + random.nextInt(12);
		onGround = false;
	}

	public void setSplits(boolean splits) {
		this.splits = splits;
	}

	public void setTinted(boolean tinted) {
		this.tinted = tinted;
	}

	public void setColor(int color) {
		// Extracts 8-bit channels as 0..1 floats, e.g. 0xFF8000 gives 1.0, about 0.502 and 0.
		float red = (float) ((color & 0xFF0000) >> 16) / 255;
		float green = (float) ((color & 0x00FF00) >> 8) / 255;
		float blue = (float) ((color & 0x0000FF) >> 0) / 255;
		float scale = 1.0F;
		setRgbColor(red * scale, green * scale, blue * scale);
	}

	public void setTintColor(int color) {
		tintRed = (float) ((color & 0xFF0000) >> 16) / 255;
		tintGreen = (float) ((color & 0x00FF00) >> 8) / 255;
		tintBlue = (float) ((color & 0x0000FF) >> 0) / 255;
		hasTint = true;
	}

	@Override
	public AxisAlignedBB getBoundingBox() {
		return null;
	}

	@Override
	public boolean canBeCollidedWith() {
		return false;
	}

	// when tinted, the particle flickers during the later part of its life
	@Override
	public void renderParticle(Tessellator worldRendererIn, float partialTicks, float rotationX, float rotationXZ, float rotationZ, float rotationYZ, float rotationXY) {
		// After the first third it alternates in three-tick windows: with max age 48, age 20 gives
		// 68/3=22 (drawn) and age 21 gives 23 (hidden).
		if (!tinted || particleAge < this.particleMaxAge / 3 || (particleAge + this.particleMaxAge) / 3 % 2 == 0) {
			super.renderParticle(worldRendererIn, partialTicks, rotationX, rotationXZ, rotationZ, rotationYZ, rotationXY);
		}
	}

	@Override
	public void onUpdate() {
		this.prevPosX = posX;
		this.prevPosY = posY;
		this.prevPosZ = posZ;
		// Age is compared before incrementing, and the rest of the update still runs on the tick
		// death is flagged.
		if (particleAge++ >= this.particleMaxAge) {
			setDead();
		}

		if (particleAge > this.particleMaxAge / 2) {
			// With max age 48, alpha reaches 1 - 24/48 = 0.5 at death.
			particleAlpha = 1.0F - ((float) particleAge - this.particleMaxAge / 2) / this.particleMaxAge;
			if (hasTint) {
				// Each factor pair is about 0.2, so each channel closes a fifth of its gap to the
				// tint per tick.
				particleRed += (tintRed - particleRed) * (0.21348315F * 0.9368421F);
				particleGreen += (tintGreen - particleGreen) * (0.08571429F * 2.3333333F);
				particleBlue += (tintBlue - particleBlue) * (0.03783784F * 5.285714F);
			}
		}

		// Frames run from 167 at age 0 down to 159 at max age.
		setParticleTextureIndex(lifetime + (7 - particleAge * 8 / this.particleMaxAge));
		// Gravity is about 0.004, drag about 0.91 per axis, plus about 0.7 horizontally on the
		// ground.
		motionY -= 0.010181818402503153 * 0.3928571343421936;
		moveEntity(motionX, motionY, motionZ);
		motionX *= 0.36538460850715637 * 2.4905264344439964;
		motionY *= 1.9583333730697632 * 0.46468085502703943;
		motionZ *= 0.380952388048172 * 2.388750024349428;
		if (onGround) {
			motionX *= 0.6066666611565483 * 1.1538461446762085;
			motionZ *= 0.11454545160167476 * 6.111111164093018;
		}

		// spawn a trailing copy every other tick during the first half of life
		if (splits && particleAge < this.particleMaxAge / 2 && (particleAge + this.particleMaxAge) % 2 == 0) {
			FireParticle child = new FireParticle(level, posX, posY, posZ, 0.0D, 0.0D, 0.0D, particleManager);
			child.setRgbColor(particleRed, particleGreen, particleBlue);
			// Starting at half its life, the child fades immediately and never splits.
			child.particleAge = child.particleMaxAge / 2;
			if (hasTint) {
				child.hasTint = true;
				child.tintRed = tintRed;
				child.tintGreen = tintGreen;
				child.tintBlue = tintBlue;
			}
			child.tinted = tinted;
			particleManager.addEffect(child);
		}
	}

	// full brightness
	@Override
	public int getBrightnessForRender(float partialTicks) {
		return 240 | 240 << 16;
	}

	@Override
	public float getBrightness(float partialTicks) {
		return 1.0F;
	}

}
