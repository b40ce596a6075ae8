/*
 * A plant block that checks one thing, the block below it, through canPlaceBlockOn; subclasses can
 * override that test to change their ground. Placement uses it on top of the base block's own
 * test, while neighbour changes and random ticks both run checkAndDropBlock, which drops the plant
 * as an item and clears its spot once the ground no longer qualifies.
 */
package unnamed;

import java.util.Random;

/**
 * A small plant (grass tuft, flower, sapling): no collision box, stands only on grass, dirt or
 * farmland, and drops itself when that ground goes away.
 */
public class PlantBlock extends Block {
    protected PlantBlock(Material material) {
        super(material);
        this.setTickRandomly(true);
        // With f = 0.2 the box spans 0.3 to 0.7 on x and z and rises 0.6 blocks, a smaller,
        // centred shape.
        float f = 0.2F;
        this.setBlockBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, f * 3.0F, 0.5F + f);
        this.setCreativeTab(ItemRegistry.decorations);
    }

    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        return super.canPlaceBlockAt(world, x, y, z) && this.canPlaceBlockOn(world.getBlock(x, y - 1, z));
    }

    /** The ground this plant grows on. */
    protected boolean canPlaceBlockOn(Block ground) {
        return ground == Blocks2.grass || ground == Blocks2.dirt || ground == Blocks2.farmland;
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
        super.onNeighborBlockChange(world, x, y, z, neighbor);
        this.checkAndDropBlock(world, x, y, z);
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        this.checkAndDropBlock(world, x, y, z);
    }

    protected void checkAndDropBlock(World world, int x, int y, int z) {
        if (!this.canBlockStay(world, x, y, z)) {
            // The drop comes first, so the metadata it reads is still the plant's own before the
            // block becomes air.
            this.dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            world.setBlock(x, y, z, Blocks2.air, 0, 2);
        }
    }

    /**
     * Only the ground is checked here, not the base placement test, so an existing plant stays as
     * long as the block below qualifies.
     */
    public boolean canBlockStay(World world, int x, int y, int z) {
        return this.canPlaceBlockOn(world.getBlock(x, y - 1, z));
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
        // A null box means entities pass through the plant.
        return null;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public int getRenderType() {
        return 1;
    }
}
