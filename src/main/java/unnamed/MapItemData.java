/*
 * Sets up a biome with no spawnable creatures and air for its top and filler blocks. Its decorator
 * counts for lakes, flowers, dead bushes and plants are zeroed or made negative.
 */
package unnamed;

public class MapItemData extends Biome {

   public MapItemData(int id) {
      super(id);
      this.spawnableCreatureList.clear();
      this.topBlock = Blocks2.air;
      this.fillerBlock = Blocks2.air;
      this.decorator.lakeCount = -999;
      this.decorator.flowerCount = 0;
      this.decorator.deadBushCount = 0;
      this.decorator.plantCount = 0;
   }
}
