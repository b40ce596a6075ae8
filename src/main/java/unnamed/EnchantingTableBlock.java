/*
 * Defines a block 0.8625 * 0.8695652 = 0.75 tall that has a tile entity. On the client, random
 * display ticks look for bookshelves two blocks out and send particles between them and the table.
 * Activating it on the server opens the enchantment display, passing the custom name stored on the
 * tile entity. Placing a named stack copies that name into the tile entity. Side 0 uses the bottom
 * texture, side 1 the top, and every other side the base icon.
 */
package unnamed;

import java.util.Random;

public class EnchantingTableBlock extends NeighborNotifyingBlock {
    private IIcon topIcon;
    private IIcon bottomIcon;

    protected EnchantingTableBlock() {
        super(Material.rock);
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.8625F * 0.8695652F, 1.0F);
        this.setLightOpacity(0);
        this.setCreativeTab(ItemRegistry.decorations);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public void randomDisplayTick(World world, int x, int y, int z, Random random) {
        super.randomDisplayTick(world, x, y, z, random);

        // Visits only the border of the 5x5 square around the table, 16 positions in total.
        for (int shelfX = x - 2; shelfX <= x + 2; ++shelfX) {
            for (int shelfZ = z - 2; shelfZ <= z + 2; ++shelfZ) {
                // For the inner three columns, reaching z-1 jumps to z+2, so those columns check
                // only z-2 and z+2.
                if (shelfX > x - 2 && shelfX < x + 2 && shelfZ == z - 1) {
                    shelfZ = z + 2;
                }

                // Each border position has a 1 in 16 chance per tick to be checked.
                if (random.nextInt(16) == 0) {
                    for (int shelfY = y; shelfY <= y + 1; ++shelfY) {
                        if (world.getBlock(shelfX, shelfY, shelfZ) == Blocks2.bookshelf) {
                            // The midpoint uses integer division. A shelf at offset +2 tests
                            // offset +1; a shelf at offset +1 tests 0. If the midpoint is not air,
                            // break also skips the upper layer for this position.
                            if (!world.isAirBlock((shelfX - x) / 2 + x, shelfY, (shelfZ - z) / 2 + z)) {
                                break;
                            }

                            // The particle starts at the table's top centre (x+0.5, y+2, z+0.5).
                            // Its motion arguments are the shelf offset, jittered by a random
                            // value in [-0.5, 0.5) on x and z, and offset minus one minus a random
                            // value on y.
                            world.spawnParticle("enchantmenttable", (double) x + 1.0 * 0.5, (double) y + 2,
                                    (double) z
                                            + 0.800000011920929 * 0.6249999906867744,
                                    (double) ((float) (shelfX - x) + random.nextFloat()) - 31.0 *
                                            0.016129032258064516,
                                    (double) ((float) (shelfY - y) - random.nextFloat()
                                            - 1.0F),
                                    (double) ((float) (shelfZ - z) + random.nextFloat())
                                            - 0.14864865343791903 *
                                            3.3636362552642822);
                        }
                    }
                }
            }
        }

    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public IIcon getIcon(int side, int meta) {
        return side == 0 ? this.bottomIcon : (side == 1 ? this.topIcon : this.blockIcon);
    }

    @Override
    public TileEntity createTileEntity(World world, int meta) {
        return new EnchantingTableTileEntity();
    }

    @Override
    public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side,
                               float hitX, float hitY, float hitZ) {
        // The client reports the click as handled without opening anything; only the server opens
        // the display.
        if (world.isRemote) {
            return true;
        } else {
            EnchantingTableTileEntity tile = (EnchantingTableTileEntity) world.getTileEntity(x, y, z);
            player.displayEnchantment(x, y, z, tile.hasCustomName() ? tile.getDisplayName() : null);
            return true;
        }
    }

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z, EntityLivingBase placer, ItemStack2 stack) {
        super.onBlockPlacedBy(world, x, y, z, placer, stack);
        if (stack.hasDisplayName()) {
            ((EnchantingTableTileEntity) world.getTileEntity(x, y, z)).setCustomName(stack.getDisplayName());
        }

    }

    @Override
    public void registerIcons(NameResolver register) {
        // Builds the three icons from the texture name plus a suffix, which getIcon then selects
        // by side.
        this.blockIcon = register.resolve(this.getTextureName() + "_side");
        this.topIcon = register.resolve(this.getTextureName() + "_top");
        this.bottomIcon = register.resolve(this.getTextureName() + "_bottom");
    }
}
