/*
 * Snow-material block that ticks randomly and drops four snowballs. A random tick melts it once
 * the stored block light exceeds 11.
 */
package unnamed;

import java.util.Random;

public class TickingBlock extends Block {
    protected TickingBlock() {
        super(Material.craftedSnow);
        setTickRandomly(true);
        setCreativeTab(ItemRegistry.buildingBlocks);
    }

    @Override
    public Item getItemDropped(int meta, Random rand, int fortune) {
        return Items.snowball;
    }

    @Override
    public int quantityDropped(Random rand) {
        return 4;
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        // Only block light is checked, not sky light. A value of 12 melts the block, while 11
        // keeps it.
        if (world.getSavedLightValue(LightType.Block, x, y, z) > 11) {
            // Metadata and drops are taken before the block is cleared, since clearing it would
            // lose them.
            this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
        }
    }
}
