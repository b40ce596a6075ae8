package unnamed;

/**
 * A short-lived camera-facing sprite that moves like a light entity: it drifts with its motion,
 * falls by its gravity, slows each tick and dies when its age passes its lifetime.
 */
public class Particle extends Entity2
{
	/** Camera position for this frame; particles are drawn relative to it. */
	public static double interpPosX;
	public static double interpPosY;
	public static double interpPosZ;

	protected int particleTextureIndexX;
	protected int particleTextureIndexY;
	/** Which quarter of its tile (0..3 across, 0..3 down) a particle cut from a block or item shows. */
	protected float particleTextureJitterX;
	protected float particleTextureJitterY;
	protected int particleAge;
	protected int particleMaxAge;
	protected float particleScale;
	protected float particleGravity;
	protected float particleRed;
	protected float particleGreen;
	protected float particleBlue;
	protected float particleAlpha = 1.0F;
	protected IIcon particleIcon;

	protected Particle(World world, double x, double y, double z)
	{
		super(world);
		// A 0.2-block box is what moveEntity collides with the ground.
		setSize(0.2F, 0.2F);
		setPosition(x, y, z);
		prevPosX = x;
		prevPosY = y;
		prevPosZ = z;
		particleRed = particleGreen = particleBlue = 1.0F;
		particleTextureJitterX = random.nextFloat() * 3.0F;
		particleTextureJitterY = random.nextFloat() * 3.0F;
		// Scale is 1.0 to 2.0, so the quad's half-size (0.1 * scale) is 0.1 to 0.2 blocks.
		particleScale = (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
		// Lifetime between 4 and 40 ticks, short ones more likely.
		particleMaxAge = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
	}

	/** The given velocity plus a small random spread on each axis. */
	public Particle(World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ)
	{
		this(world, x, y, z);
		// Each axis gets up to 0.1 of spread either way.
		motionX = velocityX + (random.nextDouble() - 0.5D) * 0.2D;
		motionY = velocityY + (random.nextDouble() - 0.5D) * 0.2D;
		motionZ = velocityZ + (random.nextDouble() - 0.5D) * 0.2D;
	}

	/** Particles keep no synced data and are never saved. */
	@Override
	protected void entityInit()
	{
	}

	@Override
	protected void readEntityFromNBT(NBTTagCompound tag)
	{
	}

	@Override
	protected void writeEntityToNBT(NBTTagCompound tag)
	{
	}

	public void setRgbColor(float red, float green, float blue)
	{
		particleRed = red;
		particleGreen = green;
		particleBlue = blue;
	}

	public void setMaxAge(int ticks)
	{
		particleMaxAge = ticks;
	}

	/** Picks a tile of the 16 x 16 particle sheet: index 0..255, row-major. */
	public void setParticleTextureIndex(int index)
	{
		// Example: index 35 is column 3, row 2. An index over 255 points below the sheet.
		particleTextureIndexX = index % 16;
		particleTextureIndexY = index / 16;
	}

	public void setIcon(IIcon icon)
	{
		particleIcon = icon;
	}

	/** 0 draws from the particle sheet, 1 from the block atlas, 2 from the item atlas. */
	public int getRenderLayer()
	{
		return 0;
	}

	@Override
	public void onUpdate()
	{
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		// Post-increment: with a max age of 4 the particle is updated five times (ages 0 to 4). It
		// still moves on the tick it is marked dead; the manager drops it after the tick.
		if (particleAge++ >= particleMaxAge)
		{
			setDead();
		}
		// Gravity 0 (the default) leaves vertical motion to drag alone; 1 pulls down by 0.04 per
		// tick.
		motionY -= 0.04D * particleGravity;
		moveEntity(motionX, motionY, motionZ);
		motionX *= 0.98D;
		motionY *= 0.98D;
		motionZ *= 0.98D;
		if (onGround)
		{
			// Ground friction adds to air drag: horizontal speed keeps 0.98 * 0.7 = 0.686 of
			// itself per tick.
			motionX *= 0.7D;
			motionZ *= 0.7D;
		}
	}

	/**
	 * Adds this particle's quad, facing the camera, to the tessellator. rotationX and rotationZ are
	 * the x and z of the camera's right vector (its y is 0); rotationYZ, rotationXZ and rotationXY
	 * are the x, y and z of its up vector.
	 */
	public void renderParticle(Tessellator tessellator, float partialTicks, float rotationX, float rotationXZ, float rotationZ, float rotationYZ, float rotationXY)
	{
		float minU = particleTextureIndexX / 16.0F;
		float maxU = minU + 1.0F / 16.0F;
		float minV = particleTextureIndexY / 16.0F;
		float maxV = minV + 1.0F / 16.0F;
		float size = 0.1F * particleScale;
		// An icon replaces the sheet tile's coordinates.
		if (particleIcon != null)
		{
			minU = particleIcon.getMinU();
			maxU = particleIcon.getMaxU();
			minV = particleIcon.getMinV();
			maxV = particleIcon.getMaxV();
		}
		// Interpolated between the last two ticks and taken relative to the camera, so the float
		// vertex stays small far from the origin.
		float x = (float) (prevPosX + (posX - prevPosX) * partialTicks - interpPosX);
		float y = (float) (prevPosY + (posY - prevPosY) * partialTicks - interpPosY);
		float z = (float) (prevPosZ + (posZ - prevPosZ) * partialTicks - interpPosZ);
		tessellator.setColorRGBA_F(particleRed, particleGreen, particleBlue, particleAlpha);
		// Corners are the centre minus or plus the right and up vectors scaled by size, wound in
		// the same order for every particle.
		tessellator.addVertexWithUV(x - rotationX * size - rotationYZ * size, y - rotationXZ * size, z - rotationZ * size - rotationXY * size, maxU, maxV);
		tessellator.addVertexWithUV(x - rotationX * size + rotationYZ * size, y + rotationXZ * size, z - rotationZ * size + rotationXY * size, maxU, minV);
		tessellator.addVertexWithUV(x + rotationX * size + rotationYZ * size, y + rotationXZ * size, z + rotationZ * size + rotationXY * size, minU, minV);
		tessellator.addVertexWithUV(x + rotationX * size - rotationYZ * size, y - rotationXZ * size, z + rotationZ * size - rotationXY * size, minU, maxV);
	}
}
