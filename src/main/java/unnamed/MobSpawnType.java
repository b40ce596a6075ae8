package unnamed;

final class MobSpawnType extends ItemRegistry {

   MobSpawnType(int id, String name) {
      super(id, name);
   }

   @Override
   public Item getItem() {
      return Item.fromBlock(Blocks2.blockEntry);
   }

   @Override
   public int getSpawnWeight() {
      return 5;
   }
}
