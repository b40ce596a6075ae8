package unnamed;

/**
 * A glowing orb holding experience points: it falls, drifts toward the nearest player within 8
 * blocks and gives its points to the player who touches it. Unpicked orbs vanish after 5 minutes.
 */
public class ExperienceOrb extends Entity2
{
	/** Orb sizes by the least value they hold, largest first. */
	private static final int[] SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
	/**
	 * Counts ticks lived; the orb is removed once this reaches 6000.
	 */
	public int age;
	private int xpValue;

	public ExperienceOrb(World world)
	{
		super(world);
		setSize(0.5F, 0.5F);
	}

	public ExperienceOrb(World world, double x, double y, double z, int value)
	{
		this(world);
		setPosition(x, y, z);
		rotationYaw = (float) (Math.random() * 360.0D);
		// Gives a random start speed of -0.2 to 0.2 sideways and 0 to 0.4 upward.
		motionX = (Math.random() * 0.2D - 0.1D) * 2.0D;
		motionY = Math.random() * 0.2D * 2.0D;
		motionZ = (Math.random() * 0.2D - 0.1D) * 2.0D;
		xpValue = value;
	}

	public int getXpValue()
	{
		return xpValue;
	}

	/** The largest orb size not above the value, so a total can be split into few orbs. */
	/** Same as getSplitValue. */
	public static int splitAmount(int value) {
		return getSplitValue(value);
	}

	public static int getSplitValue(int value)
	{
		for (int size : SIZES)
		{
			if (value >= size)
			{
				return size;
			}
		}
		// Reached only for values below 1, such as zero or negative.
		return 1;
	}

	/** Icon 0..10 on the orb sheet, bigger for more points. */
	public int getTextureIndex()
	{
		for (int i = 0; i < SIZES.length; i++)
		{
			if (xpValue >= SIZES[i])
			{
				// Size 1 gives icon 0 and the largest size gives icon 10. For example, 20 points
				// first meets 17 at index 7, which is icon 3.
				return SIZES.length - 1 - i;
			}
		}
		return 0;
	}

	@Override
	protected void entityInit()
	{
	}

	@Override
	public void onUpdate()
	{
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		motionY -= 0.03D;
		PlayerMP player = level.getClosestPlayerToEntity(this, 8.0D);
		if (player != null)
		{
			double dx = (player.posX - posX) / 8.0D;
			double dy = (player.posY + player.getEyeHeight() - posY) / 8.0D;
			double dz = (player.posZ - posZ) / 8.0D;
			// The offsets are divided by 8, so closeness is 1 at the player's eyes and 0 at 8
			// blocks. Squaring it makes the pull rise sharply close to the player.
			double closeness = 1.0D - Math.sqrt(dx * dx + dy * dy + dz * dz);
			if (closeness > 0.0D)
			{
				closeness *= closeness;
				double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
				motionX += dx / length * closeness * 0.1D;
				motionY += dy / length * closeness * 0.1D;
				motionZ += dz / length * closeness * 0.1D;
			}
		}
		moveEntity(motionX, motionY, motionZ);
		double friction = onGround ? 0.6D : 0.98D;
		motionX *= friction;
		motionY *= 0.98D;
		motionZ *= friction;
		if (onGround)
		{
			// On the ground the orb bounces: vertical speed flips and keeps 90%.
			motionY *= -0.9D;
		}
		++ticksExisted;
		if (++age >= 6000)
		{
			setDead();
		}
	}

	@Override
	public void onCollideWithPlayer(PlayerMP player)
	{
		// Only the server awards points. The isDead check stops a second touch from paying out
		// again.
		if (!level.isRemote && !isDead)
		{
			player.onItemPickup(this, 1);
			player.addExperience(xpValue);
			setDead();
		}
	}

	@Override
	protected void readEntityFromNBT(NBTTagCompound tag)
	{
		age = tag.getShort("Age");
		xpValue = tag.getShort("Value");
	}

	@Override
	protected void writeEntityToNBT(NBTTagCompound tag)
	{
		// Age and value are saved as shorts, so numbers above 32767 come back changed after a
		// load.
		tag.setShort("Age", (short) age);
		tag.setShort("Value", (short) xpValue);
	}
}
