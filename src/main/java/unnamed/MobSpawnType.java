/*
 * Item registry entry whose icon is the item form of the doublePlant block, with icon index 5.
 */
package unnamed;

final class MobSpawnType extends ItemRegistry {

   MobSpawnType(int id, String name) {
      super(id, name);
   }

   @Override
   public Item createIcon() {
      return Item.getItemFromBlock(Blocks2.doublePlant);
   }

   @Override
   public int getIconIndex() {
      return 5;
   }
}
