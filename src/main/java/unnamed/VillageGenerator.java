/*
 * Decides which chunks start a village by dividing the world into square regions that are distance
 * chunks wide and giving each region one candidate chunk. That chunk sits at a pseudo-random
 * offset seeded by the region coordinates and a fixed salt, and it is accepted only where the
 * biome check passes for plains or desert. Options can override size and distance, and an accepted
 * chunk becomes a VillageStart that carries the size.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

public class VillageGenerator extends MapGenStructure {
   public static final List spawnBiomes;
   private int size;
   private int distance;
   private int separation;
   static {
      spawnBiomes = Arrays.asList(Biome.plains, Biome.desert);
   }

   public VillageGenerator(Map options) {
      this();
      Iterator iterator = options.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry;
         if (((String)(entry = (Entry)iterator.next()).getKey()).equals("size")) {
            this.size = MathHelper.parseIntWithDefaultAndMin((String)entry.getValue(), this.size, 0);
         } else if (((String)entry.getKey()).equals("distance")) {
            // Passes separation + 1 as the minimum so that distance - separation stays positive
            // for nextInt in canSpawnAt.
            this.distance = MathHelper.parseIntWithDefaultAndMin((String)entry.getValue(), this.distance, this.separation + 1);
         }
      }

   }

   public VillageGenerator() {
      this.distance = 32;
      this.separation = 8;
   }

   @Override
   public String getName() {
      return "Village";
   }

   @Override
   protected boolean canSpawnAt(int chunkX, int chunkZ) {
      int originalX = chunkX;
      int originalZ = chunkZ;
      // Moving negative coordinates down by distance - 1 turns Java's truncating division into
      // floor division: with distance 32, chunk -1 becomes -32 and lands in region -1 instead of
      // region 0.
      if (chunkX < 0) {
         chunkX -= this.distance - 1;
      }

      if (chunkZ < 0) {
         chunkZ -= this.distance - 1;
      }

      int regionX = chunkX / this.distance;
      int regionZ = chunkZ / this.distance;
      Random random;
      // The seed depends only on the region, so all chunks of a region compute the same offsets;
      // with the defaults each offset lies between 0 and 23.
      int offsetX = (random = this.world.setRandomSeed(regionX, regionZ, 10387312)).nextInt(this.distance - this.separation);
      int offsetZ = random.nextInt(this.distance - this.separation);
      // The biome check samples the block at the middle of the original chunk, x * 16 + 8.
      return originalX == regionX * this.distance + offsetX && originalZ == regionZ * this.distance + offsetZ && this.world.getBiomeProvider().areBiomesViable(originalX * 16 + 8, originalZ * 16 + 8, 0, spawnBiomes);
   }

   @Override
   protected StructurePiece createStructureStart(int chunkX, int chunkZ) {
      return new VillageStart(this.world, this.rand, chunkX, chunkZ, this.size);
   }
}
