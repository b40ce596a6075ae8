/*
 * Sugar cane's rule for placement and survival: a column stands on itself, and its lowest block
 * needs grass, dirt or sand beneath it with water beside that ground block.
 */
package unnamed;

/**
 * Sugar cane: stands on sugar cane, or on grass, dirt or sand with water beside that ground.
 */
public class ReedBlock extends PlantBlock {
    public ReedBlock() {
        super(Material.plant);
        this.setBlockBounds(0.125F, 0.0F, 0.125F, 0.875F, 1.0F, 0.875F);
    }

    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        // Placement also needs the target spot itself to be replaceable, not only valid ground.
        return world.getBlock(x, y, z).getMaterial().isReplaceable() && this.canBlockStay(world, x, y, z);
    }

    @Override
    public boolean canBlockStay(World world, int x, int y, int z) {
        Block ground = world.getBlock(x, y - 1, z);
        if (ground == this) {
            return true;
        }
        // Only the four sides of the ground block count; water at a diagonal does not.
        return (ground == Blocks2.grass || ground == Blocks2.dirt || ground == Blocks2.sand)
                && (isWater(world, x - 1, y - 1, z) || isWater(world, x + 1, y - 1, z) || isWater(world, x, y - 1, z - 1) || isWater(world, x, y - 1, z + 1));
    }

    private static boolean isWater(World world, int x, int y, int z) {
        return world.getBlock(x, y, z).getMaterial() == Material.water;
    }
}
