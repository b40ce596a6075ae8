/*
 * Ties mobs to a leash knot when the item is used on a block whose render type is 11. The client
 * side only reports success. The server side moves each nearby mob that this player is leading
 * onto a knot at that block.
 */
package unnamed;

import java.util.List;

public class ContactTriggerRule extends Item {

   public ContactTriggerRule() {
      setCreativeTab(ItemRegistry.tools);
   }

   @Override
   public boolean onItemUse(ItemStack2 stack, PlayerMP player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
      if (world.getBlock(x, y, z).getRenderType() != 11) {
         return false;
      }
      if (world.isRemote) {
         return true;
      }
      applyToNearby(player, world, x, y, z);
      return true;
   }

   /**
    * Searches a cube reaching 7 blocks each way from the block corner, so x=10 spans 3 to 17. An
    * existing knot is reused; otherwise one is created only when the first matching mob is found.
    * Returns true only if at least one mob was reattached.
    */
   public static boolean applyToNearby(PlayerMP player, World world, int x, int y, int z) {
      LeashKnot knot = LeashKnot.getExisting(world, x, y, z);
      boolean found = false;
      double range = 7;
      List list = world.getEntitiesWithinAABB(EntityLiving.class, AxisAlignedBB.getBoundingBox(x - range, y - range, z - range, x + range, y + range, z + range));
      if (list != null) {
         for (EntityLiving mob : (List<EntityLiving>) list) {
            if (mob.isLeashed() && mob.getLeashHolder() == player) {
               if (knot == null) knot = LeashKnot.create(world, x, y, z);
               mob.attachLeash(knot, true);
               found = true;
            }
         }
      }
      return found;
   }
}
