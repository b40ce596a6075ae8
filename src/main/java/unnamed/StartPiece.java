package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The first piece of a stronghold: a spiral staircase 5 by 11 by 5 at y 64, turned at random. The
 * pieces it and its followers add wait in pending until the stronghold's start expands them.
 */
public class StartPiece extends StructurePiece2 {
    /** Pieces added but not yet asked for their own followers. */
    public List pending = new ArrayList();

    public StartPiece() {
    }

    public StartPiece(int type, Random random, int x, int z) {
        super(type);
        // One of four turns, from 0 to 3.
        this.orientation = random.nextInt(4);
        this.xTile = DoorType.OPENING;
        // The box is 5 wide (x to x + 4), with y from 64 to 74 (11 high) and z from z to z + 4.
        // This matches the 0 to 4, 0 to 10, 0 to 4 fill in buildPiece.
        this.boundingBox = new BoundingBox(x, 64, z, x + 5 - 1, 74, z + 5 - 1);
    }

    public void generateChildren(ChildPiece start, List pieces, Random random) {
        this.addChildren(start, pieces, random);
    }

    @Override
    public void addChildren(ChildPiece parent, List pieces, Random random) {
        // The parent must be a StartPiece, or the cast throws ClassCastException.
        this.addForwardChild((StartPiece) parent, pieces, random, 1, 1);
    }

    @Override
    public boolean buildPiece(World world, Random random, BoundingBox box) {
        // When isBlocked holds, nothing is placed and false is returned.
        if (this.isBlocked(world, box)) {
            return false;
        }

        this.fillBox(world, box, 0, 0, 0, 4, 10, 4, true, random, PieceVariant.yTile);
        // The door at height 7 is on the z 0 side and the opening at height 1 on the z 4 side. The
        // stair between them falls six blocks.
        this.placePiece(world, random, box, this.xTile, 1, 7, 0);
        this.placePiece(world, random, box, DoorType.OPENING, 1, 1, 4);
        // The stair runs round the central column, one block down per step, with slabs as half steps.
        this.placeBlock(world, Blocks2.stonebrick, 0, 2, 6, 1, box);
        this.placeBlock(world, Blocks2.stonebrick, 0, 1, 5, 1, box);
        this.placeBlock(world, Blocks2.stoneSlab, 0, 1, 6, 1, box);
        this.placeBlock(world, Blocks2.stonebrick, 0, 1, 5, 2, box);
        this.placeBlock(world, Blocks2.stonebrick, 0, 1, 4, 3, box);
        this.placeBlock(world, Blocks2.stoneSlab, 0, 1, 5, 3, box);
        this.placeBlock(world, Blocks2.stonebrick, 0, 2, 4, 3, box);
        this.placeBlock(world, Blocks2.stonebrick, 0, 3, 3, 3, box);
        this.placeBlock(world, Blocks2.stoneSlab, 0, 3, 4, 3, box);
        this.placeBlock(world, Blocks2.stonebrick, 0, 3, 3, 2, box);
        this.placeBlock(world, Blocks2.stonebrick, 0, 3, 2, 1, box);
        this.placeBlock(world, Blocks2.stoneSlab, 0, 3, 3, 1, box);
        this.placeBlock(world, Blocks2.stonebrick, 0, 2, 2, 1, box);
        this.placeBlock(world, Blocks2.stonebrick, 0, 1, 1, 1, box);
        this.placeBlock(world, Blocks2.stoneSlab, 0, 1, 2, 1, box);
        this.placeBlock(world, Blocks2.stonebrick, 0, 1, 1, 2, box);
        // The last slab sits at the foot of the stair, next to the opening at height 1.
        this.placeBlock(world, Blocks2.stoneSlab, 0, 1, 1, 3, box);
        return true;
    }
}
