package unnamed;

import java.util.List;
import java.util.Random;

/**
 * The room a mineshaft starts from: 8 to 13 blocks square, 5 to 10 high, at y 50, with a dirt
 * floor and an open space above it up to the top of its box.
 */
public class RoomPiece extends ChildPiece {
    public RoomPiece() {
    }

    public RoomPiece(int type, Random random, int x, int z) {
        super(type);
        // The box ends at x+7 to x+12 and at y 54 to 59, so the room is 8 to 13 blocks wide and 5
        // to 10 blocks high; nextInt(6) = 0 gives 8 by 5.
        this.boundingBox = new BoundingBox(x, 50, z, x + 7 + random.nextInt(6), 54 + random.nextInt(6), z + 7 + random.nextInt(6));
    }

    /** The room is the whole of its structure: it adds no further pieces. */
    public void processChildren(ChildPiece start, List pieces, Random random) {
        this.generate(start, pieces, random);
    }

    /**
     * RoomPiece has no fields of its own, so nothing extra is written or read.
     */
    @Override
    protected void writeToNBT(NBTTagCompound tag) {
    }

    @Override
    protected void readFromNBT(NBTTagCompound tag) {
    }

    @Override
    public boolean addComponentParts(World world, Random random, BoundingBox box) {
        // When the room is blocked, nothing is placed and false is returned.
        if (this.isBlocked(world, box)) {
            return false;
        }

        // The room's coordinates are world coordinates (orientation -1), so its box is used as is.
        this.fillWithBlock(world, box, this.boundingBox.minX, this.boundingBox.minY, this.boundingBox.minZ, this.boundingBox.maxX, this.boundingBox.minY, this.boundingBox.maxZ,
                Blocks2.dirt, Blocks2.air, true);
        // Everything above the floor, up to the top of the box, becomes air.
        this.fillWithBlock(world, box, this.boundingBox.minX, this.boundingBox.minY + 1, this.boundingBox.minZ, this.boundingBox.maxX, this.boundingBox.maxY, this.boundingBox.maxZ,
                Blocks2.air, Blocks2.air, false);
        return true;
    }
}
