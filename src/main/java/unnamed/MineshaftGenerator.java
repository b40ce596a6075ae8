package unnamed;

/** Mineshafts (RandomStructureStart): rare, and rarer near the origin. */
public class MineshaftGenerator extends MapGenStructure {
    @Override
    public String getName() {
        return "Mineshaft";
    }

    @Override
    protected boolean canSpawnAt(int chunkX, int chunkZ) {
        // First a 0.4% roll, then nextInt(80) must fall below the chunk's larger absolute
        // coordinate: at chunk (10, -3) that passes 10 times in 80, and from 80 chunks out it
        // always passes.
        return this.rand.nextDouble() < 0.004D && this.rand.nextInt(80) < Math.max(Math.abs(chunkX), Math.abs(chunkZ));
    }

    @Override
    protected StructurePiece createStructureStart(int chunkX, int chunkZ) {
        return new RandomStructureStart(this.world, this.rand, chunkX, chunkZ);
    }
}
