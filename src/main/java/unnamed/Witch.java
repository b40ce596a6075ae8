package unnamed;

/**
 * The witch as WitchRenderer sees it: the base of the witch mob (EntityWitch), which drinks its
 * potions, throws splash potions and is registered as "Witch".
 */
public abstract class Witch extends SwimmingHostileMob
{
	public Witch(World world)
	{
		super(world);
		// Same width and height as a villager: 0.6 by 1.8.
		setSize(0.6F, 1.8F);
	}
}
