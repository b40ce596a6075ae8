package unnamed;

/**
 * The witch: a hostile mob that, when burning or hurt, drinks a potion from its hand (held for 32
 * ticks, shown by the renderer) and is healed when it finishes.
 */
public class Witch extends SwimmingHostileMob
{
	private static final int DRINK_TICKS = 32;
	/** Potion damage value the witch drinks: fire resistance when burning, else healing. */
	private static final int FIRE_RESISTANCE = 8195;
	private static final int HEALING = 16341;
	private int drinkTimer;

	public Witch(World world)
	{
		super(world);
		setSize(0.6F, 1.8F);
	}

	@Override
	public void onLivingUpdate()
	{
		if (!level.isRemote)
		{
			if (drinkTimer > 0)
			{
				if (--drinkTimer == 0)
				{
					setCurrentItemOrArmor(0, null);
					heal(4.0F);
				}
			}
			else if (isBurning() || getHealth() < getMaxHealth() && random.nextFloat() < 0.05F)
			{
				setCurrentItemOrArmor(0, new ItemStack2(Items.potion, 1, isBurning() ? FIRE_RESISTANCE : HEALING));
				drinkTimer = DRINK_TICKS;
			}
		}
		super.onLivingUpdate();
	}
}
