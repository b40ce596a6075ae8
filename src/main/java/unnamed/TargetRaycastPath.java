package unnamed;

import java.util.List;

final class TargetRaycastPath extends DispenseBehavior {
    // Hands one item of the stack to the first matching entity in front of the dispenser
    @Override
    protected ItemStack2 raycast(BlockSource blockSource, ItemStack2 stack) {
        // The target is the single block directly in front of the dispenser's facing.
        Direction direction = DirectionHelper.fromFacing(blockSource.getFacing());
        int x = blockSource.yTile() + direction.getOffsetX();
        int y = blockSource.getY() + direction.getOffsetY();
        int z = blockSource.getZ() + direction.getOffsetZ();
        BoundingBox boundingBox = BoundingBox.create(x, y, z, x + 1, y + 1, z + 1);
        List list = blockSource.getWorld().getEntitiesOfClass(EntityLiving.class, boundingBox, new TargetPredicate(stack));
        if (list.size() > 0) {
            EntityLiving livingEntity = (EntityLiving) list.get(0);
            // For players the slot index passed to damage is one lower than the mob slot.
            int playerOffset = livingEntity instanceof PlayerMP ? 1 : 0;
            int slot = Mob.getPreferredSlot(stack);
            // The entity gets a one-item copy, so the dispensed stack itself is only decremented
            // below.
            ItemStack2 itemStack = stack.copy();
            itemStack.count = 1;
            livingEntity.damage(slot - playerOffset, itemStack);
            if (livingEntity instanceof Mob) {
                ((Mob) livingEntity).setDropChance(slot, 2.0F);
            }
            // Only reached on a match; with no match the parent behaviour handles the stack.
            stack.count--;
            return stack;
        } else {
            return super.raycast(blockSource, stack);
        }
    }
}
