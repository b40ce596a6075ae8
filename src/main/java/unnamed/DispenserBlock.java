package unnamed;

import java.util.Random;

/**
 * The dispenser (and, with dropOnly, the dropper): when it becomes powered it hands a random stack
 * of its tile entity to that item's dispense behaviour (DispenseBehavior.forStack), or just drops
 * one. Metadata bits 0-2 are its facing, bit 8 that it is powered.
 */
public class DispenserBlock extends NeighborNotifyingBlock {
    private final boolean dropOnly;

    public DispenserBlock(boolean dropOnly) {
        super(Material.rock);
        this.dropOnly = dropOnly;
        this.setHardness(3.5F).setStepSound(BlockSounds.stone).setCreativeTab(ItemRegistry.redstone);
    }

    @Override
    public TileEntity createTileEntity(World world, int meta) {
        return this.dropOnly ? new DropperContainer() : new DispenserBlockEntity();
    }

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z, EntityLivingBase entity, ItemStack2 stack) {
        world.setBlockMetadataWithNotify(x, y, z, PistonBaseBlock.getPistonOrientation(world, x, y, z, entity), 2);
    }

    @Override
    public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
        TileEntity tile = world.getTileEntity(x, y, z);
        if (!world.isRemote && tile instanceof DispenserBlockEntity) {
            player.displayDispenser((DispenserBlockEntity) tile);
        }
        return true;
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
        boolean powered = world.isBlockPowered(x, y, z) || world.isBlockPowered(x, y + 1, z);
        int meta = world.getBlockMetadata(x, y, z);
        if (powered != ((meta & 8) != 0)) {
            if (powered) {
                world.scheduleBlockUpdate(x, y, z, this, 4);
            }
            world.setBlockMetadataWithNotify(x, y, z, powered ? meta | 8 : meta & ~8, 4);
        }
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        TileEntity tile = world.getTileEntity(x, y, z);
        if (world.isRemote || !(tile instanceof DispenserBlockEntity)) {
            return;
        }
        DispenserBlockEntity dispenser = (DispenserBlockEntity) tile;
        int slot = dispenser.pickRandomFilledSlot();
        if (slot < 0) {
            world.playAuxSFX(1001, x, y, z, 0);
            return;
        }
        ItemStack2 stack = dispenser.getStackInSlot(slot);
        PacketFactory behavior = this.dropOnly ? new DispenseBehavior() : DispenseBehavior.forStack(stack);
        ItemStack2 left = behavior.dispense(new BlockSource(world, x, y, z), stack.copy());
        dispenser.setInventorySlotContents(slot, left.stackSize == 0 ? null : left);
    }
}
