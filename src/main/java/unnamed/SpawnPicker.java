package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * Places the bonus chest: on the first solid ground found going down from a spot, a chest
 * filled with a number of stacks drawn from the weighted list, with torches around it.
 */
public class SpawnPicker {
    private final SpawnListEntry[] contents;
    private final int stackCount;

    public SpawnPicker(SpawnListEntry[] contents, int stackCount) {
        this.contents = contents;
        this.stackCount = stackCount;
    }

    /** Places the chest near x, y, z; false when the spot is unsuitable. */
    public boolean pick(World world, Random random, int x, int y, int z) {
        Block block;
        // Walks down through air and leaves. It never goes below y 1, even when only air is found.
        while (((block = world.getBlock(x, y, z)).getMaterial() == Material.air || block.getMaterial() == Material.leaves) && y > 1) {
            --y;
        }
        // The loop stops at y 1, so false comes back only when called with y below 1.
        if (y < 1) {
            return false;
        }
        // One up from the ground found, where the chest should stand.
        ++y;
        // Four random tries near the spot. Each needs air above a solid top surface.
        for (int attempt = 0; attempt < 4; ++attempt) {
            // Offsets run -3 to 3 across and -2 to 2 up. Being the difference of two draws, they
            // fall more often near the spot.
            int cx = x + random.nextInt(4) - random.nextInt(4);
            int cy = y + random.nextInt(3) - random.nextInt(3);
            int cz = z + random.nextInt(4) - random.nextInt(4);
            if (world.isAirBlock(cx, cy, cz) && World.doesBlockHaveSolidTopSurface(world, cx, cy - 1, cz)) {
                world.setBlock(cx, cy, cz, Blocks2.chest, 0, 2);
                TileEntity tileEntity = world.getTileEntity(cx, cy, cz);
                if (tileEntity instanceof ChestTileEntity) {
                    ChestTileEntity chest = (ChestTileEntity) tileEntity;
                    // Draws are made with replacement into random slots. A slot drawn twice keeps
                    // only the last stack, so the chest can hold fewer than stackCount stacks.
                    for (int i = 0; i < stackCount; ++i) {
                        SpawnListEntry entry = (SpawnListEntry) WeightedRandom.getRandomItem(random, Arrays.asList(contents));
                        chest.setInventorySlotContents(random.nextInt(chest.getSizeInventory()), entry.createStack(random));
                    }
                }
                // Torches go only where air stands over a solid top. The chest counts as placed
                // even when no torch fits.
                placeTorch(world, cx - 1, cy, cz);
                placeTorch(world, cx + 1, cy, cz);
                placeTorch(world, cx, cy, cz - 1);
                placeTorch(world, cx, cy, cz + 1);
                return true;
            }
        }
        return false;
    }

    private static void placeTorch(World world, int x, int y, int z) {
        if (world.isAirBlock(x, y, z) && World.doesBlockHaveSolidTopSurface(world, x, y - 1, z)) {
            world.setBlock(x, y, z, Blocks2.torch, 0, 2);
        }
    }
}
