/*
 * An item that, while the player rides a PigEntity whose tempt AI is running, boosts that pig at a
 * cost of 7 durability out of 25. A stack left at size 0 is returned as a fishing rod that keeps
 * the same tag.
 */
package unnamed;

public class RepeatFireAction extends Item {
	public RepeatFireAction() {
		setCreativeTab(ItemRegistry.transportation);
		setMaxStackSize(1);
		setMaxDamage(25);
	}

	@Override
	public boolean isFull3D() {
		return true;
	}

	@Override
	public boolean shouldRotateAroundWhenRendering() {
		return true;
	}

	@Override
	public ItemStack2 onItemRightClick(ItemStack2 stack, World world, PlayerMP player) {
		if (player.isRiding() && player.ridingEntity instanceof PigEntity) {
			PigEntity pig = (PigEntity) player.ridingEntity;
			// The remaining durability must be at least 7: at 14 damage, 11 remain and the boost
			// runs, while at 19 damage only 6 remain and nothing happens.
			if (pig.getAITempt().isRunning() && stack.getMaxDamage() - stack.getItemDamage() >= 7) {
				pig.getAITempt().boost();
				stack.damageItem(7, player);
				// a used-up item is swapped for its spent form, keeping its tag
				if (stack.stackSize == 0) {
					ItemStack2 replacement = new ItemStack2(Items.fishingRod);
					replacement.setTagCompound(stack.tagCompound);
					return replacement;
				}
			}
		}
		// In every other case the same stack comes back.
		return stack;
	}
}
