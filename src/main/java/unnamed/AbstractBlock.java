/*
 * A block that is never opaque and whose icon is looked up by its registry name. It hides a face
 * when the neighbouring block is the same block, unless forceConnect is set.
 */
package unnamed;

public class AbstractBlock extends Block
{
    /** When false, faces between two of these blocks are not drawn */
    private boolean forceConnect;
    private String registryName;

    protected AbstractBlock(String registryName, Material material, boolean forceConnect)
    {
        super(material);
        this.forceConnect = forceConnect;
        this.registryName = registryName;
    }

    @Override
    public boolean isOpaqueCube()
    {
        return false;
    }

    @Override
    public boolean shouldSideBeRendered(BlockAccess world, int x, int y, int z, int side)
    {
        Block block = world.getBlock(x, y, z);

        if (this == Blocks2.glass || this == Blocks2.stainedGlass)
        {
            // For the two glass blocks, this compares metadata at (x, y, z) with metadata one step
            // back against side, which is the block being drawn. A face between differing metadata
            // is always drawn, and a face between matching blocks is always hidden, whatever
            // forceConnect says.
            if (world.getBlockMetadata(x, y, z) != world.getBlockMetadata(x - FacingOffsets.offsetX[side], y - FacingOffsets.offsetY[side], z - FacingOffsets.offsetZ[side]))
                return true;

            if (block == this)
                return false;
        }

        return !forceConnect && block == this ? false : super.shouldSideBeRendered(world, x, y, z, side);
    }

    @Override
    public void registerIcons(NameResolver resolver)
    {
        // The registry name given at construction is the icon's lookup key.
        blockIcon = resolver.resolve(registryName);
    }
}
