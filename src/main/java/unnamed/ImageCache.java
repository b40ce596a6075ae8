/*
 * Biome subtype whose constructor empties the inherited spawnable creature list after the
 * superclass constructor runs.
 */
package unnamed;

public class ImageCache extends Biome {
   public ImageCache(int size) {
      super(size);
      this.spawnableCreatureList.clear();
   }
}
