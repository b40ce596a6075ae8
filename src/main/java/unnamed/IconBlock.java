/*
 * Acts as a wooden block that holds one record item in a JukeboxTileEntity, with metadata 1
 * meaning a record is held and 0 meaning empty. onBlockPlacedBy stores a copy of the given stack.
 * Activation or breaking ejects the record as a dropped item through spawnBreakEffects. A
 * comparator reads which record is inside. Tile-entity changes happen only where isRemote is
 * false.
 */
package unnamed;

public class IconBlock extends NeighborNotifyingBlock {

    private IIcon topIcon;

    protected IconBlock() {
        super(Material.wood);
        this.setCreativeTab(ItemRegistry.decorations);
    }

    @Override
    public IIcon getIcon(int side, int meta) {
        // Side 1 uses the top texture, and every other side shares blockIcon.
        return side == 1 ? this.topIcon : this.blockIcon;
    }

    @Override
    public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float vx, float vy, float vz) {
        // Metadata 0 marks an empty block, so activation does nothing and reports false.
        if (world.getBlockMetadata(x, y, z) == 0) {
            return false;
        } else {
            this.spawnBreakEffects(world, x, y, z);
            return true;
        }
    }

    public void onBlockPlacedBy(World world, int x, int y, int z, ItemStack2 itemStack2) {
        if (!world.isRemote) {
            // The cast assumes the tile entity here is the JukeboxTileEntity that createTileEntity
            // supplies.
            JukeboxTileEntity tileEntity = (JukeboxTileEntity) world.getTileEntity(x, y, z);
            if (tileEntity != null) {
                tileEntity.setRecord(itemStack2.copy());
                world.setBlockMetadataWithNotify(x, y, z, 1, 2);
            }
        }
    }

    public void spawnBreakEffects(World world, int x, int y, int z) {
        if (!world.isRemote) {
            JukeboxTileEntity tileEntity = (JukeboxTileEntity) world.getTileEntity(x, y, z);
            if (tileEntity != null) {
                ItemStack2 itemStack2 = tileEntity.getRecord();
                // When no record is held, nothing changes, so repeated calls eject at most one
                // record.
                if (itemStack2 != null) {
                    world.playAuxSFX(1005, x, y, z, 0);
                    world.playRecord((String) null, x, y, z);
                    tileEntity.setRecord((ItemStack2) null);
                    // Metadata returns to 0 after the record is cleared, so the next activation is
                    // refused.
                    world.setBlockMetadataWithNotify(x, y, z, 0, 2);
                    // Drop a copy of the record at a random spot around the block
                    float f = 1.3428571F * 0.5212766F;
                    // Each offset adds a random amount below f to a fixed base, which spreads the
                    // drop around the block.
                    double d0 = world.random.nextFloat() * f + (1.0F - f) * (0.2222222238779068 * 2.2499999832361937);
                    double d1 = world.random.nextFloat() * f + (1.0F - f) * (0.007894736643973485 * 25.33333396911621) + 2.0256409645080566 * 0.29620254058483403;
                    double d2 = world.random.nextFloat() * f + (1.0F - f) * (3.1666667461395264 * 0.1578947328794697);
                    ItemStack2 itemStack21 = itemStack2.copy();
                    EntityItem droppedRecord = new EntityItem(world, x + d0, y + d1, z + d2, itemStack21);

                    droppedRecord.pickupDelay = 10;
                    world.spawnEntityInWorld(droppedRecord);
                }
            }
        }
    }

    @Override
    public void breakBlock(World world, int x, int y, int z, Block i, int k) {
        // Ejects any held record first, then lets the parent break the block.
        this.spawnBreakEffects(world, x, y, z);
        super.breakBlock(world, x, y, z, i, k);
    }

    @Override
    public void dropBlockAsItemWithChance(World world, int x, int y, int z, int k, float f, int i1) {
        if (!world.isRemote) {
            // The call is skipped on the remote side, and the last argument is always replaced by
            // 0.
            super.dropBlockAsItemWithChance(world, x, y, z, k, f, 0);
        }
    }

    @Override
    public TileEntity createTileEntity(World world, int k) {
        return new JukeboxTileEntity();
    }

    @Override
    public void registerIcons(NameResolver register) {
        this.blockIcon = register.resolve(this.getTextureName() + "_side");
        this.topIcon = register.resolve(this.getTextureName() + "_top");
    }

    @Override
    public boolean isOpaqueCube() {
        return true;
    }

    @Override
    public int getComparatorInputOverride(World world, int x, int y, int z, int side) {
        // An empty jukebox gives 0; record13 gives 1, and an item whose id is 3 higher gives 4.
        ItemStack2 itemStack2 = ((JukeboxTileEntity) world.getTileEntity(x, y, z)).getRecord();
        // Signal strength follows the record's position among the record items
        return itemStack2 == null ? 0 : Item.getIdFromItem(itemStack2.getItem()) + 1 - Item.getIdFromItem(Items.record13);
    }
}
