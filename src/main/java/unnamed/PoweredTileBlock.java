/*
 * Iron block backed by an InventoryTileEntity whose logic runs once per rising power edge. A
 * neighbour change marks the lowest metadata bit and schedules a tick one tick later. That tick
 * executes the logic and notifies neighbours. Activation opens the logic for the player, and
 * comparators read its success count. Placing it from a named stack copies that name, and the
 * block drops nothing.
 */
package unnamed;

import java.util.Random;

public class PoweredTileBlock extends NeighborNotifyingBlock {

    public PoweredTileBlock() {
        super(Material.iron);
    }

    @Override
    public TileEntity createTileEntity(World world, int meta) {
        return new InventoryTileEntity();
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
        // Power is tracked only on the server side.
        if(!world.isRemote) {
            boolean powered = world.isBlockPowered(x, y, z);
            int meta = world.getBlockMetadata(x, y, z);
            // bit 1 of the metadata holds the last seen powered state
            boolean wasPowered = (meta & 1) != 0;
            // Only an off-to-on change schedules a run, so staying powered does not repeat it.
            // Turning off clears the bit with meta & -2, for example 5 becomes 4, and schedules
            // nothing.
            if(powered && !wasPowered) {
                world.setBlockMetadataWithNotify(x, y, z, meta | 1, 4);
                world.scheduleBlockUpdate(x, y, z, this, this.getTickRate(world));
            } else if(!powered && wasPowered) {
                world.setBlockMetadataWithNotify(x, y, z, meta & -2, 4);
            }
        }

    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        TileEntity tileEntity = world.getTileEntity(x, y, z);
        if(tileEntity != null && tileEntity instanceof InventoryTileEntity) {
            ((InventoryTileEntity)tileEntity).getLogic().execute(world);
            // Lets neighbouring blocks re-check this block after the logic has run.
            world.notifyBlocksOfNeighborChange(x, y, z, this);
        }

    }

    @Override
    public int getTickRate(World world) {
        return 1;
    }

    @Override
    public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
        InventoryTileEntity tileEntity = (InventoryTileEntity)world.getTileEntity(x, y, z);
        if(tileEntity != null) {
            player.openCommandBlock(tileEntity.getLogic());
        }

        // Reports the activation as handled whether or not a tile entity was found.
        return true;
    }

    @Override
    public boolean hasTileEntity() {
        return true;
    }

    @Override
    public int getComparatorInputOverride(World world, int x, int y, int z, int side) {
        TileEntity tileEntity = world.getTileEntity(x, y, z);
        // Gives 0 when there is no InventoryTileEntity here.
        return tileEntity != null && tileEntity instanceof InventoryTileEntity?((InventoryTileEntity)tileEntity).getLogic().getSuccessCount():0;
    }

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z, EntityLivingBase placer, ItemStack2 stack) {
        InventoryTileEntity tileEntity = (InventoryTileEntity)world.getTileEntity(x, y, z);
        if(stack.hasDisplayName()) {
            tileEntity.getLogic().setCustomName(stack.getDisplayName());
        }

    }

    @Override
    public int quantityDropped(Random random) {
        return 0;
    }
}
