/*
 * Measures a nether portal frame around a point and can fill it. The constructor first sinks to
 * the frame floor, then walks to the left wall to find the bottom corner, then counts the width to
 * the right wall. Only then does it measure the height row by row while counting existing portal
 * blocks. A failed width or height leaves that field 0, so isValid must be checked before
 * createPortal uses width, height and the bottom corner.
 */
package unnamed;

/**
 * The frame of a nether portal through a position: along axis 1 (x) or 2 (z), the inside of an
 * obsidian frame 2..21 wide and 3..21 high, and how many portal blocks already fill it.
 */
public class PortalSize {
    /**
     * Indexed by axis, each row gives the left and right side indices into FacingOffsets; row 0 is
     * empty, so axis must be 1 or 2.
     */
    private static final int[][] SIDES = {{}, {4, 5}, {3, 2}};
    private final World world;
    private final int axis;
    private final int left;
    private final int right;
    public int blockCount;
    public int width;
    public int height;
    private int bottomX;
    private int bottomY;
    private int bottomZ;
    private boolean found;

    public PortalSize(World world, int x, int y, int z, int axis) {
        this.world = world;
        this.axis = axis;
        this.left = SIDES[axis][0];
        this.right = SIDES[axis][1];
        int startY = y;
        // Sinks at most 20 blocks, staying above y 0, to the lowest empty block: from y 70, with
        // 69 empty and 68 solid, it stops at 69.
        while (y > startY - 21 && y > 0 && this.isEmpty(world.getBlock(x, y - 1, z))) {
            --y;
        }
        // The wall distance minus one is the offset of the last inside block; no wall gives -1 and
        // leaves found false.
        int edge = this.distanceUntilEdge(x, y, z, this.left) - 1;
        if (edge >= 0) {
            this.bottomX = x + edge * FacingOffsets.offsetX[this.left];
            this.bottomY = y;
            this.bottomZ = z + edge * FacingOffsets.offsetZ[this.left];
            this.found = true;
            this.width = this.distanceUntilEdge(this.bottomX, this.bottomY, this.bottomZ, this.right);
            if (this.width < 2 || this.width > 21) {
                this.width = 0;
            }
        }
        if (this.found && this.width > 0) {
            this.height = this.measureHeight();
        }
    }

    private int distanceUntilEdge(int x, int y, int z, int side) {
        int dx = FacingOffsets.offsetX[side];
        int dz = FacingOffsets.offsetZ[side];
        int i;
        // A step counts as inside only while its block is empty and the block under it is
        // obsidian, up to 22 steps.
        for (i = 0; i < 22; ++i) {
            Block block = this.world.getBlock(x + dx * i, y, z + dz * i);
            if (!this.isEmpty(block) || this.world.getBlock(x + dx * i, y - 1, z + dz * i) != Blocks2.obsidian) {
                break;
            }
        }
        // The stop must itself be obsidian, else 0: empty blocks at steps 0 and 1 over an obsidian
        // floor, with obsidian at step 2, return 2.
        return this.world.getBlock(x + dx * i, y, z + dz * i) == Blocks2.obsidian ? i : 0;
    }

    private int measureHeight() {
        int dx = FacingOffsets.offsetX[this.right];
        int dz = FacingOffsets.offsetZ[this.right];
        int lx = FacingOffsets.offsetX[this.left];
        int lz = FacingOffsets.offsetZ[this.left];
        int h;
        rows:
        for (h = 0; h < 21; ++h) {
            int y = this.bottomY + h;
            for (int i = 0; i < this.width; ++i) {
                int x = this.bottomX + dx * i;
                int z = this.bottomZ + dz * i;
                Block block = this.world.getBlock(x, y, z);
                if (!this.isEmpty(block)) {
                    break rows;
                }
                if (block == Blocks2.portal) {
                    ++this.blockCount;
                }
                if (i == 0 && this.world.getBlock(x + lx, y, z + lz) != Blocks2.obsidian) {
                    break rows;
                }
                if (i == this.width - 1 && this.world.getBlock(x + dx, y, z + dz) != Blocks2.obsidian) {
                    break rows;
                }
            }
        }
        // Row h, the first that failed, must be all obsidian to close the top; otherwise the
        // height becomes 0.
        for (int i = 0; i < this.width; ++i) {
            if (this.world.getBlock(this.bottomX + dx * i, this.bottomY + h, this.bottomZ + dz * i) != Blocks2.obsidian) {
                h = 0;
                break;
            }
        }
        // A height outside 3..21 also clears width and blockCount, so isValid fails.
        if (h < 3 || h > 21) {
            this.width = 0;
            this.blockCount = 0;
            return 0;
        }
        return h;
    }

    private boolean isEmpty(Block block) {
        // Fire and portal blocks count as empty, so a lit or already filled frame still measures.
        return block.getMaterial() == Material.air || block == Blocks2.fire || block == Blocks2.portal;
    }

    public boolean isValid() {
        return this.found && this.width >= 2 && this.width <= 21 && this.height >= 3 && this.height <= 21;
    }

    /** Fills the inside of the frame with portal blocks lying along this axis. */
    public void createPortal() {
        int dx = FacingOffsets.offsetX[this.right];
        int dz = FacingOffsets.offsetZ[this.right];
        for (int i = 0; i < this.width; ++i) {
            for (int h = 0; h < this.height; ++h) {
                this.world.setBlock(this.bottomX + dx * i, this.bottomY + h, this.bottomZ + dz * i, Blocks2.portal, this.axis, 2);
            }
        }
    }
}
