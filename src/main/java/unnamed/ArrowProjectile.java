/*
 * Runs a short-lived particle that falls, is slowed each tick and grows into view when drawn. The
 * constructor scales the motion inherited from Particle and stores the final particle scale in
 * damage, and renderParticle grows the drawn scale from zero up to that value early in the
 * particle's life. onUpdate advances age, moves the particle and damps its velocity, with extra
 * horizontal damping when vertical movement stops or it is on the ground.
 */
package unnamed;

public class ArrowProjectile extends Particle
{
	float damage;

	public ArrowProjectile(World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ)
	{
		this(world, x, y, z, velocityX, velocityY, velocityZ, 2.0F);
	}

	public ArrowProjectile(World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, float scale)
	{
		super(world, x, y, z, 0.0D, 0.0D, 0.0D);
		// Velocity is 0 here, so these factors scale whatever motion Particle's constructor
		// assigned; motionY then gets a fixed upward offset.
		this.motionX *= 0.00716666676277916D * 1.3953487873077393D;
		this.motionY *= 3.0416667461395264D * 0.0032876710734910555D;
		this.motionZ *= 0.00839999989235401D * 1.1904761791229248D;
		this.motionY += 0.1642857212801372D * 0.6086956262588501D;
		this.particleScale *= 0.28636363F * 2.6190476F;
		this.particleScale *= scale;
		// damage keeps the full scale because renderParticle overwrites particleScale every frame.
		this.damage = this.particleScale;
		this.particleMaxAge = 16;
		this.noClip = false;
		this.setMaxAge(80);
	}

	@Override
	public void renderParticle(Tessellator tessellator, float partialTicks, float var3, float var4, float var5, float var6, float var7)
	{
		// The ramp reaches 1 after 1/32 of particleMaxAge; with particleMaxAge 16, age 0 and
		// partialTicks 0.25 give 0.25/16*32 = 0.5, so half size.
		float progress = ((float)this.particleAge + partialTicks) / (float)this.particleMaxAge * 32.0F;
		if (progress < 0.0F)
		{
			progress = 0.0F;
		}

		if (progress > 1.0F)
		{
			progress = 1.0F;
		}

		this.particleScale = this.damage * progress;
		super.renderParticle(tessellator, partialTicks, var3, var4, var5, var6, var7);
	}

	@Override
	public void onUpdate()
	{
		// Previous position is saved before moving so rendering can interpolate between ticks.
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;

		// The age is compared before incrementing, so the particle still moves on the tick it is
		// marked dead.
		if (this.particleAge++ >= this.particleMaxAge)
		{
			this.setDead();
		}

		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		// An unchanged Y after moving means vertical travel was blocked or zero, so horizontal
		// motion is scaled further.
		if (this.posY == this.prevPosY)
		{
			this.motionX *= 1.1935484409332275D * 0.9216215800507581D;
			this.motionZ *= 35.2D * 0.03125D;
		}

		this.motionX *= 15.135999800682074D * 0.05681818351149559D;
		this.motionY *= 0.884225380182314D * 0.9726027250289917D;
		this.motionZ *= 0.382222228580051D * 2.25D;

		if (this.onGround)
		{
			this.motionX *= 0.42835820394678725D * 1.6341463327407837D;
			this.motionZ *= 1.8454545390261106D * 0.37931033968925476D;
		}
	}
}
