/*
 * Builds nether-style terrain for a chunk-based world and later decorates it. generateChunk
 * reseeds the shared Random from the chunk coordinates and fills a 16x16x128 block array in
 * stages. generateTerrain samples a coarse 5x17x5 density grid from several noise generators, and
 * generateBlocks interpolates that grid into netherrack, lava and air. buildSurface then adds
 * bedrock edges and soul sand or gravel layers, and the cave and fortress generators edit the
 * array before it is wrapped in a Chunk. populate uses the same Random to place lava, fire,
 * mushrooms, quartz and other features into the world, and getPossibleCreatures asks the fortress
 * generator for monster spawns.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class HellRandomLevelSource implements ChunkProvider {
   /**
    * Shared by noise setup, bedrock edges, surface choices and population. generateChunk reseeds
    * it for each chunk, so the block stages of a given chunk draw the same values each time that
    * chunk is generated.
    */
   private Random random;
   private PerlinNoise minLimitNoise;
   private PerlinNoise maxLimitNoise;
   private PerlinNoise mainNoise;
   private PerlinNoise sandNoise;
   private PerlinNoise gravelNoise;
   public PerlinNoise scaleNoise;
   public PerlinNoise depthNoise;
   private World world;
   /**
    * Density grid written by generateTerrain; it is kept in this field so the array is allocated
    * once and then reused for every chunk.
    */
   private double[] noiseBuffer;
   public FortressGenerator fortressGenerator = new FortressGenerator();
   private double[] sandArray = new double[256];
   private double[] gravelArray = new double[256];
   private double[] depthArray = new double[256];
   private CaveCarver caveCarver = new NetherCaveCarver();
   double[] mainArray;
   double[] minLimitArray;
   double[] maxLimitArray;
   double[] scaleArray;
   double[] depthNoiseArray;

   /**
    * Every noise generator draws its setup from this one seeded Random, so reordering or adding a
    * construction here changes the terrain produced for every seed.
    */
   public HellRandomLevelSource(World world, long seed) {
      this.world = world;
      this.random = new Random(seed);
      this.minLimitNoise = new PerlinNoise(this.random, 16);
      this.maxLimitNoise = new PerlinNoise(this.random, 16);
      this.mainNoise = new PerlinNoise(this.random, 8);
      this.sandNoise = new PerlinNoise(this.random, 4);
      this.gravelNoise = new PerlinNoise(this.random, 4);
      this.scaleNoise = new PerlinNoise(this.random, 10);
      this.depthNoise = new PerlinNoise(this.random, 16);
   }

   public void generateBlocks(int x, int z, Block[] blocks) {
      byte cells = 4;
      byte seaLevel = 32;
      int sizeX = cells + 1;
      byte sizeY = 17;
      int sizeZ = cells + 1;
      // The grid origin is the chunk coordinate times 4 because each grid cell covers 4 blocks
      // horizontally. Five samples per horizontal axis include the far edge shared with the next
      // chunk, and 17 vertical samples bound 16 layers of 8 blocks each.
      this.noiseBuffer = this.generateTerrain(this.noiseBuffer, x * cells, 0, z * cells, sizeX, sizeY, sizeZ);

      // trilinear interpolation of the coarse density grid into 4x8x4 block cells
      for(int cellX = 0; cellX < cells; ++cellX) {
         for(int cellZ = 0; cellZ < cells; ++cellZ) {
            for(int cellY = 0; cellY < 16; ++cellY) {
               // The product is 0.125, so after the eight subY steps each corner density has moved
               // from layer cellY to layer cellY+1.
               double stepY = 0.006944444444444444 * 18.0;
               // The grid index is (x*sizeZ + z)*sizeY + y, which matches the order in which
               // generateTerrain writes its samples.
               double density00 = this.noiseBuffer[((cellX + 0) * sizeZ + cellZ + 0) * sizeY + cellY + 0];
               double density01 = this.noiseBuffer[((cellX + 0) * sizeZ + cellZ + 1) * sizeY + cellY + 0];
               double density10 = this.noiseBuffer[((cellX + 1) * sizeZ + cellZ + 0) * sizeY + cellY + 0];
               double density11 = this.noiseBuffer[((cellX + 1) * sizeZ + cellZ + 1) * sizeY + cellY + 0];
               double step00 = (this.noiseBuffer[((cellX + 0) * sizeZ + cellZ + 0) * sizeY + cellY + 1] - density00) * stepY;
               double step01 = (this.noiseBuffer[((cellX + 0) * sizeZ + cellZ + 1) * sizeY + cellY + 1] - density01) * stepY;
               double step10 = (this.noiseBuffer[((cellX + 1) * sizeZ + cellZ + 0) * sizeY + cellY + 1] - density10) * stepY;
               double step11 = (this.noiseBuffer[((cellX + 1) * sizeZ + cellZ + 1) * sizeY + cellY + 1] - density11) * stepY;

               for(int subY = 0; subY < 8; ++subY) {
                  // The product is about 0.25, so each subX step moves a quarter of the way across
                  // the cell's four block columns.
                  double stepX = 0.261904776096344 * 0.9545454028224185;
                  double densityZ0 = density00;
                  double densityZ1 = density01;
                  double stepXZ0 = (density10 - density00) * stepX;
                  double stepXZ1 = (density11 - density01) * stepX;

                  for(int subX = 0; subX < 4; ++subX) {
                     // Because + binds tighter than <<, this is (block x)<<11 | (block z)<<7 |
                     // block y, the same layout buildSurface uses. For example, block x 5, z 2 and
                     // y 40 gives 10240 + 256 + 40 = 10536.
                     int index = subX + cellX * 4 << 11 | 0 + cellZ * 4 << 7 | cellY * 8 + subY;
                     // Adding 128 moves one block along z while x and y stay the same.
                     short stride = 128;
                     // The product is about 0.25, giving one quarter of the z gap per subZ step.
                     double stepZ = 0.2968749977881089 * 0.8421052694320679;
                     double density = densityZ0;
                     double densityStepZ = (densityZ1 - densityZ0) * stepZ;

                     for(int subZ = 0; subZ < 4; ++subZ) {
                        Block block = null;
                        // Blocks below y 32 start as lava and everything else starts as null,
                        // which is air. Positive density then overrides either one with
                        // netherrack, so lava remains only in open space below that height.
                        if(cellY * 8 + subY < seaLevel) {
                           block = Blocks2.lava;
                        }

                        if(density > (double)0.0F) {
                           block = Blocks2.netherrack;
                        }

                        blocks[index] = block;
                        index += stride;
                        density += densityStepZ;
                     }

                     densityZ0 += stepXZ0;
                     densityZ1 += stepXZ1;
                  }

                  density00 += step00;
                  density01 += step01;
                  density10 += step10;
                  density11 += step11;
               }
            }
         }
      }

   }

   /**
    * This pass must run after generateBlocks, because it only reshapes columns where netherrack
    * already stands.
    */
   public void buildSurface(int x, int z, Block[] blocks) {
      byte surfaceLevel = 64;
      double noiseScale = 0.06060606241226196 * 0.515624984633178;
      this.sandArray = this.sandNoise.generate(this.sandArray, x * 16, z * 16, 0, 16, 16, 1, noiseScale, noiseScale, (double)1.0F);
      this.gravelArray = this.sandNoise.generate(this.gravelArray, x * 16, 109, z * 16, 16, 1, 16, noiseScale, (double)1.0F, noiseScale);
      this.depthArray = this.gravelNoise.generate(this.depthArray, x * 16, z * 16, 0, 16, 16, 1, noiseScale * (double)2.0F, noiseScale * (double)2.0F, noiseScale * (double)2.0F);

      for(int localZ = 0; localZ < 16; ++localZ) {
         for(int localX = 0; localX < 16; ++localX) {
            boolean hasSand = this.sandArray[localZ + localX * 16] + this.random.nextDouble() * (0.03333333507180214 * 5.999999687075632) > (double)0.0F;
            boolean hasGravel = this.gravelArray[localZ + localX * 16] + this.random.nextDouble() * (0.12812500477302838 * 1.5609755516052246) > (double)0.0F;
            // Example: a depth noise of 0 gives 0/3 + 3 plus a random addition under about 0.25,
            // which truncates to 3 filler layers below a surface.
            int surfaceDepth = (int)(this.depthArray[localZ + localX * 16] / (double)3.0F + (double)3.0F + this.random.nextDouble() * (0.3181818250782235 * 0.7857142686843872));
            // A value of -1 means the scan is in open space, so the next netherrack it meets is
            // treated as a fresh surface.
            int remainingDepth = -1;
            // top and filler keep their values down the whole column. A choice made at one surface
            // therefore carries on to lower surfaces unless a later surface with non-positive
            // depth, or one inside the 60 to 65 band, reassigns them.
            Block topBlock = Blocks2.netherrack;
            Block fillerBlock = Blocks2.netherrack;

            for(int y = 127; y >= 0; --y) {
               int index = (localX * 16 + localZ) * 128 + y;
               // bedrock floor and ceiling with a ragged edge
               if (y < 127 - random.nextInt(5) && y > 0 + random.nextInt(5)) {
                  Block current = blocks[index];
                  if (current != null && current.getMaterial() != Material.air) {
                     if (current == Blocks2.netherrack) {
                        if (remainingDepth == -1) {
                           // A non-positive depth leaves the surface bare by setting top to null.
                           // At y 63 the check below then turns that into lava, while lower
                           // surfaces get the netherrack filler.
                           if (surfaceDepth <= 0) {
                              topBlock = null;
                              fillerBlock = Blocks2.netherrack;
                           } else if (y >= surfaceLevel - 4 && y <= surfaceLevel + 1) {
                              topBlock = Blocks2.netherrack;
                              fillerBlock = Blocks2.netherrack;
                              if (hasGravel) {
                                 topBlock = Blocks2.gravel;
                                 fillerBlock = Blocks2.netherrack;
                              }

                              if (hasSand) {
                                 topBlock = Blocks2.soulSand;
                                 fillerBlock = Blocks2.soulSand;
                              }
                           }

                           if (y < surfaceLevel && (topBlock == null || topBlock.getMaterial() == Material.air)) {
                              topBlock = Blocks2.lava;
                           }

                           remainingDepth = surfaceDepth;
                           // Only y 63 and above receive the top block; deeper surfaces receive
                           // the filler instead.
                           if (y >= surfaceLevel - 1) {
                              blocks[index] = topBlock;
                           } else {
                              blocks[index] = fillerBlock;
                           }
                        } else if (remainingDepth > 0) {
                           --remainingDepth;
                           blocks[index] = fillerBlock;
                        }
                     }
                  } else {
                     // Air or a null entry resets the counter, so the next netherrack below starts
                     // a new surface.
                     remainingDepth = -1;
                  }
               } else {
                  blocks[index] = Blocks2.bedrock;
               }
            }
         }
      }

   }

   @Override
   public Chunk provideChunk(int x, int z) {
      return this.generateChunk(x, z);
   }

   // Generates the chunk's blocks; provideChunk returns it.
   public Chunk generateChunk(int x, int z) {
      // The two large multipliers mix x and z into the seed so neighbouring chunks get different
      // sequences. The same coordinates always produce the same seed.
      this.random.setSeed((long)x * 341873128712L + (long)z * 132897987541L);
      // Holds 16 x 16 x 128 entries, indexed x<<11 | z<<7 | y.
      Block[] blocks = new Block[32768];
      this.generateBlocks(x, z, blocks);
      // The order matters here. The surface pass depends on the netherrack and lava layout, and
      // caves and fortresses are applied over the finished surface.
      this.buildSurface(x, z, blocks);
      this.caveCarver.generate(this, this.world, x, z, blocks);
      this.fortressGenerator.generate(this, this.world, x, z, blocks);
      Chunk chunk = new Chunk(this.world, blocks, x, z);
      Biome[] biomes = this.world.getBiomeProvider().getBiomesForGeneration((Biome[])null, x * 16, z * 16, 16, 16);
      byte[] biomeArray = chunk.getBiomeArray();

      // Copies one biome id per entry, so the provider's array must be at least as long as the
      // chunk's biome array.
      for(int i = 0; i < biomeArray.length; ++i) {
         biomeArray[i] = (byte)biomes[i].biomeId;
      }

      chunk.resetRelightChecks();
      return chunk;
   }

   /**
    * Fills the buffer in x, then z, then y order, with y innermost. It allocates the buffer only
    * when null, so a buffer passed in must hold sizeX*sizeY*sizeZ values. Each noise result is
    * stored back into its field and handed to the next call.
    */
   private double[] generateTerrain(double[] buffer, int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
      if (buffer == null) {
         buffer = new double[sizeX * sizeY * sizeZ];
      }

      double horizontalScale = 1350.8131748452083 * 0.5066666603088379;
      double verticalScale = 19916.38945226073 * 0.10309278219938278;
      this.scaleArray = this.scaleNoise.generate(this.scaleArray, x, y, z, sizeX, 1, sizeZ, (double)1.0F, (double)0.0F, (double)1.0F);
      this.depthNoiseArray = this.depthNoise.generate(this.depthNoiseArray, x, y, z, sizeX, 1, sizeZ, 100, (double)0.0F, 100);
      this.mainArray = this.mainNoise.generate(this.mainArray, x, y, z, sizeX, sizeY, sizeZ, horizontalScale / 80.0, verticalScale / 60.0, horizontalScale / 80.0);
      this.minLimitArray = this.minLimitNoise.generate(this.minLimitArray, x, y, z, sizeX, sizeY, sizeZ, horizontalScale, verticalScale, horizontalScale);
      this.maxLimitArray = this.maxLimitNoise.generate(this.maxLimitArray, x, y, z, sizeX, sizeY, sizeZ, horizontalScale, verticalScale, horizontalScale);
      // index walks every sample, while columnIndex advances once per x,z column for the 2D scale
      // and depth noise.
      int index = 0;
      int columnIndex = 0;
      double[] heightFalloff = new double[sizeY];

      // vertical density offset that closes the terrain towards floor and ceiling
      int i;
      for(i = 0; i < sizeY; ++i) {
         heightFalloff[i] = Math.cos((double)i * (3.7699112741894405 * 0.8333333134651184) * (double)6.0F / (double)sizeY) * (double)2.0F;
         double distance = (double)i;
         // distance is how far layer i lies from the nearer end of the grid. Within 4 layers of an
         // end, (4-distance)^3*10 is subtracted, for example 640 at layers 0 and 16 and 270 at
         // layers 1 and 15. Density later subtracts this value, so those layers become strongly
         // positive and therefore solid.
         if (i > sizeY / 2) {
            distance = (double)(sizeY - 1 - i);
         }

         if (distance < (double)4.0F) {
            distance = (double)4.0F - distance;
            heightFalloff[i] -= distance * distance * distance * (double)10.0F;
         }
      }

      for(i = 0; i < sizeX; ++i) {
         for(int j = 0; j < sizeZ; ++j) {
            double scale = ((double)this.scaleArray[columnIndex] + (double)256.0F) / (double)512.0F;
            if (scale > (double)1.0F) {
               scale = (double)1.0F;
            }

            double bottomFalloff = (double)0.0F;
            double depth = this.depthNoiseArray[columnIndex] / (double)8000.0F;
            if (depth < (double)0.0F) {
               depth = -depth;
            }

            depth = depth * (double)3.0F - (double)3.0F;
            if (depth < (double)0.0F) {
               depth /= (double)2.0F;
               if (depth < (double)-1.0F) {
                  depth = (double)-1.0F;
               }

               depth /= 1.7499999739229681 * 0.800000011920929;
               depth /= (double)2.0F;
               scale = (double)0.0F;
            } else {
               if (depth > (double)1.0F) {
                  depth = (double)1.0F;
               }

               depth /= (double)6.0F;
            }

            scale += 0.5454545336321368 * 0.9166666865348816;
            depth = depth * (double)sizeY / (double)16.0F;
            ++columnIndex;

            for(int k = 0; k < sizeY; ++k) {
               double density = (double)0.0F;
               double falloff = heightFalloff[k];
               double minLimit = this.minLimitArray[index] / (double)512.0F;
               double maxLimit = this.maxLimitArray[index] / (double)512.0F;
               // Maps the main noise to a blend factor. A noise value of 0 gives 0.5, the average
               // of the two limits; below -10 it clamps to the min limit and above 10 to the max
               // limit.
               double blend = (this.mainArray[index] / (double)10.0F + (double)1.0F) / (double)2.0F;
               if (blend < (double)0.0F) {
                  density = minLimit;
               } else if (blend > (double)1.0F) {
                  density = maxLimit;
               } else {
                  density = minLimit + (maxLimit - minLimit) * blend;
               }

               density -= falloff;
               // The top three layers (14, 15 and 16 when sizeY is 17) fade toward -10 with
               // weights 1/3, 2/3 and 1. The top layer is therefore exactly -10 whatever the
               // noise.
               if (k > sizeY - 4) {
                  double topFade = (float)(k - (sizeY - 4)) / (float)3.0F;
                  density = density * ((double)1.0F - topFade) + -10.0 * topFade;
               }

               if ((double)k < bottomFalloff) {
                  double bottomFade = (bottomFalloff - (double)k) / (double)4.0F;
                  if (bottomFade < (double)0.0F) {
                     bottomFade = (double)0.0F;
                  }

                  if (bottomFade > (double)1.0F) {
                     bottomFade = (double)1.0F;
                  }

                  density = density * ((double)1.0F - bottomFade) + -10.0 * bottomFade;
               }

               buffer[index] = density;
               ++index;
            }
         }
      }

      return buffer;
   }

   @Override
   public boolean chunkExists(int x, int z) {
      return true;
   }

   @Override
   public void populate(ChunkProvider provider, int x, int z) {
      // The falling-block flag is set only while population runs and is cleared again at the end.
      FallingBlock.fallInstantly = true;
      int blockX = x * 16;
      int blockZ = z * 16;
      this.fortressGenerator.generateStructures(this.world, this.random, x, z);

      int i;
      int posX;
      int posY;
      int posZ;
      for(i = 0; i < 8; ++i) {
         // The +8 offset puts features at blockX+8 to blockX+23, straddling this chunk and its
         // neighbours.
         posX = blockX + this.random.nextInt(16) + 8;
         posY = this.random.nextInt(120) + 4;
         posZ = blockZ + this.random.nextInt(16) + 8;
         new OreFeature(Blocks2.flowingLava, false).generate(this.world, this.random, posX, posY, posZ);
      }

      // The nested nextInt yields 1 to 10 fire patches, skewed toward low counts. The next count
      // uses the same form without the +1, so it ranges from 0 to 9.
      int count = this.random.nextInt(this.random.nextInt(10) + 1) + 1;

      for(i = 0; i < count; ++i) {
         posX = blockX + this.random.nextInt(16) + 8;
         posY = this.random.nextInt(120) + 4;
         posZ = blockZ + this.random.nextInt(16) + 8;
         new BlockPatchFeature(Blocks2.fire).generate(this.world, this.random, posX, posY, posZ);
      }

      count = this.random.nextInt(this.random.nextInt(10) + 1);

      for(i = 0; i < count; ++i) {
         posX = blockX + this.random.nextInt(16) + 8;
         posY = this.random.nextInt(120) + 4;
         posZ = blockZ + this.random.nextInt(16) + 8;
         new DecorationFeature().generate(this.world, this.random, posX, posY, posZ);
      }

      for(i = 0; i < 10; ++i) {
         posX = blockX + this.random.nextInt(16) + 8;
         posY = this.random.nextInt(128);
         posZ = blockZ + this.random.nextInt(16) + 8;
         new DecorationFeature().generate(this.world, this.random, posX, posY, posZ);
      }

      // nextInt(1) always returns 0, so this patch is always attempted. The call still advances
      // the Random, which keeps the later positions in the same sequence.
      if (this.random.nextInt(1) == 0) {
         posX = blockX + this.random.nextInt(16) + 8;
         posY = this.random.nextInt(128);
         posZ = blockZ + this.random.nextInt(16) + 8;
         new BlockPatchFeature(Blocks2.brownMushroom).generate(this.world, this.random, posX, posY, posZ);
      }

      if (this.random.nextInt(1) == 0) {
         posX = blockX + this.random.nextInt(16) + 8;
         posY = this.random.nextInt(128);
         posZ = blockZ + this.random.nextInt(16) + 8;
         new BlockPatchFeature(Blocks2.redMushroom).generate(this.world, this.random, posX, posY, posZ);
      }

      // One instance is reused for all 16 quartz attempts, at y 10 to 117 within the chunk's own
      // 16 columns.
      CaveCarver2 oreFeature = new CaveCarver2(Blocks2.quartzOre, 13, Blocks2.netherrack);

      for(i = 0; i < 16; ++i) {
         posX = blockX + this.random.nextInt(16);
         posY = this.random.nextInt(108) + 10;
         posZ = blockZ + this.random.nextInt(16);
         oreFeature.generate(this.world, this.random, posX, posY, posZ);
      }

      // Unlike the earlier lava loop, these positions have no +8 offset and stay within the
      // chunk's own columns.
      for(i = 0; i < 16; ++i) {
         posX = blockX + this.random.nextInt(16);
         posY = this.random.nextInt(108) + 10;
         posZ = blockZ + this.random.nextInt(16);
         new OreFeature(Blocks2.flowingLava, true).generate(this.world, this.random, posX, posY, posZ);
      }

      FallingBlock.fallInstantly = false;
   }

   @Override
   public boolean saveChunks(boolean saveAll, ProgressListener progress) {
      return true;
   }

   @Override
   public void flush() {
   }

   @Override
   public boolean canSave() {
      return false;
   }

   @Override
   public boolean tickUnloads() {
      return false;
   }

   @Override
   public String getDebugString() {
      return "HellRandomLevelSource";
   }

   @Override
   public List getPossibleCreatures(SpawnCategory type, int x, int y, int z) {
      // Monsters inside a fortress piece, or within fortress bounds and standing on nether brick,
      // use the fortress spawn list. Every other case falls back to the biome's list for the type.
      if (type == SpawnCategory.monster) {
         if (this.fortressGenerator.hasStructureAt(x, y, z)) {
            return this.fortressGenerator.getSpawnList();
         }

         if (this.fortressGenerator.isInStructureBounds(x, y, z) && this.world.getBlock(x, y - 1, z) == Blocks2.netherBrick) {
            return this.fortressGenerator.getSpawnList();
         }
      }

      Biome biome = this.world.getBiome(x, z);
      return biome.getSpawnableList(type);
   }

   @Override
   public BlockPos findNearestStructure(World world, String name, int x, int y, int z) {
      return null;
   }

   @Override
   public int getLoadedChunkCount() {
      return 0;
   }

   @Override
   public void recreateStructures(int x, int z) {
      // Reruns the fortress generator for the chunk with a null block array instead of the chunk's
      // blocks.
      this.fortressGenerator.generate(this, this.world, x, z, (Block[])null);
   }
}
