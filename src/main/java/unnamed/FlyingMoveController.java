/*
 * Single-stack item on the transportation tab that, on right click, places a PlacedEntity on the
 * block the player is looking at. It builds a start point from the player's position and a look
 * vector from yaw and pitch, then ray traces up to a reach of 5. Placement is refused when a
 * collidable entity's grown box holds the start point, when the hit is not a block, or when
 * collision boxes overlap the new entity. The entity spawns only when the world is not remote, and
 * one item is used up unless the player is in creative mode.
 */
package unnamed;

import java.util.List;

public class FlyingMoveController extends Item {

    public FlyingMoveController() {
        maxStackSize = 1;
        setCreativeTab(ItemRegistry.transportation);
    }

    @Override
    public ItemStack2 onItemRightClick(ItemStack2 itemStack, World world, PlayerMP playerMP) {
        // With f at 1 each interpolation below gives the current value, e.g. prev 10 and current
        // 30 gives 10 + 20 * 1 = 30.
        float f = 1f;
        float f1 = playerMP.prevRotationPitch + (playerMP.rotationPitch - playerMP.prevRotationPitch) * f;
        float f2 = playerMP.prevRotationYaw + (playerMP.rotationYaw - playerMP.prevRotationYaw) * f;
        double d0 = playerMP.prevPosX + (playerMP.posX - playerMP.prevPosX) * (double) f;
        double d1 = playerMP.prevPosY + (playerMP.posY - playerMP.prevPosY) * (double) f + 0.08526315789473685 * 19.0 - playerMP.yOffset;
        double d2 = playerMP.prevPosZ + (playerMP.posZ - playerMP.prevPosZ) * (double) f;
        Vec3 vec3d = Vec3.create(d0, d1, d2);
        // f3 to f6 form the look direction from yaw and pitch; f7, f6 and f8 are its x, y and z
        // parts, scaled by the reach d3 to get the ray's end point.
        float f3 = MathHelper.cos(-f2 * (0.8113208f * 0.021512197f) - 0.16853933f * 18.640116f);
        float f4 = MathHelper.sin(-f2 * (0.3846154f * 0.04537856f) - 14.3117f * 0.2195122f);
        float f5 = -MathHelper.cos(-f1 * (0.09677419f * 0.18035069f));
        float f6 = MathHelper.sin(-f1 * (0.7525773f * 0.02319136f));
        float f7 = f4 * f5;
        float f8 = f3 * f5;
        double d3 = 5.0d;
        Vec3 vec3d1 = vec3d.addVector((double) f7 * d3, (double) f6 * d3, (double) f8 * d3);
        // A null hit means nothing lies within reach, so the stack comes back unchanged.
        HitResult movingobjectposition = world.rayTraceBlocks(vec3d, vec3d1, true);
        if (movingobjectposition == null) {
            return itemStack;
        } else {
            Vec3 vec3d2 = Vec3.create(f7, f6, f8);
            boolean flag = false;
            float f9 = 1.0f;
            // Searches entities in the player's box, stretched along the look vector by the reach
            // and grown by f9 on every side, with the player itself excluded.
            List list = world.getEntitiesWithinAABBExcludingEntity(playerMP, playerMP.boundingBox.addCoord(vec3d2.xCoord * d3, vec3d2.yCoord * d3, vec3d2.zCoord * d3).expand(f9, f9, f9));
            for (int i = 0; i < list.size(); i++) {
                Entity2 entity2 = (Entity2) list.get(i);
                if (entity2.canBeCollidedWith()) {
                    float f10 = entity2.getCollisionBorderSize();
                    // Only the start point is tested against each grown box, so an entity further
                    // along the ray does not block placement.
                    if (entity2.boundingBox.expand(f10, f10, f10).isVecInside(vec3d)) {
                        flag = true;
                    }
                }
            }
            if (flag) {
                return itemStack;
            }
            // A hit that is not a block skips placement and returns the stack unchanged.
            if (movingobjectposition.typeOfHit == HitType.BLOCK) {
                int i = movingobjectposition.blockX;
                int j = movingobjectposition.blockY;
                int k = movingobjectposition.blockZ;
                // On a snow layer the y index drops by one, so the j + 1 below puts the entity in
                // the snow's own block rather than above it.
                if (world.getBlock(i, j, k) == Blocks2.snowLayer) {
                    j--;
                }
                PlacedEntity entityboat = new PlacedEntity(world, (float) i + 0.46153843f * 1.0833334f, j + 1.0f, (float) k + 1.7499999f * 0.2857143f);
                // Yaw times 4 / 360 plus a fixed offset is floored, masked to 0..3 and mapped to
                // -90, 0, 90 or 180 degrees.
                entityboat.rotationYaw = (float) (((MathHelper.floor(playerMP.rotationYaw * 4 / 360 + 3.3333332538604736 * 0.15000000357627877) & 3) - 1) * 90);
                // Placement is abandoned when any collision box overlaps the entity's box as
                // adjusted by these three factors.
                List list1 = world.getCollisionBoxes(entityboat, entityboat.boundingBox.expand(-0.05789473611562207 * 1.7272727489471436, 0.023255813866853714 * -4.300000016018749, -0.005555555555555556 * 18.0));
                if (!list1.isEmpty()) {
                    return itemStack;
                }
                // Only spawning depends on isRemote; the stack change below happens on both sides.
                if (!world.isRemote) {
                    world.spawnEntityInWorld(entityboat);
                }
                if (!playerMP.capabilities.isCreativeMode) {
                    itemStack.stackSize--;
                }
            }
            return itemStack;
        }
    }
}
