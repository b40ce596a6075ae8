/*
 * A base for blocks flagged as containers. Removing one notifies its neighbors, and block events
 * are passed on to the tile entity at the same position.
 */
package unnamed;

public abstract class NeighborNotifyingBlock extends Block implements NeighborNotifier {
    protected NeighborNotifyingBlock(Material material) {
        super(material);
        this.isBlockContainer = true;
    }

    @Override
    public void onBlockAdded(World world, int x, int y, int z) {
        super.onBlockAdded(world, x, y, z);
    }

    @Override
    public void breakBlock(World world, int x, int y, int z, Block oldBlock, int oldMeta) {
        super.breakBlock(world, x, y, z, oldBlock, oldMeta);
        // Neighbors are told about the change using the block that was removed.
        world.notifyBlocksOfNeighborChange(x, y, z, oldBlock);
    }

    @Override
    public boolean receiveBlockEvent(World world, int x, int y, int z, int eventId, int eventParam) {
        super.receiveBlockEvent(world, x, y, z, eventId, eventParam);
        TileEntity tileentity = world.getTileEntity(x, y, z);
        // Returns false when there is no tile entity at the position. Otherwise the tile entity's
        // answer is returned, and the superclass result is ignored.
        return tileentity != null ? tileentity.receiveClientEvent(eventId, eventParam) : false;
    }
}
