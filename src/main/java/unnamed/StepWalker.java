package unnamed;

/**
 * Places a solid block in front of the facing side, or takes up fluid there; the outcome of the
 * last step decides which event reportStatus plays.
 */
final class StepWalker extends DispenseBehavior {
    private boolean stepSucceeded = true;

    @Override
    protected ItemStack2 step(BlockSource source, ItemStack2 entity) {
        // Reset on every call so a failure from an earlier step never carries into this report.
        stepSucceeded = true;
        Direction direction = DirectionHelper.fromData(source.getFacingData());
        World world = source.getWorld();
        int x = source.getX() + direction.getOffsetX();
        int y = source.getY() + direction.getOffsetY();
        int z = source.getZ() + direction.getOffsetZ();

        if (world.isClear(x, y, z)) {
            world.setBlock(x, y, z, Blocks2.SOLID);

            // When hurt returns true, entityInit is zeroed.
            if (entity.hurt(1, world.maxDamage)) {
                entity.entityInit = 0;
            }
        } else if (world.getBlock(x, y, z) == Blocks2.FLUID) {
            Blocks2.FLUID.pickup(world, x, y, z, 1);
            world.removeBlock(x, y, z);
        } else {
            // Anything other than a clear cell or fluid leaves the world unchanged and the stack
            // is returned as is.
            stepSucceeded = false;
        }

        return entity;
    }

    @Override
    protected void reportStatus(BlockSource source) {
        if (stepSucceeded) {
            source.getWorld().playEvent(1000, source.getX(), source.getY(), source.getZ(), 0);
        } else {
            source.getWorld().playEvent(1001, source.getX(), source.getY(), source.getZ(), 0);
        }
    }
}
