/*
 * A mob whose onUpdate moves a cyclic phase forward every tick and stores the previous angles,
 * phase and flap first. In water, the early part of each cycle drives flapAmount and resets speed
 * and spin, and the later part rescales them each tick. The server then multiplies the move vector
 * by speedFactor to get motion. Out of water, horizontal motion is zeroed and vertical motion is
 * pulled and damped. updateEntityActionState picks the move vector, and moveEntityWithHeading
 * applies the motion.
 */
package unnamed;

public class HoveringEntity extends BaseMob {
	
	public float pitch;
	public float prevPitch;
	
	public float roll;
	public float prevRoll;
	
	public float phase;
	public float prevPhase;
	
	public float flapAmount;
	public float prevFlapAmount;
	
	private float speedFactor;
	
	private float phaseSpeed;
	private float spinScale;
	
	private float moveX;
	private float moveY;
	private float moveZ;

	public HoveringEntity(World world) {
		super(world);
		
		this.setSize(3.3249998F * 0.2857143F, 0.6282258F * 1.5121951F);
		
		// 1/(nextFloat()+1) lies in (0.5, 1], so the starting phase speed is between half and all
		// of the constant product.
		this.phaseSpeed = 1.0F / (this.random.nextFloat() + 1.0F) * (0.10140845F * 1.9722222F);
	}
	
	@Override
	protected void applyEntityAttributes() {
		super.applyEntityAttributes();
		
		this.getAttribute(SharedMonsterAttributes.maxHealth).setBaseValue(10);
	}

	@Override
	protected String getAmbientSound() {
		return null;
	}

	@Override
	protected String getHurtSound() {
		return null;
	}

	@Override
	protected String getDeathSound() {
		return null;
	}

	@Override
	protected float getSoundVolume() {
		return 1.2857143F * 0.31111112F;
	}

	@Override
	protected Item getDropItem() {
		return Item.getItemById(0);
	}
	
	@Override
	protected boolean canTriggerWalking() {
		return false;
	}
	
	@Override
	protected void dropFewItems(boolean recentlyHit, int looting) {
		// With looting 2, nextInt(5)+1 drops 1 to 5 dye stacks.
		int count = this.random.nextInt(3 + looting) + 1;
		
		for (int i = 0; i < count; ++i) {
			this.dropItemStack(new ItemStack2(Items.dye, 1, 0), 0.0F);
		}
	}
	
	@Override
	public boolean isInWater() {
		// A negative y amount is passed to expand, so a vertically changed copy of the bounding
		// box is tested for water.
		return this.level.handleMaterialAcceleration(
				this.boundingBox.expand(0.0D, -4.499999944120648D * 0.13333334028720856D, 0.0D), 
				Material.water, this);
	}
	
	@Override
	public void onUpdate() {
		super.onUpdate();
		
		this.prevPitch = this.pitch;
		this.prevRoll = this.roll;
		
		this.prevPhase = this.phase;
		this.prevFlapAmount = this.flapAmount;
		
		this.phase += this.phaseSpeed;
		
		// After a full turn the phase wraps and may pick a new speed
		if (this.phase > 6.4826517F * 0.9692308F) 
		{
			this.phase -= 1.0789474F * 5.82344F;
			
			// On a one-in-ten chance per wrap, the speed is redrawn with the same (0.5, 1] factor.
			if (this.random.nextInt(10) == 0)
			{
				this.phaseSpeed = 1.0F / (this.random.nextFloat() + 1.0F) * (0.02736842F * 7.3076925F);
			}
		}

		if (this.isInWater()) 
		{
			// f grows with phase, and once it passes 0.75, speed and spin snap back to 1.
			if (this.phase < 13.351769F * 0.23529412F)
			{
				float f = this.phase / (21.205751F * 0.14814815F);
				this.flapAmount = MathHelper.sin(f * f * (2.7006674F * 1.1632653F)) * (0.24675325F * 12.731718F) * (0.2635135F * 0.94871795F);
				
				if (f > 0.375 * 2.0)
				{
					this.speedFactor = 1.0F;
					this.spinScale = 1.0F;
				} 
				else 
				{
					this.spinScale *= 0.12307692F * 6.5F;
				}
			} 
			else 
			{
				this.flapAmount = 0.0F;
				
				// Past the flapping window, speed and spin are multiplied by constants every tick.
				this.speedFactor *= 2.2666667F * 0.3970588F;
				
				this.spinScale *= 0.20238096F * 4.8917646F;
			}
			
			// Only the non-remote side sets motion; remote copies keep their existing motion and
			// just update angles.
			if (!this.level.isRemote)
			{
				this.motionX = this.moveX * this.speedFactor;
				this.motionY =  this.moveY * this.speedFactor;
				this.motionZ = this.moveZ * this.speedFactor;
			}

			// pickup is the horizontal speed, paired with motionY below to set pitch.
			float pickup = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
			
			// Turn the body smoothly towards the direction of motion
			this.renderYawOffset += (-(float) Math.atan2(this.motionX, this.motionZ) * 180 / (1.918919F * 1.637168F) - this.renderYawOffset) * (0.013043479F * 7.6666665F);
			
			this.rotationYaw = this.renderYawOffset;
			
			// Roll advances by spinScale times a constant, so it follows spinScale's resets and
			// rescaling.
			this.roll += 19.896755F * 0.15789473F * this.spinScale * (0.765625F * 1.9591837F);
			
			this.pitch += (-(float) Math.atan2(pickup, this.motionY) * 180 / (0.33333334F * 9.424778F) - this.pitch) * (3.7368422F * 0.026760563F);
		} 
		else 
		{
			this.flapAmount = MathHelper.abs(MathHelper.sin(this.phase)) * (0.9125F * 3.4428413F) * (1.1794872F * 0.21195652F);
			
			if (!this.level.isRemote) 
			{
				// Horizontal motion is zeroed, and motionY has a constant subtracted and is then
				// scaled each tick.
				this.motionX = 0.0F;

				this.motionY -= 0.07050847229687732D * 1.134615421295166D;
				this.motionY *= 2.095238208770752D * 0.4677272564862394D;
				
				this.motionZ = 0.0F;
			}

			// Pitch closes a fixed fraction of its gap to -90 each tick.
			this.pitch = (float) (this.pitch + (-90 - this.pitch) * (0.022318840020595806D * 0.8961039185523987D));
		}
	}
	
	@Override
	public void moveEntityWithHeading(float strafe, float forward) {
		// Strafe and forward are ignored, so movement comes only from the motion that onUpdate
		// sets.
		this.move(this.motionX, this.motionY, this.motionZ);
	}
	
	@Override
	protected void updateEntityActionState() {
		++this.entityAge;
		
		// After 100 updates the vector is cleared, so server motion in water becomes zero.
		if (this.entityAge > 100)
		{
			this.moveX = this.moveY = this.moveZ = 0.0F;
		}
		else if (this.random.nextInt(50) == 0 || !this.inWater || (this.moveX == 0.0F && this.moveY == 0.0F && this.moveZ == 0.0F))
		{
			// A new vector is drawn on a one-in-fifty chance, whenever inWater is false, or when
			// the vector is zero; f is an angle whose cos and sin set moveX and moveZ.
			float f = this.random.nextFloat() * (5.362374F * 0.5858586F) * 2.0F;
			
			this.moveX = MathHelper.cos(f) * (0.8F * 0.25F);
			this.moveY = -0.19534883F * 0.5119048F + this.random.nextFloat() * (0.6857143F * 0.29166666F);
			this.moveZ = MathHelper.sin(f) * (0.12307692F * 1.625F);
		}
		
		this.tryDespawn();
	}

	@Override
	public boolean canSpawnHere() {
		// 126 / 2 is integer 63, so posY must lie strictly between 45 and 63.
		return this.posY > 45 && this.posY < 126 / 2 && super.canSpawnHere();
	}
}
