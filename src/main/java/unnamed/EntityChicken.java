package unnamed;

/**
 * The chicken: flaps its wings while off the ground, which slows its fall, and lays an egg every
 * five to ten minutes.
 */
public class EntityChicken extends AnimalEntity
{
	public float wingRotation;
	public float prevWingRotation;
	/** How far the wings are spread, 0 (folded, on the ground) to 1. */
	public float destPos;
	public float prevDestPos;
	private float wingRotDelta = 1.0F;
	private int timeUntilNextEgg;

	public EntityChicken(World world)
	{
		super(world);
		setSize(0.3F, 0.7F);
		// nextInt(6000) gives 0 to 5999, so an egg comes 6000 to 11999 ticks after the last one.
		timeUntilNextEgg = random.nextInt(6000) + 6000;
	}

	@Override
	public void onLivingUpdate()
	{
		super.onLivingUpdate();
		prevWingRotation = wingRotation;
		prevDestPos = destPos;
		// destPos grows by 1.2 a tick in the air and shrinks by 0.3 on the ground before the
		// clamp, so the wings open in one tick and fold over four.
		destPos += (onGround ? -1.0F : 4.0F) * 0.3F;
		destPos = Math.max(0.0F, Math.min(1.0F, destPos));
		if (!onGround && wingRotDelta < 1.0F)
		{
			wingRotDelta = 1.0F;
		}
		wingRotDelta *= 0.9F;
		if (!onGround && motionY < 0.0D)
		{
			// Only falling speed is cut, to 60 % each airborne tick.
			motionY *= 0.6D;
		}
		wingRotation += wingRotDelta * 2.0F;
		// The countdown runs only on the server and only for adults.
		if (!level.isRemote && !isChild() && --timeUntilNextEgg <= 0)
		{
			playSound("mob.chicken.plop", 1.0F, (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F);
			dropItem(Items.egg, 1);
			timeUntilNextEgg = random.nextInt(6000) + 6000;
		}
	}

	/** Flapping wings keep a chicken from taking fall damage. */
	@Override
	protected void fall(float distance)
	{
	}

	@Override
	public EntityAgeable createChild(EntityAgeable partner)
	{
		return new EntityChicken(level);
	}
}
