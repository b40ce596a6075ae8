package unnamed;

import java.util.Random;

/**
 * A structure that stands alone in a chunk, set on the ground where it is first built. This base
 * kind is a small stepped sandstone pyramid with a chamber inside, 21 by 15 by 21; SwampHut and
 * OceanPiece build other things in their own sizes.
 */
public class Piece extends ChildPiece {
    protected int width;
    protected int height;
    protected int depth;
    /** The ground height the piece was moved to; -1 until then. */
    protected int groundLevel = -1;

    public Piece() {
    }

    public Piece(Random random, int x, int z) {
        // y 64 is only the starting height; moveToGround replaces it.
        this(random, x, 64, z, 21, 15, 21);
    }

    protected Piece(Random random, int x, int y, int z, int width, int height, int depth) {
        super(0);
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.orientation = random.nextInt(4);

        // Orientations 1 and 3 turn the piece, so width runs along z and depth along x.
        if (this.orientation == 0 || this.orientation == 2) {
            this.boundingBox = new BoundingBox(x, y, z, x + width - 1, y + height - 1, z + depth - 1);
        } else {
            this.boundingBox = new BoundingBox(x, y, z, x + depth - 1, y + height - 1, z + width - 1);
        }
    }

    @Override
    protected void writeToNBT(NBTTagCompound tag) {
        tag.setInteger("Width", this.width);
        tag.setInteger("Height", this.height);
        tag.setInteger("Depth", this.depth);
        // Storing the ground height keeps a reloaded piece from being moved again.
        tag.setInteger("HPos", this.groundLevel);
    }

    @Override
    protected void readFromNBT(NBTTagCompound tag) {
        this.width = tag.getInteger("Width");
        this.height = tag.getInteger("Height");
        this.depth = tag.getInteger("Depth");
        this.groundLevel = tag.getInteger("HPos");
    }

    /** The ground height of column (x, z) that moveToGround averages: the top block, not below sea level. */
    protected int groundAt(World world, int x, int z) {
        // Columns in water or below sea level count as sea level.
        return Math.max(world.getTopSolidOrLiquidBlock(x, z), world.chunkProvider.getSeaLevel());
    }

    /**
     * Moves the piece so that its floor is yOffset above the average ground of its columns inside
     * box; false when none of them is inside. Done once: later calls keep the first height.
     */
    protected boolean moveToGround(World world, BoundingBox box, int yOffset) {
        if (this.groundLevel >= 0) {
            return true;
        }

        int total = 0;
        int count = 0;

        for (int z = this.boundingBox.minZ; z <= this.boundingBox.maxZ; ++z) {
            for (int x = this.boundingBox.minX; x <= this.boundingBox.maxX; ++x) {
                // Only columns inside box are sampled.
                if (box.isInside(x, 64, z)) {
                    total += this.groundAt(world, x, z);
                    ++count;
                }
            }
        }

        // Leaves groundLevel at -1, so a later call with another box tries again.
        if (count == 0) {
            return false;
        }

        // Integer average, truncated: 64, 65 and 65 give 194 / 3 = 64.
        this.groundLevel = total / count;
        // Shifts the whole box so minY becomes groundLevel + yOffset; -1 sinks the base one block
        // into the ground.
        this.boundingBox.offset(0, this.groundLevel - this.boundingBox.minY + yOffset, 0);
        return true;
    }

    @Override
    public boolean addComponentParts(World world, Random random, BoundingBox box) {
        if (!this.moveToGround(world, box, -1)) {
            return false;
        }

        // Each layer is one block smaller on every side than the one below.
        for (int layer = 0; layer < 10; ++layer) {
            // With width 21, layer 9 spans x 9 to 11, a 3 by 3 top.
            this.fillWithBlock(world, box, layer, layer, layer, this.width - 1 - layer, layer, this.depth - 1 - layer, Blocks2.sandstone, Blocks2.sandstone, false);
        }

        // The chamber in the middle, entered from the front.
        int middleX = this.width / 2;
        int middleZ = this.depth / 2;
        // With middle 10 the chamber spans x and z 8 to 12, y 1 to 4.
        this.fillWithBlock(world, box, middleX - 2, 1, middleZ - 2, middleX + 2, 4, middleZ + 2, Blocks2.air, Blocks2.air, false);
        // Corridor 3 wide and 3 high from the front edge to the chamber's near wall.
        this.fillWithBlock(world, box, middleX - 1, 1, 0, middleX + 1, 3, middleZ - 2, Blocks2.air, Blocks2.air, false);

        for (int z = 0; z < this.depth; ++z) {
            for (int x = 0; x < this.width; ++x) {
                // Sandstone from y -1 under every footprint column, filling below the base.
                this.fillDownwards(world, Blocks2.sandstone, 0, x, -1, z, box);
            }
        }

        return true;
    }
}
