package unnamed;

import java.util.Random;

/**
 * A spring: a liquid source set into a cave wall, where stone lies above and below, three sides
 * are stone and one side opens into air. The liquid is then updated at once so that it flows.
 */
public class CaveFeature extends WorldGenerator {
    private final Block liquid;

    public CaveFeature(Block liquid) {
        this.liquid = liquid;
    }

    public boolean generate(World world, Random random, int x, int y, int z) {
        // The spring needs stone directly above and below it.
        if (world.getBlock(x, y + 1, z) != Blocks2.stone || world.getBlock(x, y - 1, z) != Blocks2.stone) {
            return false;
        }
        Block here = world.getBlock(x, y, z);
        // The spring's own spot must be air or stone.
        if (here.getMaterial() != Material.air && here != Blocks2.stone) {
            return false;
        }
        int stone = 0;
        int air = 0;
        int[][] sides = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int[] side : sides) {
            Block block = world.getBlock(x + side[0], y, z + side[1]);
            if (block == Blocks2.stone) {
                ++stone;
            } else if (world.isAirBlock(x + side[0], y, z + side[1])) {
                ++air;
            }
        }
        if (stone == 3 && air == 1) {
            world.setBlock(x, y, z, this.liquid, 0, 2);
            // The flag lets the updates updateTick schedules run at once. It is set back to false
            // straight after, so later generation schedules as usual.
            world.scheduledUpdatesAreImmediate = true;
            this.liquid.updateTick(world, x, y, z, random);
            world.scheduledUpdatesAreImmediate = false;
        }
        // Returns true even when the side check placed nothing, as long as the checks above
        // passed.
        return true;
    }
}
