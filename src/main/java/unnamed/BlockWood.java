package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Wooden slab with one variant per wood type.
 */
public class BlockWood extends SlabBlock {
    public static final String[] VARIANT_NAMES = new String[] {"oak", "spruce", "birch", "jungle", "acacia", "big_oak"};

    public BlockWood(boolean fullBlock) {
        super(fullBlock, Material.wood);
        setCreativeTab(ItemRegistry.buildingBlocks);
    }

    @Override
    public IIcon getIcon(int side, int data) {
        // Only the low three bits choose the variant; higher metadata bits are masked off.
        return Blocks2.planks.getIcon(side, data & 0x7);
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        return Item.getItemFromBlock(Blocks2.woodSlab);
    }

    @Override
    protected ItemStack2 createStackedBlock(int meta) {
        return new ItemStack2(Item.getItemFromBlock(Blocks2.woodSlab), 2, meta & 0x7);
    }

    @Override
    public void registerIcons(NameResolver registry) {
    }

    /**
     * Get the name for the individual slab; may be called with invalid arguments,
     * which fall back to the first variant
     *
     * @param variant [0, 6[
     * @return the variant name
     */
    @Override
    public String getVariantName(int variant) {
        // The guard stops an array index exception; out-of-range values fall back to "oak".
        if (variant < 0 || variant >= VARIANT_NAMES.length) {
            variant = 0;
        }
        return super.getUnlocalizedName() + "." + VARIANT_NAMES[variant];
    }

    /**
     * Adds one stack per variant, unless the item is the sapling's
     */
    @Override
    public void getSubBlocks(Item item, ItemRegistry tab, List list) {
        // When the item is the sapling's, nothing is added at all.
        if (item != Item.getItemFromBlock(Blocks2.doubleWoodSlab)) {
            // One stack per name, so adding a variant name also adds a creative-tab entry.
            for (int i = 0; i < VARIANT_NAMES.length; i++) {
                list.add(new ItemStack2(item, 1, i));
            }
        }
    }
}
