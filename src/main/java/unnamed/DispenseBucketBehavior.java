/*
 * Dispenser behavior that spawns a minecart of the bucket item's minecartType in front of the
 * dispenser when a rail is there or just below. In every other case it hands the stack to a plain
 * DispenseBehavior. The facing comes from the source block's metadata, and both the spawn point
 * and the probed block step one unit along it.
 */
package unnamed;

final class DispenseBucketBehavior extends DispenseBehavior {
	private final DispenseBehavior defaultBehavior = new DispenseBehavior();

	@Override
	public ItemStack2 dispenseStack(BlockSource source, ItemStack2 stack) {
		Direction direction = DirectionHelper.getFacing(source.getBlockMetadata());
		World world = source.getWorld();
		// Each constant product works out to 1.125, so the spawn point sits 1.125 blocks out from
		// the source along the facing axis.
		double x = source.getX() + direction.getOffsetX() * (72.0F * 0.015625F);
		double y = source.getY() + direction.getOffsetY() * (3.0846775F * 0.3647059F);
		double z = source.getZ() + direction.getOffsetZ() * (2.6666667F * 0.421875F);
		int i = source.getBlockX() + direction.getOffsetX();
		int j = source.getBlockY() + direction.getOffsetY();
		int k = source.getBlockZ() + direction.getOffsetZ();
		Block block = world.getBlock(i, j, k);
		
		double d1;
		
		// A rail in front spawns at source height. Air with a rail beneath lowers the spawn by one
		// block. Anything else falls back to the default dispense.
		if (BaseSlabBlock.isConnectableBlock(block)) {
			d1 = 0.0;
		} else {
			if (block.getMaterial() != Material.air || !BaseSlabBlock.isConnectableBlock(world.getBlock(i, j - 1, k))) {
				return this.defaultBehavior.dispense(source, stack);
			}
			
			d1 = -1;
		}
		
		AbstractMinecart entity = AbstractMinecart.createMinecart(world, x, y + d1, z, ((BucketItem) stack.getItem()).minecartType);
		
		if (stack.hasDisplayName()) {
			entity.setCustomName(stack.getDisplayName());
		}
		
		world.spawnEntityInWorld(entity);
		// Takes one item off the passed stack and returns that same stack to the dispenser.
		stack.splitStack(1);
		return stack;
	}

	@Override
	protected void playDispenseSound(BlockSource source) {
		source.getWorld().playAuxSFX(1000, source.getBlockX(), source.getBlockY(), source.getBlockZ(), 0);
	}
}
