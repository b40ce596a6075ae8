package unnamed;

/** The cave carver of the nether: the same tunnels, cut through netherrack, soul sand and gravel. */
public class NetherCaveCarver extends CaveCarver {
    protected boolean canCarve(Block block) {
        // Any other block is not carvable by this check.
        return block == Blocks2.netherrack || block == Blocks2.soulSand || block == Blocks2.gravel;
    }
}
