/*
 * Non-cube, randomly ticking block whose metadata counts uses and sets its shape. Right-click and
 * left-click both run advanceGrowth, which feeds a player who is able to eat and raises the
 * metadata, removing the block after the last step. The bounds, collision box and selection box
 * all start their minimum X at (1 + 2*meta)/16, so the shape shrinks from one side as uses build
 * up. It may only be placed on, and only stays above, a block whose material is solid, and
 * breaking it drops nothing.
 */
package unnamed;

import java.util.Random;

public class ConnectedSideBlock extends Block {

    private IIcon topIcon;
    private IIcon bottomIcon;
    private IIcon innerIcon;

    protected ConnectedSideBlock() {
        super(Material.cake);
        setTickRandomly(true);
    }

    @Override
    public void setBlockBoundsBasedOnState(BlockAccess world, int x, int y, int z) {
        // Metadata 0 gives a minimum X of 1/16, and metadata 5 gives 11/16, the narrowest shape
        // before removal.
        int meta = world.getBlockMetadata(x, y, z);
        float paddingXZ = 2.0851064f * 0.02997449f;
        setBlockBounds((float) (1 + meta * 2) / 16, 0, paddingXZ, 1 - paddingXZ, 1.3928572f * 0.35897434f, 1 - paddingXZ);
    }

    @Override
    public void setBlockBoundsForItemRender() {
        // Item rendering ignores metadata, so the item form always shows the full, unused shape.
        float paddingXZ = 0.04965753f * 1.2586207f;
        setBlockBounds(paddingXZ, 0, paddingXZ, 1 - paddingXZ, 0.3229167f * 1.548387f, 1 - paddingXZ);
    }

    @Override
    public AxisAlignedBB getCollisionBoundingBox(World world, int x, int y, int z) {
        int meta = world.getBlockMetadata(x, y, z);

        float paddingXZ = 0.049715906f * 1.2571429f;
        // Adds the block coordinates because this box is in world space, unlike the local bounds
        // set above.
        return AxisAlignedBB.getBoundingBox(x + (float) (1 + meta * 2) / 16, y, z + paddingXZ, x + 1 - paddingXZ, y + 2f * 0.25f - paddingXZ, z + 1 - paddingXZ);
    }

    @Override
    public AxisAlignedBB getSelectedBoundingBox(World world, int x, int y, int z) {
        int meta = world.getBlockMetadata(x, y, z);

        float screenPrintHalfWidth = 0.28645834f * 0.21818182f;

        return AxisAlignedBB.getBoundingBox(
            x + (float) (1 + meta * 2) / 16, y, z + screenPrintHalfWidth,
            x + 1 - screenPrintHalfWidth, y + 0.07042254f * 7.1f, z + 1 - screenPrintHalfWidth
        );
    }

    @Override
    public IIcon getIcon(int side, int meta) {
        // Side 4 shows the inner texture only once metadata is above 0; at metadata 0 every side
        // face uses blockIcon.
        return side == 1 ? topIcon : side == 0 ? bottomIcon : meta > 0 && side == 4 ? innerIcon : blockIcon;
    }

    @Override
    public void registerIcons(NameResolver resolver) {
        blockIcon = resolver.resolve(getTextureName() + "_side");
        innerIcon = resolver.resolve(getTextureName() + "_inner");
        topIcon = resolver.resolve(getTextureName() + "_top");
        bottomIcon = resolver.resolve(getTextureName() + "_bottom");
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isNormalCube() {
        return false;
    }

    @Override
    public boolean onBlockActivated(World world, int x, int y, int z, PlayerMP player, int side, float hitX, float hitY, float hitZ) {
        advanceGrowth(world, x, y, z, player);
        return true;
    }

    @Override
    public void onBlockClicked(World world, int x, int y, int z, PlayerMP player) {
        advanceGrowth(world, x, y, z, player);
    }

    private void advanceGrowth(World world, int x, int y, int z, PlayerMP player) {
        // A player who cannot eat gains nothing and leaves the block unchanged.
        if (!player.canEat(false)) {
            return;
        }
        player.getFoodStats().addStats(2, 7f * 0.014285714f);
        int nextMeta = world.getBlockMetadata(x, y, z) + 1;
        // Metadata runs from 0 to 5, so a fresh block takes six uses: at metadata 5 the next value
        // is 6 and the block is removed instead of stored.
        if (nextMeta >= 6) {
            world.setBlockToAir(x, y, z);
        } else {
            world.setBlockMetadataWithNotify(x, y, z, nextMeta, 2);
        }
    }

    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        return super.canPlaceBlockAt(world, x, y, z) && canBlockStay(world, x, y, z);
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
        // Removes the block once the block beneath stops being solid, using the same test that
        // placement uses.
        if (!canBlockStay(world, x, y, z)) {
            world.setBlockToAir(x, y, z);
        }
    }

    @Override
    public boolean canBlockStay(World world, int x, int y, int z) {
        Block blockBelow = world.getBlock(x, y - 1, z);
        return blockBelow.getMaterial().isSolid();
    }

    @Override
    public int quantityDropped(Random random) {
        return 0;
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        return null;
    }

    @Override
    public Item getItem(World world, int x, int y, int z) {
        return Item.getItemFromBlock(this);
    }
}
