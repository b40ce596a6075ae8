package unnamed;

/** A dispensing block at a position: its world, its cell, the centre of that cell and its data. */
public class BlockSource {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public BlockSource(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return this.world;
    }

    /** The centre of the cell. */
    public double getX() {
        // The centre of the cell: block x = 10 gives 10.5.
        return this.x + 0.5D;
    }

    public double getY() {
        return this.y + 0.5D;
    }

    public double getZ() {
        return this.z + 0.5D;
    }

    public int getBlockX() {
        return this.x;
    }

    public int getBlockY() {
        return this.y;
    }

    public int getBlockZ() {
        return this.z;
    }

    public int getBlockMetadata() {
        // Metadata and tile entity are read from the world on each call, never kept here.
        return this.world.getBlockMetadata(this.x, this.y, this.z);
    }

    public TileEntity getBlockTileEntity() {
        return this.world.getTileEntity(this.x, this.y, this.z);
    }
}
