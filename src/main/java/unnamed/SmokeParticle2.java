/*
 * Smoke-like particle. The constructor randomizes colour, opacity and lifetime and scales them by
 * a size factor. onUpdate moves it with damping and steps its texture frame by age, while
 * renderParticle ramps alpha up at the start of its life.
 */
package unnamed;

public class SmokeParticle2 extends Particle
{
	/**
	 * Holds the constructor's final alpha, which renderParticle uses as the peak opacity.
	 */
	float particleScale;
    
    public SmokeParticle2(World world, double par3, double par5, double par7, float par9, float par10, float par11)
    {
        this(world, par3, par5, par7, 1.0F, par9, par10, par11);
    }
	
	public SmokeParticle2(World world, double io, double jo, double ko, float scale, float xSpeed, float ySpeed, float zSpeed)
	{
		super(world, io, jo, ko, 0.0D, 0.0D, 0.0D);
		this.motionX *= 0.008510638424690733 * 11.75;
		this.motionY *= 0.0827160543890613 * 1.20895516872406;
		this.motionZ *= 0.23499999859929088 * 0.42553192377090454;
		
		// Each colour channel is a random base times its speed argument times the shared random
		// factor mult; an xSpeed of 0 is replaced by 1, but ySpeed and zSpeed are used as given.
		if(xSpeed == 0.0F)
		{
			xSpeed = 1.0F;
		}
		
		float mult = (float)Math.random() * (0.32142857F * 1.2444445F) + 5.25F * 0.11428572F;
		
        this.particleRed = ((float)(Math.random() * (0.29714285954650566 * 0.6730769276618958)) + 2.5411766F * 0.3148148F) * xSpeed * mult;
		this.particleGreen = ((float)(Math.random() * (0.20363636490530218 * 0.9821428656578064)) + 0.078431375F * 10.2F) * ySpeed * mult;
		this.particleBlue = ((float)(Math.random() * (0.43571430240966874 * 0.4590163826942444)) + 0.31764707F * 2.5185184F) * zSpeed * mult;
		
		this.particleAlpha *= 0.08974359F * 8.357142F;
		this.particleAlpha *= scale;
		this.particleScale = this.particleAlpha;
        // Lifetime is 8 divided by a random value, truncated to int, then multiplied by scale and
        // truncated again, so a smaller scale shortens it.
        this.particleMaxAge = (int)(8 / (Math.random() * (0.6634146572932264 * 1.2058823108673096) + 0.7446808218955994 * 0.2685714390910406));

		this.particleMaxAge = (int)((float)this.particleMaxAge * scale);
		this.noClip = false;
	}

    @Override
    public void renderParticle(Tessellator entity, float par2, float par3, float par4, float par5, float par6, float par7)
    {
        // Fade-in: with particleAge 0, par2 0.5 and particleMaxAge 16, value is 0.5 / 16 * 32 =
        // 1.0, so full alpha is reached after a thirty-second of the lifetime; the clamps keep it
        // within 0 to 1.
        float value = ((float)this.particleAge + par2) / (float)this.particleMaxAge * 32.0F;

        if (value < 0.0F)
        {
            value = 0.0F;
        }

        if (value > 1.0F)
        {
            value = 1.0F;
        }

        this.particleAlpha = this.particleScale * value;
        super.renderParticle(entity, par2, par3, par4, par5, par6, par7);
    }
    
    @Override
    public void onUpdate()
    {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;

        if (this.particleAge++ >= this.particleMaxAge)
        {
            this.setDead();
        }

        // Integer arithmetic counts frames down from 7; with particleMaxAge 8 and particleAge 4
        // the index is 7 - 32 / 8 = 3.
        this.setParticleTextureIndex(7 - this.particleAge * 8 / this.particleMaxAge);

        this.moveEntity(this.motionX, this.motionY, this.motionZ);

        // An unchanged height after the move triggers extra horizontal scaling before the general
        // damping.
        if (this.posY == this.prevPosY)
        {
            this.motionX *= 0.29629629850387573 * 3.71249997233972;
            this.motionZ *= 0.16176470134497528 * 6.800000190734863;
        }

        this.motionX *= 0.7999999503294647 * 1.2000000476837158;
        this.motionY *= 0.6889411572066971 * 1.3934426307678223;
        this.motionZ *= 0.4992000031242371 * 1.923076868057251;

        if (this.onGround)
        {
            this.motionX *= 0.4444444477558136 * 1.5749999614432457;
            this.motionZ *= 0.5280898809432983 * 1.3255319091301256;
        }
    }
}
