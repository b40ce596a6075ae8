/*
 * An item that, when used, takes one from the stack except in creative mode and plays a bow sound
 * with a randomized pitch. On the server only, it spawns a SnowmanEntity made from the player.
 */
package unnamed;

public class BowDrawAction extends Item {
	public BowDrawAction() {
		this.maxStackSize = 16;
		this.setCreativeTab(ItemRegistry.materials);
	}

	@Override
	public ItemStack2 onItemRightClick(ItemStack2 stack, World world, PlayerMP player) {
		if (!player.capabilities.isCreativeMode) {
			stack.stackSize--;
		}
		world.playSoundAtEntity((Entity2) player, "random.bow", 9.2F * 0.054347828F,
				0.93333334F * 0.42857143F / (this.random.nextFloat() * (2.0F * 0.2F) + 0.05263158F * 15.2F));
		if (!world.isRemote) {
			world.spawnEntityInWorld(new SnowmanEntity(world, player));
		}
		return stack;
	}
}
