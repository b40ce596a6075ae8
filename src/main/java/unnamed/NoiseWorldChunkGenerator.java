/*
 * A hot, rainless biome with a sand top (meta 1) and stained-clay filler that rewrites each
 * terrain column into banded clay layers. generateTerrain lazily builds a 64-entry band table and
 * two noise generators from the world seed and rebuilds them whenever lastSeed no longer matches
 * that seed. With bryceStyle set it first raises stone pillars into the column. createMutation
 * derives a variant with id + 128, turning on bryceStyle when this biome's id matches mesa's.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public class NoiseWorldChunkGenerator extends Biome {
    private boolean bryceStyle;
    private boolean generateFeatures;
    private long lastSeed;
    private OctaveNoise noiseA;
    private OctaveNoise noiseB;
    private OctaveNoise layerNoise;
    private byte[] layerPattern;

    /**
     * lakeCount starts at -999 and becomes 5 only when generateFeatures is set.
     */
    public NoiseWorldChunkGenerator(int id, boolean bryceStyle, boolean generateFeatures) {
        super(id);
        this.bryceStyle = bryceStyle;
        this.generateFeatures = generateFeatures;
        this.setDisableRain();
        this.setTemperatureRainfall(2.0F, 0.0F);
        this.spawnableCreatureList.clear();
        this.topBlock = Blocks2.sand;
        this.topBlockMeta = 1;
        this.fillerBlock = Blocks2.stainedHardenedClay;
        this.decorator.lakeCount = -999;
        this.decorator.flowerCount = 20;
        this.decorator.deadBushCount = 3;
        this.decorator.plantCount = 5;
        this.decorator.spawnerCount = 0;
        this.spawnableCreatureList.clear();
        if (generateFeatures) {
            this.decorator.lakeCount = 5;
        }

    }

    @Override
    public WorldGenerator2 getRandomWorldGenForTrees(Random random) {
        // Ignores the random source and always returns the inherited treeGenerator.
        return this.treeGenerator;
    }

    @Override
    public int getGrassColor(int x, int y, int z) {
        return 10387789;
    }

    @Override
    public int getFoliageColor(int x, int y, int z) {
        return 9470285;
    }

    @Override
    public void decorate(World world, Random random, int chunkX, int chunkZ) {
        super.decorate(world, random, chunkX, chunkZ);
    }

    @Override
    public void generateTerrain(World world, Random random, Block[] blocks, byte[] metadata, int x, int z, double noise) {
        if (this.layerPattern == null || this.lastSeed != world.getSeed()) {
            this.initLayerPattern(world.getSeed());
        }

        if (this.noiseA == null || this.noiseB == null || this.lastSeed != world.getSeed()) {
            // noiseB is built from the same Random after noiseA, so its values depend on how much
            // noiseA consumed.
            Random seedRandom = new Random(world.getSeed());
            this.noiseA = new OctaveNoise(seedRandom, 4);
            this.noiseB = new OctaveNoise(seedRandom, 1);
        }

        this.lastSeed = world.getSeed();
        double pillarTop = 0.0D;
        if (this.bryceStyle) {
            // Swaps the in-chunk parts of x and z: x=35, z=18 gives pillarX 32+2=34 and pillarZ
            // 16+3=19.
            int pillarX = (x & -16) + (z & 15);
            int pillarZ = (z & -16) + (x & 15);
            // Both products equal 0.25, so noiseA is sampled at a quarter scale, and the result is
            // capped by the column's own |noise|.
            double pillarHeight = Math.min(Math.abs(noise), this.noiseA.sample((double)pillarX * (1.0526316165924072D * 0.23749999150633844D), (double)pillarZ * (0.8275862336158752D * 0.3020833235803167D)));
            if (pillarHeight > 0.0D) {
                // The product is 1/512.
                double scale = 0.0019280849270572192D * 1.0129870176315308D;
                double capNoise = Math.abs(this.noiseB.sample((double)pillarX * scale, (double)pillarZ * scale));
                // The factor is 2.5: a raw height of 3 becomes 22.5. With capNoise 0.1 the cap is
                // ceil(5)+14=19, so pillarTop is 19+64=83.
                pillarHeight = pillarHeight * pillarHeight * (4.759615422805121D * 0.5252525210380554D);
                double maxHeight = Math.ceil(capNoise * 50.0D) + 14.0D;
                if (pillarHeight > maxHeight) {
                    pillarHeight = maxHeight;
                }

                pillarTop = pillarHeight + 64.0D;
            }
        }

        int localX = x & 15;
        int localZ = z & 15;
        int flag = 1;
        Block fillerBlock = Blocks2.stainedHardenedClay;
        Block surfaceBlock = this.topBlock;
        // The random term spans 0–0.25, so noise 1.5 gives (int)(3.5+…) = 3 layers.
        int soilDepth = (int)(noise / 3.0D + 3.0D + random.nextDouble() * (0.21428572158424247D * 1.1666666269302368D));
        // The factor is π, so frozen is 1 when cos(noise·π/3) is positive.
        int frozen = Math.cos(noise / 3.0D * (3.4557518159593426D * 0.9090909361839294D)) > 0.0D ? 1 : 0;
        int depthLeft = -1;
        boolean useTopMeta = false;
        // Blocks are stored column by column for 16×16 columns, y fastest; 65536 entries give a
        // height of 256.
        int columnHeight = blocks.length / 256;

        // Scans each column from top to bottom. depthLeft of -1 means no surface has been placed
        // since the last air gap.
        for(int y = columnHeight - 1; y >= 0; --y) {
            int index = (localX * 16 + localZ) * columnHeight + y;
            // Pillar stone is written before the bedrock check, so bedrock still overrides it near
            // the bottom.
            if ((blocks[index] == null || blocks[index].getMaterial() == Material.air) && y < (int)pillarTop) {
                blocks[index] = Blocks2.stone;
            }

            // y=0 is always bedrock, and bedrock can reach up to y=4.
            if (y <= 0 + random.nextInt(5)) {
                blocks[index] = Blocks2.bedrock;
            } else {
                Block block = blocks[index];
                if (block != null && block.getMaterial() != Material.air) {
                    // Only stone is reshaped; other solid blocks pass untouched and do not reset
                    // depthLeft.
                    if (block == Blocks2.stone) {
                        if (depthLeft == -1) {
                            useTopMeta = false;
                            if (soilDepth <= 0) {
                                fillerBlock = null;
                                surfaceBlock = Blocks2.stone;
                            } else if (y >= 59 && y <= 64) {
                                fillerBlock = Blocks2.stainedHardenedClay;
                                surfaceBlock = this.topBlock;
                            }

                            // Below 63 an empty or null filler falls back to dirt.
                            if (y < 63 && (fillerBlock == null || fillerBlock.getMaterial() == Material.air)) {
                                fillerBlock = Blocks2.dirt;
                            }

                            // Layers beneath the surface grow with height above 63: y=70 with
                            // soilDepth 3 gives 10.
                            depthLeft = soilDepth + Math.max(0, y - 63);
                            if (y >= 62) {
                                if (this.generateFeatures && y > 86 + soilDepth * 2) {
                                    if (frozen != 0) {
                                        blocks[index] = Blocks2.dirt;
                                        metadata[index] = 1;
                                    } else {
                                        blocks[index] = Blocks2.grass;
                                    }
                                } else if (y > 66 + soilDepth) {
                                    byte band = 16;
                                    if (y >= 64 && y <= 127) {
                                        if (frozen == 0) {
                                            band = this.sampleLayerOffset(x, y, z);
                                        }
                                    } else {
                                        band = 1;
                                    }

                                    if (band < 16) {
                                        blocks[index] = Blocks2.stainedHardenedClay;
                                        metadata[index] = band;
                                    } else {
                                        blocks[index] = Blocks2.hardenedClay;
                                    }
                                } else {
                                    // useTopMeta makes every following layer in this run stained
                                    // clay with meta 1 instead of banded clay.
                                    blocks[index] = this.topBlock;
                                    metadata[index] = (byte)this.topBlockMeta;
                                    useTopMeta = true;
                                }
                            } else {
                                blocks[index] = fillerBlock;
                                if (fillerBlock == Blocks2.stainedHardenedClay) {
                                    metadata[index] = 1;
                                }
                            }
                        } else if (depthLeft > 0) {
                            --depthLeft;
                            if (useTopMeta) {
                                blocks[index] = Blocks2.stainedHardenedClay;
                                metadata[index] = 1;
                            } else {
                                byte band = this.sampleLayerOffset(x, y, z);
                                if (band < 16) {
                                    blocks[index] = Blocks2.stainedHardenedClay;
                                    metadata[index] = band;
                                } else {
                                    blocks[index] = Blocks2.hardenedClay;
                                }
                            }
                        }
                    }
                } else {
                    // Air ends the run, so the next stone below is treated as a fresh surface.
                    depthLeft = -1;
                }
            }
        }

    }

    /**
     * Entries hold stained-clay meta values, and 16 marks plain hardened clay. Later passes
     * overwrite earlier ones.
     */
    private void initLayerPattern(long seed) {
        this.layerPattern = new byte[64];
        Arrays.fill(this.layerPattern, (byte) 16);
        Random random = new Random(seed);
        this.layerNoise = new OctaveNoise(random, 1);

        int n;
        for(n = 0; n < 64; ++n) {
            // With the loop's own ++n, marks of value 1 fall 2 to 6 entries apart, the first at
            // index 1–5.
            n += random.nextInt(5) + 1;
            if (n < 64) {
                this.layerPattern[n] = 1;
            }
        }

        // Adds 2–5 runs of value 4, each 1–3 long and clipped at index 63.
        n = random.nextInt(4) + 2;

        int i;
        int length;
        int j;
        for(i = 0; i < n; ++i) {
            length = random.nextInt(3) + 1;
            int start = random.nextInt(64);

            for(j = 0; start + j < 64 && j < length; ++j) {
                this.layerPattern[start + j] = 4;
            }
        }

        // Adds 2–5 runs of value 12, each 2–4 long.
        n = random.nextInt(4) + 2;

        int k;
        int offset;
        for(i = 0; i < n; ++i) {
            length = random.nextInt(3) + 2;
            k = random.nextInt(64);

            for(offset = 0; k + offset < 64 && offset < length; ++offset) {
                this.layerPattern[k + offset] = 12;
            }
        }

        // Adds 2–5 runs of value 14, each 1–3 long.
        n = random.nextInt(4) + 2;

        for(i = 0; i < n; ++i) {
            length = random.nextInt(3) + 1;
            k = random.nextInt(64);

            for(offset = 0; k + offset < 64 && offset < length; ++offset) {
                this.layerPattern[k + offset] = 14;
            }
        }

        // Places 3–5 single entries of value 0 at a cursor that advances 4–19 each time (for
        // example 7, 20, 35). Each neighbour has an even chance of becoming 8, and positions at or
        // past 64 are skipped.
        n = random.nextInt(3) + 3;
        int cursor = 0;

        for(i = 0; i < n; ++i) {
            int width = 1;
            length = random.nextInt(16) + 4;
            cursor += length;

            for(k = 0; cursor + k < 64 && k < width; ++k) {
                this.layerPattern[cursor + k] = 0;
                if (cursor + k > 1 && random.nextBoolean()) {
                    this.layerPattern[cursor + k - 1] = 8;
                }

                if (cursor + k < 63 && random.nextBoolean()) {
                    this.layerPattern[cursor + k + 1] = 8;
                }
            }
        }

    }

    private byte sampleLayerOffset(int x, int y, int z) {
        // Both noise arguments are x/512, so the shift of round(noise·2) varies with x alone.
        int shift = (int)Math.round(this.layerNoise.sample((double)x * 1.0D / 512.0D, (double)x * 1.0D / 512.0D) * 2);
        // Adding 64 keeps small negative shifts in range: y=70 with shift -1 gives 133 % 64 = 5.
        return this.layerPattern[(y + shift + 64) % 64];
    }

    @Override
    protected Biome createMutation() {
        boolean isBryce = this.biomeId == Biome.mesa.biomeId;
        // The variant keeps generateFeatures but takes id + 128 and enables pillars only when this
        // biome is mesa.
        NoiseWorldChunkGenerator mutation = new NoiseWorldChunkGenerator(this.biomeId + 128, isBryce, this.generateFeatures);
        if (!isBryce) {
            mutation.setColor(this.color);
            mutation.setBiomeName(this.biomeName + " M");
        } else {
            mutation.setBiomeName(this.biomeName + " (Bryce)");
        }

        // Applied to both kinds, after the plain setColor that only the " M" variant receives.
        mutation.setColor(this.color, true);
        return mutation;
    }
}
