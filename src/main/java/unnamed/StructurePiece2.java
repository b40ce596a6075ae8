package unnamed;

import java.util.List;
import java.util.Random;

/**
 * A piece of a stronghold: built from stone bricks, entered through a door of some DoorType, and
 * leading on to the next piece straight ahead.
 */
public abstract class StructurePiece2 extends ChildPiece {
    /** The door the piece is entered by. */
    protected DoorType xTile = DoorType.OPENING;

    public StructurePiece2() {
    }

    protected StructurePiece2(int type) {
        super(type);
    }

    @Override
    protected void writeToNBT(NBTTagCompound tag) {
        tag.setString("EntryDoor", this.xTile.name());
    }

    @Override
    protected void readFromNBT(NBTTagCompound tag) {
        // Enum.valueOf throws on a name that is not a DoorType constant, so saved names must keep
        // matching the constants.
        this.xTile = DoorType.valueOf(tag.getString("EntryDoor"));
    }

    @Override
    public void generate(ChildPiece start, List pieces, Random random) {
        this.addChildren(start, pieces, random);
    }

    /** Adds the pieces this one leads on to; none by default. */
    public void addChildren(ChildPiece parent, List pieces, Random random) {
    }

    @Override
    public boolean addComponentParts(World world, Random random, BoundingBox box) {
        return this.buildPiece(world, random, box);
    }

    public abstract boolean buildPiece(World world, Random random, BoundingBox box);

    /** Two doorways in five are plain openings, the rest wooden doors or grates. */
    protected DoorType randomOrientation(Random random) {
        // Draws 0, 1 and 4 give an opening (three in five), 2 a wooden door and 3 grates (one in
        // five each).
        switch (random.nextInt(5)) {
            case 2:
                return DoorType.WOOD_DOOR;
            case 3:
                return DoorType.GRATES;
            default:
                return DoorType.OPENING;
        }
    }

    /** Builds a 3 wide, 3 high doorway of the given kind with its lower left corner at (x, y, z). */
    protected void placePiece(World world, Random random, BoundingBox box, DoorType door, int x, int y, int z) {
        // The doorway spans x to x + 2 and y to y + 2 in the single plane z.
        switch (door) {
            case WOOD_DOOR:
                // For a wooden door, a stone-brick frame of left column, lintel and right column
                // surrounds the two door halves at x + 1.
                this.placeBlock(world, Blocks2.stonebrick, 0, x, y, z, box);
                this.placeBlock(world, Blocks2.stonebrick, 0, x, y + 1, z, box);
                this.placeBlock(world, Blocks2.stonebrick, 0, x, y + 2, z, box);
                this.placeBlock(world, Blocks2.stonebrick, 0, x + 1, y + 2, z, box);
                this.placeBlock(world, Blocks2.stonebrick, 0, x + 2, y + 2, z, box);
                this.placeBlock(world, Blocks2.stonebrick, 0, x + 2, y + 1, z, box);
                this.placeBlock(world, Blocks2.stonebrick, 0, x + 2, y, z, box);
                this.placeBlock(world, Blocks2.woodenDoor, 0, x + 1, y, z, box);
                // Metadata 8 marks the upper half of the door.
                this.placeBlock(world, Blocks2.woodenDoor, 8, x + 1, y + 1, z, box);
                break;
            case GRATES:
                // For grates, the middle column is cleared and the rest of the 3 by 3 is filled
                // with iron bars, leaving a 1 wide, 2 high gap.
                this.placeBlock(world, Blocks2.air, 0, x + 1, y, z, box);
                this.placeBlock(world, Blocks2.air, 0, x + 1, y + 1, z, box);
                this.placeBlock(world, Blocks2.ironBars, 0, x, y, z, box);
                this.placeBlock(world, Blocks2.ironBars, 0, x, y + 1, z, box);
                this.placeBlock(world, Blocks2.ironBars, 0, x, y + 2, z, box);
                this.placeBlock(world, Blocks2.ironBars, 0, x + 1, y + 2, z, box);
                this.placeBlock(world, Blocks2.ironBars, 0, x + 2, y + 2, z, box);
                this.placeBlock(world, Blocks2.ironBars, 0, x + 2, y + 1, z, box);
                this.placeBlock(world, Blocks2.ironBars, 0, x + 2, y, z, box);
                break;
            case OPENING:
            default:
                // An opening is the whole 3 by 3 cleared to air.
                this.fillWithBlock(world, box, x, y, z, x + 3 - 1, y + 3 - 1, z, Blocks2.air, Blocks2.air, false);
                break;
        }
    }

    /**
     * Adds the next piece straight ahead of this one: offsetX across the piece, offsetY up from its
     * floor, just beyond its far end.
     */
    protected ChildPiece addForwardChild(StartPiece start, List pieces, Random random, int offsetX, int offsetY) {
        // Orientation 0 builds beyond maxZ (+z), 1 beyond minX (-x), 2 beyond minZ (-z) and 3
        // beyond maxX (+x). For 1 and 3, offsetX is applied along z. Any other orientation adds
        // nothing and returns null.
        switch (this.orientation) {
            case 0:
                return PieceVariant.nextPiece(start, pieces, random, this.boundingBox.minX + offsetX, this.boundingBox.minY + offsetY, this.boundingBox.maxZ + 1, this.orientation, this.getFacing());
            case 1:
                return PieceVariant.nextPiece(start, pieces, random, this.boundingBox.minX - 1, this.boundingBox.minY + offsetY, this.boundingBox.minZ + offsetX, this.orientation, this.getFacing());
            case 2:
                return PieceVariant.nextPiece(start, pieces, random, this.boundingBox.minX + offsetX, this.boundingBox.minY + offsetY, this.boundingBox.minZ - 1, this.orientation, this.getFacing());
            case 3:
                return PieceVariant.nextPiece(start, pieces, random, this.boundingBox.maxX + 1, this.boundingBox.minY + offsetY, this.boundingBox.minZ + offsetX, this.orientation, this.getFacing());
            default:
                return null;
        }
    }

    /** A stronghold piece must stay above y 10. */
    protected static boolean isValidBox(BoundingBox box) {
        // A null box is never valid.
        return box != null && box.minY > 10;
    }
}
