package unnamed;

/** A block that has a tile entity: makes the one for a new block with the given metadata. */
public interface NeighborNotifier {
    /**
     * meta is the new block's metadata, so one block can choose among tile entity kinds.
     */
    TileEntity createTileEntity(World world, int meta);
}
