/*
 * Acts on the block in front of the dispenser: it places fire in air and damages the item by one,
 * or it triggers and removes TNT. The outcome is kept in a field that playDispenseSound reads, so
 * that method relies on dispenseStack having run first on the same instance.
 */
package unnamed;

final class StepWalker extends DispenseBehavior {
    private boolean stepSucceeded = true;

    @Override
    protected ItemStack2 dispenseStack(BlockSource source, ItemStack2 entity) {
        // Reset on each call so an earlier failure does not change this call's sound.
        stepSucceeded = true;
        Direction direction = DirectionHelper.getFacing(source.getBlockMetadata());
        World world = source.getWorld();
        int x = source.getBlockX() + direction.getOffsetX();
        int y = source.getBlockY() + direction.getOffsetY();
        int z = source.getBlockZ() + direction.getOffsetZ();

        if (world.isAirBlock(x, y, z)) {
            world.setBlock(x, y, z, Blocks2.fire);

            if (entity.attemptDamageItem(1, world.random)) {
                entity.stackSize = 0;
            }
        } else if (world.getBlock(x, y, z) == Blocks2.tnt) {
            Blocks2.tnt.onBlockDestroyedByPlayer(world, x, y, z, 1);
            world.setBlockToAir(x, y, z);
        } else {
            // Any other block is left untouched and the failure effect plays.
            stepSucceeded = false;
        }

        return entity;
    }

    @Override
    protected void playDispenseSound(BlockSource source) {
        if (stepSucceeded) {
            source.getWorld().playAuxSFX(1000, source.getBlockX(), source.getBlockY(), source.getBlockZ(), 0);
        } else {
            source.getWorld().playAuxSFX(1001, source.getBlockX(), source.getBlockY(), source.getBlockZ(), 0);
        }
    }
}
