/*
 * Builds a straight village road piece. findBox picks the longest free box for the road. generate
 * places houses along both sides with createFrontChild and createBackChild, and may branch new
 * roads near the far end through PieceFactory.generatePath. addComponentParts paints the road onto
 * the ground. length is saved to and read from NBT, so a piece rebuilt through the empty
 * constructor keeps it.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * A village road: a 3 wide strip of gravel laid on the ground, 14 to 35 blocks long. Houses are
 * added along both sides, and roads may branch off near its end.
 */
public class ConnectorPiece extends StructurePieceBase {
    private int length;

    public ConnectorPiece() {
    }

    public ConnectorPiece(StructureStart start, int type, Random random, BoundingBox box, int facing) {
        super(start, type);
        this.orientation = facing;
        this.boundingBox = box;
        // The road runs along the box's longer side; for example, a 3 by 21 box gives length 21.
        this.length = Math.max(box.getXSize(), box.getZSize());
    }

    @Override
    protected void writeToNBT(NBTTagCompound tag) {
        super.writeToNBT(tag);
        tag.setInteger("Length", this.length);
    }

    @Override
    protected void readFromNBT(NBTTagCompound tag) {
        super.readFromNBT(tag);
        // Restores the length that generate uses to decide how far houses may be placed.
        this.length = tag.getInteger("Length");
    }

    /**
     * The longest road (a multiple of 7, from 35 down to 7) that fits at (x, y, z) without meeting
     * another piece, or null.
     */
    public static BoundingBox findBox(List pieces, Random random, int x, int y, int z, int facing) {
        // The start length is 7 times a random factor, and each failed try shortens the road by 7.
        // For example, a start of 28 tries 28, 21, 14 and then 7, and returns the first box that
        // meets no other piece.
        for (int length = 7 * MathHelper.getRandomIntegerInRange(random, 3, 5); length >= 7; length -= 7) {
            // The box is 3 wide, 3 high and length long, turned by facing.
            BoundingBox box = BoundingBox.createBox(x, y, z, 0, 0, 0, 3, 3, length, facing);

            if (ChildPiece.findIntersecting(pieces, box) == null) {
                return box;
            }
        }

        return null;
    }

    @Override
    public void generate(ChildPiece start, List pieces, Random random) {
        StructureStart village = (StructureStart) start;
        boolean frontHouses = false;
        boolean backHouses = false;

        // House slots start at a random offset of 0 to 4 and stop 8 short of the end. For example,
        // with length 21 the loop runs while along < 13. At along 3, a 7-wide house moves along to
        // 10, then the gap of 2 to 6 gives 12 to 16. Only 12 leaves room for one more try.
        for (int along = random.nextInt(5); along < this.length - 8; along += 2 + random.nextInt(5)) {
            ChildPiece house = this.createFrontChild(village, pieces, random, 0, along);

            // A null house means nothing fitted at this spot. The cursor then moves only by the
            // gap, and the side is not marked as having houses.
            if (house != null) {
                along += Math.max(house.getBoundingBox().getXSize(), house.getBoundingBox().getZSize());
                frontHouses = true;
            }
        }

        for (int along = random.nextInt(5); along < this.length - 8; along += 2 + random.nextInt(5)) {
            ChildPiece house = this.createBackChild(village, pieces, random, 0, along);

            if (house != null) {
                along += Math.max(house.getBoundingBox().getXSize(), house.getBoundingBox().getZSize());
                backHouses = true;
            }
        }

        // A side that got houses branches into a new road near the end, two times in three.
        if (frontHouses && random.nextInt(3) > 0) {
            // For each orientation, the branch starts just outside one side of the box near one
            // end, and heads in direction 1 or 2. An orientation outside 0 to 3 gives no branch.
            switch (this.orientation) {
                case 0:
                    PieceFactory.generatePath(village, pieces, random, this.boundingBox.minX - 1, this.boundingBox.minY, this.boundingBox.maxZ - 2, 1, this.getFacing());
                    break;
                case 1:
                    PieceFactory.generatePath(village, pieces, random, this.boundingBox.minX, this.boundingBox.minY, this.boundingBox.minZ - 1, 2, this.getFacing());
                    break;
                case 2:
                    PieceFactory.generatePath(village, pieces, random, this.boundingBox.minX - 1, this.boundingBox.minY, this.boundingBox.minZ, 1, this.getFacing());
                    break;
                case 3:
                    PieceFactory.generatePath(village, pieces, random, this.boundingBox.maxX - 2, this.boundingBox.minY, this.boundingBox.minZ - 1, 2, this.getFacing());
                    break;
                default:
                    break;
            }
        }

        // The back branch mirrors the front one on the opposite side, heading in direction 3 or 0.
        if (backHouses && random.nextInt(3) > 0) {
            switch (this.orientation) {
                case 0:
                    PieceFactory.generatePath(village, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.minY, this.boundingBox.maxZ - 2, 3, this.getFacing());
                    break;
                case 1:
                    PieceFactory.generatePath(village, pieces, random, this.boundingBox.minX, this.boundingBox.minY, this.boundingBox.maxZ + 1, 0, this.getFacing());
                    break;
                case 2:
                    PieceFactory.generatePath(village, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.minY, this.boundingBox.minZ, 3, this.getFacing());
                    break;
                case 3:
                    PieceFactory.generatePath(village, pieces, random, this.boundingBox.maxX - 2, this.boundingBox.minY, this.boundingBox.maxZ + 1, 0, this.getFacing());
                    break;
                default:
                    break;
            }
        }
    }

    /** Replaces the top block of each column of the road with gravel (sandstone in a desert). */
    @Override
    public boolean addComponentParts(World world, Random random, BoundingBox box) {
        Block road = this.resolveBlock(Blocks2.gravel, 0);

        for (int x = this.boundingBox.minX; x <= this.boundingBox.maxX; ++x) {
            for (int z = this.boundingBox.minZ; z <= this.boundingBox.maxZ; ++z) {
                // Only columns whose (x, 64, z) lies inside the box being generated are written,
                // so each call paints just its own part of the road.
                if (box.isInside(x, 64, z)) {
                    // The block just below the topmost solid-or-liquid position is replaced. This
                    // keeps the road level with the ground instead of one block above it.
                    int y = world.getTopSolidOrLiquidBlock(x, z) - 1;
                    world.setBlock(x, y, z, road, 0, 2);
                }
            }
        }

        // Always reports success, even when no column fell inside the box.
        return true;
    }
}
