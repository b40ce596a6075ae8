/*
 * Populates an area of a World after its terrain exists. decorate stores the world, the random
 * source and the start coordinates in fields, runs decorateChunk for one biome, then clears world
 * and random. decorateChunk first calls generateOres, which places eight stored generators through
 * spawnInRange and spawnTriangular. It then runs a fixed sequence of loops; each picks random
 * positions and calls a generator, with counts taken from the protected fields and some generators
 * or blocks supplied by the biome. Every step draws from the same Random, so the order of the
 * steps and of their draws decides every placement.
 */
package unnamed;

import java.util.Random;

public class ChunkDecorator {
    /**
     * Non-null only while decorate is running; decorate treats it as a busy flag and refuses a
     * nested call until it is reset to null.
     */
    protected World world;
    protected Random random;
    /**
     * Start coordinates of the area, set by decorate. decorateChunk places features at offsets 8
     * to 23 from these, while spawnInRange and spawnTriangular use offsets 0 to 15.
     */
    protected int chunkStartX;
    protected int chunkStartZ;
    protected WorldGenerator clayFeature;
    protected WorldGenerator dirtFeature;
    protected WorldGenerator gravelFeature;
    protected WorldGenerator coalOreFeature;
    protected WorldGenerator ironOreFeature;
    protected WorldGenerator goldOreFeature;
    protected WorldGenerator redstoneOreFeature;
    protected WorldGenerator diamondOreFeature;
    protected WorldGenerator lapisOreFeature;
    protected WorldGenerator gravelOreFeature;
    protected WorldGenerator emeraldOreFeature;
    /**
     * Typed as BlockPatchFeature rather than WorldGenerator because decorateChunk calls setBlock
     * on it to change the placed block before each use.
     */
    protected BlockPatchFeature waterSpringFeature;
    protected WorldGenerator lavaSpringFeature;
    protected WorldGenerator lavaLakeFeature;
    protected WorldGenerator tallGrassFeature;
    protected WorldGenerator deadBushFeature;
    protected WorldGenerator plantFeature;
    protected WorldGenerator reedFeature;
    /**
     * Per-step iteration counts. The constructor sets only spawnerCount, patchCount, gravelCount,
     * dirtCount and clayCount, so the others stay at Java's default of 0 and their loops do
     * nothing unless a subclass or caller assigns them.
     */
    protected int reedCount;
    protected int lakeCount;
    protected int spawnerCount;
    protected int patchCount;
    protected int flowerCount;
    protected int lavaCount;
    protected int deadBushCount;
    protected int plantCount;
    protected int gravelCount;
    protected int dirtCount;
    protected int clayCount;
    protected int tallGrassCount;
    /**
     * When false, decorateChunk skips its final 70 CaveFeature placements (50 with flowing water,
     * 20 with flowing lava).
     */
    public boolean generateCaves;
    
    /**
     * Builds one generator per field and sets the default counts. These generators are reused on
     * every decorate call, while a few steps in decorateChunk construct a fresh generator each
     * time.
     */
    public ChunkDecorator() {
        this.clayFeature = new LeafDiskFeature(4);
        this.dirtFeature = new DiskFeature(Blocks2.sand, 7);
        this.gravelFeature = new DiskFeature(Blocks2.gravel, 6);
        this.coalOreFeature = new CaveCarver2(Blocks2.dirt, 32);
        this.ironOreFeature = new CaveCarver2(Blocks2.gravel, 32);
        this.goldOreFeature = new CaveCarver2(Blocks2.coalOre, 16);
        this.redstoneOreFeature = new CaveCarver2(Blocks2.ironOre, 8);
        this.diamondOreFeature = new CaveCarver2(Blocks2.goldOre, 8);
        this.lapisOreFeature = new CaveCarver2(Blocks2.redstoneOre, 7);
        this.gravelOreFeature = new CaveCarver2(Blocks2.diamondOre, 7);
        this.emeraldOreFeature = new CaveCarver2(Blocks2.lapisOre, 6);
        this.waterSpringFeature = new BlockPatchFeature(Blocks2.yellowFlower);
        this.lavaSpringFeature = new BlockPatchFeature(Blocks2.brownMushroom);
        this.lavaLakeFeature = new BlockPatchFeature(Blocks2.redMushroom);
        this.tallGrassFeature = new BlockPatchFeature(Blocks2.tallgrass, 1);
        this.deadBushFeature = new DeadBushFeature();
        this.plantFeature = new BlockPatchFeature(Blocks2.cactus);
        this.reedFeature = new BlockPatchFeature(Blocks2.tallgrass, 2);
        this.spawnerCount = 2;
        this.patchCount = 1;
        this.gravelCount = 1;
        this.dirtCount = 3;
        this.clayCount = 1;
        this.generateCaves = true;
    }
    
    public void decorate(World world, Random random, Biome biome, int startX, int startZ) {
        // A non-null world means an earlier decorate call on this instance has not finished, so
        // the shared fields are not overwritten.
        if (this.world != null) {
            throw new RuntimeException("Already decorating!!");
        }
        else {
            this.world = world;
            this.random = random;
            this.chunkStartX = startX;
            this.chunkStartZ = startZ;
            // decorateChunk and its helpers read world, random and the start coordinates only from
            // fields, so all four must be set before this call.
            this.decorateChunk(biome);
            // Clearing world lets the next decorate call proceed; the start coordinates keep their
            // old values.
            this.world = null;
            this.random = null;
        }
    }
    
    protected void decorateChunk(Biome biome) {
        // Runs before the surface loops, so it consumes the first values drawn from random.
        this.generateOres();
        int i = 0;
        int x = 0;
        int z = 0;
        int y = 0;
        for (i = 0; i < this.dirtCount; ++i) {
            // Example: with chunkStartX 32, nextInt(16) yields 0 to 15, and adding 8 gives x from
            // 40 to 55.
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            // These first three loops place features at getTopSolidOrLiquidBlock, while the later
            // loops use getHeight or a random y below it.
            y = this.world.getTopSolidOrLiquidBlock(x, z);
            this.dirtFeature.generate(this.world, this.random, x, y, z);
        }
        for (i = 0; i < this.clayCount; ++i) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.world.getTopSolidOrLiquidBlock(x, z);
            this.clayFeature.generate(this.world, this.random, x, y, z);
        }
        for (i = 0; i < this.gravelCount; ++i) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.world.getTopSolidOrLiquidBlock(x, z);
            this.gravelFeature.generate(this.world, this.random, x, y, z);
        }
        // The count is lakeCount plus one on a 1 in 10 draw; with lakeCount left at 0, this loop
        // runs once in roughly ten calls.
        i = this.lakeCount;
        if (this.random.nextInt(10) == 0) {
            ++i;
        }
        for (int j = 0; j < i; ++j) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.world.getHeight(x, z);
            WorldGenerator2 lakeGen = biome.getRandomWorldGenForTrees(this.random);
            // The scale is set before each generate call, and afterGenerate runs only when
            // generate reports success.
            lakeGen.setScale(1.0, 1.0, 1.0);
            if (lakeGen.generate(this.world, this.random, x, y, z)) {
                lakeGen.afterGenerate(this.world, this.random, x, y, z);
            }
        }
        for (int j = 0; j < this.tallGrassCount; ++j) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.world.getHeight(x, z);
            this.tallGrassFeature.generate(this.world, this.random, x, y, z);
        }
        for (int j = 0; j < this.spawnerCount; ++j) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            // y ranges from 0 to height plus 31, so it can sit above the reported height.
            y = this.random.nextInt(this.world.getHeight(x, z) + 32);
            String spawnerName = biome.getRandomFlowerName(this.random, x, y, z);
            Block spawnerType = Block.getBlockFromName(spawnerName);
            // Skips names that resolve to no block or to an air block, so no air patch is placed.
            if (spawnerType != null && spawnerType.getMaterial() != Material.air) {
                // setBlock changes the shared waterSpringFeature itself, so the last block set
                // here stays in that field after the loop.
                this.waterSpringFeature.setBlock(spawnerType, 0);
                this.waterSpringFeature.generate(this.world, this.random, x, y, z);
            }
        }
        for (int j = 0; j < this.patchCount; ++j) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            // Random.nextInt needs a positive bound, so a getHeight of 0 here would throw
            // IllegalArgumentException. Otherwise y runs from 0 to twice the height minus one; for
            // example, height 64 gives 0 to 127.
            y = this.random.nextInt(this.world.getHeight(x, z) * 2);
            WorldGenerator patchGen = biome.getRandomWorldGenForGrass(this.random);
            patchGen.generate(this.world, this.random, x, y, z);
        }
        for (int j = 0; j < this.flowerCount; ++j) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.random.nextInt(this.world.getHeight(x, z) * 2);

            // A new generator is built on every iteration instead of reusing a stored field.
            new BlockPatchFeature(Blocks2.tallgrass, 0).generate(this.world, this.random, x, y, z);
        }
        for (int j = 0; j < this.reedCount; ++j) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.random.nextInt(this.world.getHeight(x, z) * 2);
            // Move down until the block below is no longer air
            while (y > 0 && this.world.isAirBlock(x, y - 1, z)) {
                --y;
            }
            // The descent stops at 0 at the lowest, so this generator can receive y = 0.
            this.reedFeature.generate(this.world, this.random, x, y, z);
        }
        // Each iteration gives two independent chances: 1 in 4 for lavaSpringFeature at the height
        // itself, and 1 in 8 for lavaLakeFeature at a random height. With lavaCount 3, that
        // averages 0.75 and 0.375 placements.
        for (int j = 0; j < this.lavaCount; ++j) {
            if (this.random.nextInt(4) == 0) {
                x = this.chunkStartX + this.random.nextInt(16) + 8;
                z = this.chunkStartZ + this.random.nextInt(16) + 8;
                y = this.world.getHeight(x, z);
                this.lavaSpringFeature.generate(this.world, this.random, x, y, z);
            }
            if (this.random.nextInt(8) == 0) {
                x = this.chunkStartX + this.random.nextInt(16) + 8;
                z = this.chunkStartZ + this.random.nextInt(16) + 8;
                y = this.random.nextInt(this.world.getHeight(x, z) * 2);
                this.lavaLakeFeature.generate(this.world, this.random, x, y, z);
            }
        }
        // One more round of the same two chances runs after the loop, so these placements can
        // happen even when lavaCount is 0; here lavaSpringFeature gets a random height.
        if (this.random.nextInt(4) == 0) {
            int j = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.random.nextInt(this.world.getHeight(j, z) * 2);
            this.lavaSpringFeature.generate(this.world, this.random, j, y, z);
        }
        if (this.random.nextInt(8) == 0) {
            int j = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.random.nextInt(this.world.getHeight(j, z) * 2);
            this.lavaLakeFeature.generate(this.world, this.random, j, y, z);
        }
        for (int j = 0; j < this.deadBushCount; ++j) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.random.nextInt(this.world.getHeight(x, z) * 2);
            this.deadBushFeature.generate(this.world, this.random, x, y, z);
        }
        // Ten deadBushFeature placements are added on top of deadBushCount, whatever the biome or
        // counts.
        for (int j = 0; j < 10; ++j) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.random.nextInt(this.world.getHeight(x, z) * 2);
            this.deadBushFeature.generate(this.world, this.random, x, y, z);
        }
        
        // A 1 in 32 chance per call of one BlockClusterGenerator placement.
        if (this.random.nextInt(32) == 0) {
            int j = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.random.nextInt(this.world.getHeight(j, z) * 2);

            new BlockClusterGenerator().generate(this.world, this.random, j, y, z);
        }
        for (int j = 0; j < this.plantCount; ++j) {
            x = this.chunkStartX + this.random.nextInt(16) + 8;
            z = this.chunkStartZ + this.random.nextInt(16) + 8;
            y = this.random.nextInt(this.world.getHeight(x, z) * 2);
            this.plantFeature.generate(this.world, this.random, x, y, z);
        }
        if (this.generateCaves) {
            for (int j = 0; j < 50; ++j) {
                x = this.chunkStartX + this.random.nextInt(16) + 8;
                // The inner draw gives a bound from 8 to 255 and y is picked below it, so low y
                // values come up more often than high ones. For example, a bound of 8 limits y to
                // 0 to 7.
                y = this.random.nextInt(this.random.nextInt(248) + 8);
                z = this.chunkStartZ + this.random.nextInt(16) + 8;
                new CaveFeature(Blocks2.flowingWater).generate(this.world, this.random, x, y, z);
            }
            for (int j = 0; j < 20; ++j) {
                x = this.chunkStartX + this.random.nextInt(16) + 8;
                // Three nested draws skew y lower still. The first bound is 8 to 247, the second
                // is 8 up to that value plus 7, and y is drawn below the second, so y is at most
                // 253.
                y = this.random.nextInt(this.random.nextInt(this.random.nextInt(240) + 8) + 8);
                z = this.chunkStartZ + this.random.nextInt(16) + 8;
                new CaveFeature(Blocks2.flowingLava).generate(this.world, this.random, x, y, z);
            }
        }
    }
    
    /**
     * Places count features at x and z offsets 0 to 15, with y uniform from y1 inclusive to y2
     * exclusive. y2 must exceed y1 or nextInt throws IllegalArgumentException, and a count of 0 or
     * less places nothing.
     */
    protected void spawnInRange(int count, WorldGenerator generator, int y1, int y2) {
        for (int i = 0; i < count; ++i) {
            int x = this.chunkStartX + this.random.nextInt(16);
            int y3 = this.random.nextInt(y2 - y1) + y1;
            int z = this.chunkStartZ + this.random.nextInt(16);
            generator.generate(this.world, this.random, x, y3, z);
        }
    }
    
    /**
     * y is the sum of two draws from 0 to range minus 1, plus base minus range. That gives a
     * triangular spread from base minus range to base plus range minus 2, peaking at base minus 1;
     * for base 16 and range 16, y runs from 0 to 30 and is most often 15.
     */
    protected void spawnTriangular(int count, WorldGenerator generator, int base, int range) {
        for (int i = 0; i < count; ++i) {
            int x = this.chunkStartX + this.random.nextInt(16);
            int y = this.random.nextInt(range) + this.random.nextInt(range) + (base - range);
            int z = this.chunkStartZ + this.random.nextInt(16);
            generator.generate(this.world, this.random, x, y, z);
        }
    }
    
    /**
     * Each call sets how many tries a generator gets and its y band. For example, coalOreFeature
     * gets 20 tries over y 0 to 255 and diamondOreFeature gets 2 over y 0 to 31. The order of
     * these calls decides which random values each generator receives.
     */
    protected void generateOres() {
        this.spawnInRange(20, this.coalOreFeature, 0, 256);
        this.spawnInRange(10, this.ironOreFeature, 0, 256);
        this.spawnInRange(20, this.goldOreFeature, 0, 128);
        this.spawnInRange(20, this.redstoneOreFeature, 0, 64);
        this.spawnInRange(2, this.diamondOreFeature, 0, 32);
        this.spawnInRange(8, this.lapisOreFeature, 0, 16);
        this.spawnInRange(1, this.gravelOreFeature, 0, 16);
        this.spawnTriangular(1, this.emeraldOreFeature, 16, 16);
    }
}
