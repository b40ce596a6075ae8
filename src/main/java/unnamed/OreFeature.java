package unnamed;

import java.util.Random;

/**
 * A nether lava source in netherrack: under netherrack, with four netherrack sides around it and
 * one side open to air, or (enclosed) fully walled in, where it waits for a cave to open it.
 */
public class OreFeature extends WorldGenerator {
    private final Block liquid;
    private final boolean enclosed;

    public OreFeature(Block liquid, boolean enclosed) {
        this.liquid = liquid;
        this.enclosed = enclosed;
    }

    public boolean generate(World world, Random random, int x, int y, int z) {
        // The liquid needs netherrack directly above it.
        if (world.getBlock(x, y + 1, z) != Blocks2.netherrack) {
            return false;
        }
        // Only air or netherrack may be replaced; anything else places nothing.
        if (world.getBlock(x, y, z).getMaterial() != Material.air && world.getBlock(x, y, z) != Blocks2.netherrack) {
            return false;
        }
        int rock = 0;
        int air = 0;
        // Four horizontal sides and the block below; the block above was checked already, so five
        // are counted.
        int[][] sides = {{-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}, {0, -1, 0}};
        for (int[] side : sides) {
            Block block = world.getBlock(x + side[0], y + side[1], z + side[2]);
            if (block == Blocks2.netherrack) {
                ++rock;
            } else if (block.getMaterial() == Material.air) {
                ++air;
            }
        }
        // Open: four netherrack and one air; enclosed: all five netherrack. Any other mix places
        // nothing, though true is still returned.
        if (!this.enclosed && rock == 4 && air == 1 || this.enclosed && rock == 5) {
            world.setBlock(x, y, z, this.liquid, 0, 2);
            // Set only around this one updateTick call and reset straight after, so other updates
            // are unaffected.
            world.scheduledUpdatesAreImmediate = true;
            this.liquid.updateTick(world, x, y, z, random);
            world.scheduledUpdatesAreImmediate = false;
        }
        return true;
    }
}
