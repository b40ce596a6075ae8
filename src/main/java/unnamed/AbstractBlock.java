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
    public boolean isFullBlock()
    {
        return false;
    }

    @Override
    public boolean canConnectTo(BlockAccess world, int x, int y, int z, int side)
    {
        Block block = world.getBlock(x, y, z);

        if (this == BlockKind.glass || this == BlockKind.stainedGlass)
        {
            // x, y, z is the neighbour, so stepping back along side gives this block; differing
            // metadata always shows the face.
            if (world.getMetadata(x, y, z) != world.getMetadata(x - FacingOffsets.offsetsX[side], y - FacingOffsets.offsetsY[side], z - FacingOffsets.offsetsZ[side]))
                return true;

            if (block == this)
                return false;
        }

        // Other blocks hide faces against themselves unless forceConnect is set, then defer to
        // Block.
        return !forceConnect && block == this ? false : super.canConnectTo(world, x, y, z, side);
    }

    @Override
    public void loadIcon(NameResolver resolver)
    {
        prevRotationPitch = resolver.resolve(registryName);
    }
}
