package unnamed;

/**
 * One stage of the biome map chain: turns the ints of its parent stage (land/ocean, climate,
 * biome ids) into its own over an area. Each stage has a seed mixed with the world seed, and a
 * position seed per cell so that every cell's random choices depend only on seed and position.
 */
public abstract class Layer {
    private final long baseSeed;
    private long worldGenSeed;
    private long chunkSeed;
    protected Layer parent;

    public Layer(long seed) {
        // The stage seed is mixed with itself three times, so stages built with nearby seeds still
        // differ.
        this.baseSeed = mix(mix(mix(seed, seed), seed), seed);
    }

    private static long mix(long seed, long value) {
        // This is a 64-bit linear congruential step, seed * (seed * A + C), and it wraps on
        // overflow by design.
        seed *= seed * 6364136223846793005L + 1442695040888963407L;
        return seed + value;
    }

    /** Seeds this stage and every stage above it from the world seed. */
    public void initWorldGenSeed(long worldSeed) {
        this.worldGenSeed = worldSeed;
        if (this.parent != null) {
            this.parent.initWorldGenSeed(worldSeed);
        }
        // Parents are seeded first. This stage then folds its own baseSeed in three times, so
        // stages sharing a world seed still draw different numbers.
        this.worldGenSeed = mix(mix(mix(this.worldGenSeed, this.baseSeed), this.baseSeed), this.baseSeed);
    }

    /** Seeds the cell at (x, z); the following nextInt calls depend only on it and the seeds. */
    public void setChunkSeed(long x, long z) {
        this.chunkSeed = this.worldGenSeed;
        this.chunkSeed = mix(this.chunkSeed, x);
        this.chunkSeed = mix(this.chunkSeed, z);
        this.chunkSeed = mix(this.chunkSeed, x);
        this.chunkSeed = mix(this.chunkSeed, z);
    }

    /** A value in 0..bound-1 from the cell's seed, which then advances. */
    protected int nextInt(int bound) {
        // Only bits 24 and up are used. Java's % can be negative, which is corrected below: -7 % 5
        // = -2, then + 5 gives 3.
        int value = (int) ((this.chunkSeed >> 24) % (long) bound);
        if (value < 0) {
            value += bound;
        }
        // Advancing the seed makes the next call at the same cell give a new value.
        this.chunkSeed = mix(this.chunkSeed, this.worldGenSeed);
        return value;
    }

    /** The values of the area of width by height cells from (x, z), row by row. */
    public abstract int[] getInts(int x, int z, int width, int height);
}
