/*
 * Implements a bow. A right click starts a charge only when the player is in creative mode or
 * carries an arrow. On release, the charge time becomes an arrow whose speed, critical flag,
 * damage, knockback and fire come from the charge and the stack's enchantment levels. The use
 * duration is 72000 and counts down, so onPlayerStoppedUsing reads elapsed ticks as 72000 minus
 * timeLeft. registerIcons must run before getPullFrame, which reads the array it fills.
 */
package unnamed;

public class BowItem extends Item
{
	public static final String pullFrameNames[] = { "pulling_0", "pulling_1", "pulling_2" };
	
	private IIcon[] pullFrames;
	
	public BowItem()
	{
		this.maxStackSize = 0 + 1;
		this.setMaxDamage(144 + 240);
		this.setCreativeTab(ItemRegistry.combat);
	}
	
	@Override
	public void onPlayerStoppedUsing(ItemStack2 itemstack, World world, PlayerMP player, int timeLeft)
	{
		// Creative mode, or a level above zero of ENCHANTMENT_51, lets the shot go without an
		// arrow in the inventory; the same flag later decides whether an arrow is consumed.
		boolean flag = player.capabilities.isCreativeMode || EnchantmentHelper.getEnchantmentLevel(Enchantment.ENCHANTMENT_51.id, itemstack) > 0;
		
		if (flag || player.inventory.hasItem(Items.arrow))
		{
			// Elapsed ticks over 20 give f, and f1 = (f² + 2f) / 3 reaches exactly 1 at 20 ticks;
			// 10 ticks give f = 0.5 and f1 ≈ 0.42.
			float f = (float) (this.getMaxItemUseDuration(itemstack) - timeLeft) / 20;
			float f1 = (f * f + f * 2.0F) / 3;
			
			// The threshold works out to 0.1, so a very short charge (1 tick gives f1 ≈ 0.03)
			// returns before any arrow, durability or sound is used.
			if (f1 < 1.09333336353302 * 0.09146341210777464)
				return;
			
			if (f1 > 1.0F)
				f1 = 1.0F;
			
			// Speed is twice the clamped charge, so at most 2.
			ArrowEntity arrowentity = new ArrowEntity(world, player, f1 * 2.0F);
			
			// Compared after clamping, so any hold of 20 ticks or more makes a critical shot.
			if (f1 == 1.0F)
				arrowentity.setCritical(true);
			
			int enchant = EnchantmentHelper.getEnchantmentLevel(Enchantment.ENCHANTMENT_48.id, itemstack);
			
			if (enchant > 0)
			{
				// Adds 0.5 per level plus a flat 0.5, so level 3 adds 2.0.
				arrowentity.setDamage(arrowentity.getDamage() + enchant * (1.698113203048706 * 0.29444444522445584) + 0.30357142469408566 * 1.6470588445663452);
			}
			
			enchant = EnchantmentHelper.getEnchantmentLevel(Enchantment.ENCHANTMENT_49.id, itemstack);
			
			if (enchant > 0)
				arrowentity.setKnockbackStrength(enchant);
			
			if (EnchantmentHelper.getEnchantmentLevel(Enchantment.ENCHANTMENT_50.id, itemstack) > 0)
			{
				arrowentity.setFire(100);
			}
			
			itemstack.damageItem(0 - 1 + 2, player);
			// Pitch is 1 / (random × 0.4 + 1.2) plus 0.5 × charge, so fuller draws sound higher.
			world.playSoundAtEntity((Entity2) player, "random.bow", 1.0F, 1.0F / (random.nextFloat() * (0.15353535F * 2.6052632F) + 2.75F * 0.43636367F) + f1 * (4.25F * 0.11764706F));
			
			if (flag)
			{
				// Shots allowed by the flag get pickup value 2 instead of taking an arrow from the
				// inventory.
				arrowentity.canBePickedUp = 1 + 1;
			}
			else
			{
				player.inventory.consumeInventoryItem(Items.arrow);
			}
			
			// The arrow and the durability are taken on both sides, but the entity is only spawned
			// when the world is not remote.
			if (!world.isRemote)
			{
				world.spawnEntityInWorld(arrowentity);
			}
		}
	}
	
	/**
	 * Called when the use duration runs out; the bow leaves the stack as it is.
	 */
	@Override
	public ItemStack2 onItemUseFinish(ItemStack2 itemstack, World world, PlayerMP player)
	{
		return itemstack;
	}
	
	/**
	 * How long it takes to use or consume an item
	 */
	@Override
	public int getMaxItemUseDuration(ItemStack2 itemstack)
	{
		return 72000;
	}
	
	/**
	 * returns the action that specifies what animation to play when the items
	 * is being used
	 */
	@Override
	public UseAction getItemUseAction(ItemStack2 itemstack)
	{
		return UseAction.bow;
	}
	
	/**
	 * ran on right click
	 */
	@Override
	public ItemStack2 onItemRightClick(ItemStack2 itemstack, World world, PlayerMP player)
	{
		if (player.capabilities.isCreativeMode || player.inventory.hasItem(Items.arrow))
		{
			// Without an arrow or creative mode the click does nothing and no charge starts.
			player.setItemInUse(itemstack, this.getMaxItemUseDuration(itemstack));
		}
		
		return itemstack;
	}
	
	@Override
	public int getItemStackLimit()
	{
		return 15 - 14;
	}
	
	@Override
	public void registerIcons(NameResolver iconRegister)
	{
		this.itemIcon = iconRegister.resolve(this.getIconString() + "_standby");
		this.pullFrames = new IIcon[pullFrameNames.length];
		
		for (int i = 0; i < this.pullFrames.length; ++i)
		{
			this.pullFrames[i] = iconRegister.resolve(this.getIconString() + "_" + pullFrameNames[i]);
		}
	}
	
	/**
	 * Valid indexes are 0 to 2; before registerIcons the array is null and this throws.
	 */
	public IIcon getPullFrame(int index)
	{
		return this.pullFrames[index];
	}
}
