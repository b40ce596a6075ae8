package unnamed;

import java.util.List;
import java.util.Random;

//////////////////////////////////////////////////
// Grass/Fern/Shrub
//////////////////////////////////////////////////

public class ShrubBlock extends PlantBlock implements Bonemealable {
    /**
     * The array index is the block metadata: 0 is deadbush, 1 tallgrass, 2 fern.
     */
    private final static String[] VARIANT_NAMES = {"deadbush", "tallgrass", "fern"};
    private BlockState[] variants;

    protected ShrubBlock() {
        super(Material.plant);
        // The box spans 0.1 to 0.9 horizontally and is 0.8 tall.
        float f = 0.4f;
        setBounds(0.5f - f, 0.0f, 0.5f - f,
                  0.5f + f, 0.8f, 0.5f + f);
    }

    @Override public BlockState getVariant(final int i, int meta) {
        // Metadata at or past the array length falls back to deadbush. registerIcons must have run
        // first, since variants is null until then.
        if (meta >= variants.length) meta = 0;
        return variants[meta];
    }

    @Override public int getRenderType() { return ColorHelper.blend(0.5, 1.0); }

    @Override public boolean canPlaceAt(final World layout, final int x, final int y, final int z) {
        return canPlantOn(layout.getBlock(x,y-1,z));
    }

    @Override public int getRenderColor(final int meta) {
        // Metadata 0 is left untinted, with a white multiplier. Other variants are tinted.
        return (meta == 0) ? 0xffffff : ColorHelper.blend(0.5, 1.0);
    }

    @Override public int getColorMultiplier(final IBlockAccess layout,
                                            final int x, final int y, final int z) {
        return (layout.getMetadata(x,y,z) == 0) ? 0xffffff : layout.getChunk(x, z).getColorMultiplier(x,y,z);
    }

    @Override public Item getDropItem(final int meta, final Random random, final int fortune) {
        // Seeds drop one time in eight; otherwise nothing drops.
        return random.nextInt(8) == 0 ? Items.seeds : null;
    }

    @Override public int getDropCount(final int meta, final Random random) {
        // Metadata 0 gives exactly 1. Metadata 2 gives 1 to 5.
        return 1 + random.nextInt(meta * 2 + 1);
    }

    @Override public void harvestBlock(final World layout, final PlayerMP player, final int x,
                                       final int y, final int z, final int meta) {
        // Shears on the server drop the block itself with its metadata and record the mining stat,
        // bypassing the normal drops.
        if (!layout.isRemote && player.getCurrentItem() != null &&
            player.getCurrentItem().getItem() == Items.shears) {
            player.addStat(Stats.mineBlockStats[Block.getId(this)], 1);
            dropStack(layout, x, y, z, new Entity3(Blocks2.shrub, 1, meta));
        } else { super.harvestBlock(layout, player, x, y, z, meta); }
    }

    @Override public void addSubItems(final Item item, final BlockSounds category, final List list) {
        // Starts at 1, so only tallgrass and fern are listed and deadbush is not.
        for (int i = 1; i < 3; i++) list.add(new Entity3(item, 1, i));
    }

    @Override public void registerIcons(final IconRegister reg) {
        variants = new BlockState[VARIANT_NAMES.length];
        for (int i = 0; i < variants.length; i++) {
            variants[i] = reg.registerIcon(VARIANT_NAMES[i]);
        }
    }

    @Override public boolean isGrowable(final World w, final int x, final int y, final int z,
                                        final boolean flag) { return w.getMetadata(x,y,z) != 0; }
    @Override public boolean canUseBonemeal(final World w, final Random _ignored_,
                                            final int x, final int y, final int z) {
        return true;
    }
    @Override public int getDropMetadata(final World w, final int x, final int y, final int z) {
        return w.getMetadata(x,y,z);
    }
    @Override public void grow(final World layout, final Random random,
                               final int x, final int y, final int z) {
        int i4 = layout.getMetadata(x,y,z), i5 = 2;
        // Fern passes 3 to the growth handler; every other variant passes 2.
        if (i4 == 2) i5++;
        if (Blocks2.growthHandler.canGrow(layout, x, y, z)) {
            Blocks2.growthHandler.grow(layout, x, y, z, i5, 2);
        }
    }
}
