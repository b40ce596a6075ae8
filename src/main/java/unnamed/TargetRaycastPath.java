/*
 * Dispense behavior that equips the item onto a living entity in the block space the dispenser
 * faces, and falls back to the parent behavior when none qualifies.
 */
package unnamed;

import java.util.List;

final class TargetRaycastPath extends DispenseBehavior {
    // Hands one item of the stack to the first matching entity in front of the dispenser
    @Override
    protected ItemStack2 dispenseStack(BlockSource blockSource, ItemStack2 stack) {
        Direction direction = DirectionHelper.getFacing(blockSource.getBlockMetadata());
        int x = blockSource.getBlockX() + direction.getOffsetX();
        int y = blockSource.getBlockY() + direction.getOffsetY();
        int z = blockSource.getBlockZ() + direction.getOffsetZ();
        AxisAlignedBB boundingBox = AxisAlignedBB.getBoundingBox(x, y, z, x + 1, y + 1, z + 1);
        // Only entities that TargetPredicate accepts for this stack are collected, and only the
        // first of them is equipped.
        List list = blockSource.getWorld().getEntitiesWithinAABB(EntityLivingBase.class, boundingBox, new TargetPredicate(stack));
        if (list.size() > 0) {
            EntityLivingBase livingEntity = (EntityLivingBase) list.get(0);
            // Players get a slot index one lower, e.g. armor position 2 becomes 1 for a PlayerMP.
            int playerOffset = livingEntity instanceof PlayerMP ? 1 : 0;
            int slot = EntityLiving.getArmorPosition(stack);
            // The entity receives a one-item copy, so the rest of the dispenser's stack stays
            // separate.
            ItemStack2 itemStack = stack.copy();
            itemStack.stackSize = 1;
            livingEntity.setCurrentItemOrArmor(slot - playerOffset, itemStack);
            if (livingEntity instanceof EntityLiving) {
                ((EntityLiving) livingEntity).setEquipmentDropChance(slot, 2.0F);
            }
            // The dispensed stack shrinks by one and goes back to the dispenser.
            stack.stackSize--;
            return stack;
        } else {
            return super.dispenseStack(blockSource, stack);
        }
    }
}
