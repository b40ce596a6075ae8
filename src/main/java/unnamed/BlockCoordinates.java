package unnamed;

/**
 * A block position as a player reports where it stands (see PlayerMP.getBlockPosition).
 */
public class BlockCoordinates extends BlockPos {
    public BlockCoordinates(int x, int y, int z) {
        super(x, y, z);
    }
}
