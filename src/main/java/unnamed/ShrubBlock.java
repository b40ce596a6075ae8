/*
 * A small plant block with three metadata variants whose icons are loaded by index from
 * VARIANT_NAMES: 0 deadbush, 1 tallgrass, 2 fern. Variant 0 is drawn untinted, while the others
 * take a grass colour from the biome where they stand. Breaking it drops seeds one time in eight
 * unless shears are used, which drop the block itself. Bone meal turns variants 1 and 2 into a
 * double plant.
 */
package unnamed;

import java.util.List;
import java.util.Random;

//////////////////////////////////////////////////
// Grass/Fern/Shrub
//////////////////////////////////////////////////

public class ShrubBlock extends PlantBlock implements Bonemealable {
    private final static String[] VARIANT_NAMES = {"deadbush", "tallgrass", "fern"};
    private IIcon[] variants;

    protected ShrubBlock() {
        super(Material.plant);
        // With f = 0.4 the box runs from 0.1 to 0.9 across and is 0.8 tall.
        float f = 0.4f;
        setBlockBounds(0.5f - f, 0.0f, 0.5f - f,
                  0.5f + f, 0.8f, 0.5f + f);
    }

    @Override public IIcon getIcon(final int i, int meta) {
        // Metadata beyond the loaded icons falls back to icon 0. variants is filled only in
        // registerIcons, which has to run first.
        if (meta >= variants.length) meta = 0;
        return variants[meta];
    }

    /**
     * The item colour uses a fixed temperature of 0.5 and rainfall of 1.0 instead of a biome.
     */
    @Override public int getBlockColor() { return GrassColorizer.getColor(0.5, 1.0); }

    @Override public boolean canBlockStay(final World layout, final int x, final int y, final int z) {
        return canPlaceBlockOn(layout.getBlock(x,y-1,z));
    }

    @Override public int getRenderColor(final int meta) {
        return (meta == 0) ? 0xffffff : GrassColorizer.getColor(0.5, 1.0);
    }

    @Override public int colorMultiplier(final BlockAccess layout,
                                            final int x, final int y, final int z) {
        return (layout.getBlockMetadata(x,y,z) == 0) ? 0xffffff : GrassColorizer.getColor(layout.getBiome(x, z).temperature, layout.getBiome(x, z).rainfall);
    }

    @Override public Item getItemDropped(final int meta, final Random random, final int fortune) {
        // nextInt(8) is 0 one time in eight, and the other rolls drop nothing.
        return random.nextInt(8) == 0 ? Items.wheatSeeds : null;
    }

    @Override public int quantityDroppedWithBonus(final int meta, final Random random) {
        // Meta 0 always gives 1, while meta 2 gives 1 + nextInt(5), that is 1 to 5.
        return 1 + random.nextInt(meta * 2 + 1);
    }

    @Override public void harvestBlock(final World layout, final PlayerMP player, final int x,
                                       final int y, final int z, final int meta) {
        if (!layout.isRemote && player.getHeldItem() != null &&
            player.getHeldItem().getItem() == Items.shears) {
            // With shears on the server, the mining stat is counted and the block is dropped with
            // its own metadata. Otherwise the superclass handles the harvest.
            player.addStat(StatList.mineBlockStats[Block.getIdFromBlock(this)], 1);
            dropBlockAsItem(layout, x, y, z, new ItemStack2(Blocks2.tallgrass, 1, meta));
        } else { super.harvestBlock(layout, player, x, y, z, meta); }
    }

    @Override public void getSubBlocks(final Item item, final ItemRegistry category, final List list) {
        // Only variants 1 and 2 are listed, so variant 0 gets no creative stack here.
        for (int i = 1; i < 3; i++) list.add(new ItemStack2(item, 1, i));
    }

    @Override public void registerIcons(final NameResolver reg) {
        variants = new IIcon[VARIANT_NAMES.length];
        for (int i = 0; i < variants.length; i++) {
            variants[i] = reg.resolve(VARIANT_NAMES[i]);
        }
    }

    @Override public boolean canGrow(final World w, final int x, final int y, final int z,
                                        final boolean flag) { return w.getBlockMetadata(x,y,z) != 0; }
    @Override public boolean isBonemealSuccess(final World w, final Random _ignored_,
                                            final int x, final int y, final int z) {
        return true;
    }
    @Override public int getDamageValue(final World w, final int x, final int y, final int z) {
        return w.getBlockMetadata(x,y,z);
    }
    @Override public void performBonemeal(final World layout, final Random random,
                               final int x, final int y, final int z) {
        int i4 = layout.getBlockMetadata(x,y,z), i5 = 2;
        // Variant 1 becomes double-plant metadata 2, and variant 2 becomes 3.
        if (i4 == 2) i5++;
        // The block is replaced only when a double plant can be placed here. Otherwise the bone
        // meal changes nothing.
        if (Blocks2.doublePlant.canPlaceBlockAt(layout, x, y, z)) {
            layout.setBlock(x, y, z, Blocks2.doublePlant, i5, 2);
        }
    }
}
