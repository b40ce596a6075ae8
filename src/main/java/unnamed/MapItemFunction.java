/*
 * Item behaviour that, on right click, takes a new filled-map id and registers fresh map data
 * under "map_<id>". The map is centred on the player's grid cell, and one item is consumed from
 * the held stack.
 */
package unnamed;

public class MapItemFunction extends ItemFunction {
   protected MapItemFunction() {
      this.setCreativeTab(ItemRegistry.misc);
   }

   /**
    * Creates a new map centred on the player's position and consumes one item from the given stack.
    */
   @Override
   public ItemStack2 onItemRightClick(ItemStack2 stack, World world, PlayerMP player) {
      ItemStack2 mapStack = new ItemStack2(Items.filledMap, 1, world.getUniqueDataId("map"));
      String mapName = String.valueOf((new StringBuilder()).append("map_").append(mapStack.getItemDamage()));
      MapResult mapData = new MapResult(mapName);
      world.setData(mapName, mapData);
      mapData.scale = 0;
      // At scale 0 a map spans 128 blocks.
      int scaleWidth = 128 * (1 << mapData.scale);
      // The position is snapped to the nearest multiple of the span. For example, posX 200 gives
      // 200/128 = 1.5625, which rounds to 2, so the map is centred at 256.
      mapData.xCenter = (int)(Math.round(player.posX / scaleWidth) * scaleWidth);
      mapData.zCenter = (int)(Math.round(player.posZ / scaleWidth) * scaleWidth);
      mapData.dimension = (byte)world.provider.dimensionId;
      mapData.markDirty();
      --stack.stackSize;

      // When the last item is used, the new map takes its place in the hand. Otherwise the map
      // goes to the inventory, or is dropped if it cannot be added.
      if(stack.stackSize <= 0) {
         return mapStack;
      } else {
         if(!player.inventory.addItemStackToInventory(mapStack.copy())) {
            player.dropPlayerItemWithRandomChoice(mapStack, false);
         }

         return stack;
      }
   }
}
