package unnamed;

/**
 * A log: metadata bits 0-1 hold the wood type, bits 2-3 the axis it lies along (0 upright, 4 along
 * x, 8 along z); the end faces show the top icon of its type, the others the side icon.
 */
public abstract class BlockMeta extends Block {
    protected IIcon[] sideIcons;
    protected IIcon[] topIcons;

    protected BlockMeta() {
        super(Material.wood);
        this.setCreativeTab(ItemRegistry.buildingBlocks);
        this.setHardness(2.0F);
        this.setStepSound(BlockSounds.wood);
    }

    /** The wood type (0..3) in a log's metadata. */
    public static int getWoodType(int meta) {
        return meta & 3;
    }

    @Override
    public int getRenderType() {
        return 31;
    }

    @Override
    public int quantityDropped(java.util.Random random) {
        return 1;
    }

    /** The log lies along the axis of the side it was placed against. */
    @Override
    public int onBlockPlaced(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
        int type = meta & 3;
        int axis = side == 0 || side == 1 ? 0 : side == 2 || side == 3 ? 8 : 4;
        return type | axis;
    }

    @Override
    public IIcon getIcon(int side, int meta) {
        int axis = meta & 12;
        int type = getWoodType(meta) % this.sideIcons.length;
        boolean end = axis == 0 && (side == 0 || side == 1) || axis == 4 && (side == 4 || side == 5) || axis == 8 && (side == 2 || side == 3);
        return end ? this.topIcons[type] : this.sideIcons[type];
    }

    @Override
    public int damageDropped(int meta) {
        return meta & 3;
    }

    @Override
    protected ItemStack2 createStackedBlock(int meta) {
        return new ItemStack2(Item.getItemFromBlock(this), 1, getWoodType(meta));
    }
}
