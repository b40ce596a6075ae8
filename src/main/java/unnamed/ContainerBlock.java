package unnamed;

import java.util.function.Supplier;

/**
 * A block whose tile entity holds slots and whose use opens them: the chest and trapped chest
 * (ChestTileEntity, as a chest screen through PlayerMP.openInventory), the furnace (displayFurnace)
 * and the hopper (displayHopper). What it holds drops when it is broken.
 */
public class ContainerBlock extends NeighborNotifyingBlock {
    private final Supplier<SlotTileEntity> tile;

    public ContainerBlock(Material material, Supplier<SlotTileEntity> tile) {
        super(material);
        this.tile = tile;
        this.setCreativeTab(ItemRegistry.decorations);
    }

    @Override
    public TileEntity createTileEntity(World world, int meta) {
        return this.tile.get();
    }

    @Override
    public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.getTileEntity(x, y, z);
        if (world.isRemote || tile == null) {
            return true;
        }
        if (tile instanceof FurnaceTileEntity) {
            player.displayFurnace((FurnaceTileEntity) tile);
        } else if (tile instanceof HopperTileEntity) {
            player.displayHopper((HopperTileEntity) tile);
        } else {
            player.openInventory((Inventory) tile);
        }
        return true;
    }

    @Override
    public void breakBlock(World world, int x, int y, int z, Block oldBlock, int oldMeta) {
        TileEntity tile = world.getTileEntity(x, y, z);
        if (tile instanceof Inventory) {
            Inventory inventory = (Inventory) tile;
            for (int i = 0; i < inventory.getSizeInventory(); ++i) {
                ItemStack2 stack = inventory.removeStackFromSlot(i);
                if (stack != null) {
                    this.dropBlockAsItem(world, x, y, z, stack);
                }
            }
        }
        super.breakBlock(world, x, y, z, oldBlock, oldMeta);
    }
}
