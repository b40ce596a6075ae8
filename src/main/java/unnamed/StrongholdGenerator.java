package unnamed;

import java.util.Random;

/**
 * Strongholds (MazeStructure): three per world, a third of a turn apart on a ring 40 to 72 chunks
 * from the origin, in spots the world seed picks.
 */
public class StrongholdGenerator extends MapGenStructure {
    private int[] chunks;

    @Override
    public String getName() {
        return "Stronghold";
    }

    @Override
    protected boolean canSpawnAt(int chunkX, int chunkZ) {
        // The positions are computed once and cached. Later calls, even with another world, reuse
        // them.
        this.placeStrongholds(this.world);
        for (int i = 0; i < 6; i += 2) {
            if (chunkX == this.chunks[i] && chunkZ == this.chunks[i + 1]) {
                return true;
            }
        }
        return false;
    }

    /** The middle of the stronghold chunk nearest to the block (what an eye of ender flies to). */
    public BlockPos getNearest(World world, int x, int y, int z) {
        this.placeStrongholds(world);
        BlockPos nearest = null;
        for (int i = 0; i < 6; i += 2) {
            // The target is the chunk's middle block at y 64; the distance is measured from the
            // given block.
            BlockPos pos = new BlockPos(this.chunks[i] * 16 + 8, 64, this.chunks[i + 1] * 16 + 8);
            if (nearest == null || pos.getDistanceSquared(x, y, z) < nearest.getDistanceSquared(x, y, z)) {
                nearest = pos;
            }
        }
        return nearest;
    }

    private void placeStrongholds(World world) {
        if (this.chunks == null) {
            // Seeding with the world seed gives the same three spots every time for that world.
            Random random = new Random(world.getSeed());
            double angle = random.nextDouble() * Math.PI * 2.0D;
            this.chunks = new int[6];
            // Each step adds a third of a turn, so the three strongholds are 120 degrees apart.
            for (int i = 0; i < 3; ++i, angle += Math.PI * 2.0D / 3.0D) {
                // This gives 40 to 72 chunks; for example, a draw of 0.5 gives 1.75 * 32 = 56
                // chunks.
                double distance = (1.25D + random.nextDouble()) * 32.0D;
                this.chunks[i * 2] = (int) Math.round(Math.cos(angle) * distance);
                this.chunks[i * 2 + 1] = (int) Math.round(Math.sin(angle) * distance);
            }
        }
    }

    @Override
    protected StructurePiece createStructureStart(int chunkX, int chunkZ) {
        return new MazeStructure(this.world, this.rand, chunkX, chunkZ);
    }
}
