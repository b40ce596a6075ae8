package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Places one kind of structure. While chunks are carved, every chunk in range is asked whether the
 * structure starts there, and a start is planned whole (all its pieces) at once; each chunk then
 * builds the parts of the planned structures that fall inside it.
 */
public abstract class MapGenStructure extends Carver {
    /** Planned structures by chunk (x in the low 32 bits, z in the high). */
    protected Map structureMap = new HashMap();

    public abstract String getName();

    /** Whether a structure starts in the chunk; rand has been seeded for that chunk. */
    protected abstract boolean canSpawnAt(int chunkX, int chunkZ);

    protected abstract StructurePiece createStructureStart(int chunkX, int chunkZ);

    private static long key(int chunkX, int chunkZ) {
        // For chunk (-1, 2) the low word is 0xFFFFFFFF and the high word 2; masking keeps the sign
        // of x out of z's bits.
        return (long) chunkX & 4294967295L | ((long) chunkZ & 4294967295L) << 32;
    }

    @Override
    protected void carve(World world, int sourceX, int sourceZ, int chunkX, int chunkZ, Block[] blocks) {
        // Keyed by the source chunk being examined, not the chunk being carved.
        long key = key(sourceX, sourceZ);

        // A chunk with a planned start is never tested again; one without is tested on each carve.
        if (!this.structureMap.containsKey(key)) {
            // Drawn so that the start test sees the same random numbers whether or not it ran before.
            this.rand.nextInt();

            if (this.canSpawnAt(sourceX, sourceZ)) {
                this.structureMap.put(key, this.createStructureStart(sourceX, sourceZ));
            }
        }
    }

    /** Builds the parts of planned structures that lie in the chunk; true when any did. */
    public boolean generateStructuresInChunk(World world, Random random, int chunkX, int chunkZ) {
        // The area starts 8 blocks into the chunk, so chunk 1 covers x 24 to 39, spanning two
        // chunks.
        int x = (chunkX << 4) + 8;
        int z = (chunkZ << 4) + 8;
        boolean built = false;
        Iterator iterator = this.structureMap.values().iterator();

        while (iterator.hasNext()) {
            StructurePiece structure = (StructurePiece) iterator.next();

            // Only starts whose isSaveable is true are built or counted.
            if (structure.isSaveable() && structure.getBoundingBox().intersectsColumns(x, z, x + 15, z + 15)) {
                // This box limits building to the 16 x 16 columns worked out above.
                structure.processChildren(world, random, new BoundingBox(x, z, x + 15, z + 15));
                built = true;
            }
        }

        return built;
    }

    /** Whether a piece of a planned structure covers the block. */
    public boolean hasStructureAt(int x, int y, int z) {
        Iterator iterator = this.structureMap.values().iterator();

        while (iterator.hasNext()) {
            StructurePiece structure = (StructurePiece) iterator.next();

            // The start's box only narrows the search; true needs a child piece's box to hold the
            // block.
            if (structure.isSaveable() && structure.getBoundingBox().isInside(x, y, z)) {
                Iterator pieces = structure.getChildren().iterator();

                while (pieces.hasNext()) {
                    if (((ChildPiece) pieces.next()).getBoundingBox().isInside(x, y, z)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
