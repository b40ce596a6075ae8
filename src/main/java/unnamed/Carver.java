package unnamed;

import java.util.Random;

/**
 * Carves into a chunk's raw blocks (before they become a Chunk): for each chunk within `range`
 * chunks around it, a random seeded by the world seed and that chunk's position decides what
 * starts there (caves, ravines), and the parts that reach into this chunk are cut out. So a
 * tunnel continues across chunk borders no matter which chunk is generated first.
 */
public abstract class Carver {
    protected int range = 8;
    protected Random rand = new Random();
    protected World world;

    public void generate(ChunkProvider provider, World world, int chunkX, int chunkZ, Block[] blocks) {
        int r = this.range;
        // Stored so that carve and its helpers can reach the world.
        this.world = world;
        // Both factors come from the world seed alone, so they are the same for every chunk
        // generated.
        this.rand.setSeed(world.getSeed());
        long xFactor = this.rand.nextLong();
        long zFactor = this.rand.nextLong();
        // With a range of 8, each chunk looks at 17 × 17 = 289 source chunks.
        for (int sx = chunkX - r; sx <= chunkX + r; ++sx) {
            for (int sz = chunkZ - r; sz <= chunkZ + r; ++sz) {
                long mixedX = (long) sx * xFactor;
                long mixedZ = (long) sz * zFactor;
                // A source chunk always gets the same seed, whichever chunk is being carved. That
                // is what makes tunnels line up across chunk borders. The long products may
                // overflow, which just wraps.
                this.rand.setSeed(mixedX ^ mixedZ ^ world.getSeed());
                this.carve(world, sx, sz, chunkX, chunkZ, blocks);
            }
        }
    }

    /** Carves what starts in source chunk (sourceX, sourceZ) into the blocks of (chunkX, chunkZ). */
    protected abstract void carve(World world, int sourceX, int sourceZ, int chunkX, int chunkZ, Block[] blocks);
}
