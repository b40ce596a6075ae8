/*
 * Defines a structure piece that only comes into existence through createPiece, which computes an
 * oriented box around (x, y, z) and returns null when that box is invalid or overlaps a piece
 * already in the list. The constructor keeps the orientation and box and picks a random value for
 * xTile. addChildren asks the start piece for one forward child. buildPiece refuses to build on
 * blocked ground; otherwise it hollows the box, places xTile and an opening, and lays a staircase.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class BuildingPiece extends StructurePiece2
{
	public BuildingPiece()
	{
	}

	public BuildingPiece(int type, Random random, BoundingBox boundingBox, int orientation)
	{
		super(type);
		this.orientation = orientation;
		xTile = randomOrientation(random);
		this.boundingBox = boundingBox;
	}

	@Override
	public void addChildren(ChildPiece parent, List pieces, Random random)
	{
		// A parent that is not a StartPiece makes this cast throw ClassCastException.
		StartPiece start = (StartPiece)parent;
		addForwardChild(start, pieces, random, 1, 1);
	}

	public static BuildingPiece createPiece(List pieces, Random random, int x, int y, int z, int orientation, int type)
	{
		BoundingBox structureboundingbox = BoundingBox.createBox(x, y, z, -1, -7, 0, 5, 11, 8, orientation);
		// The null result tells the caller that no piece fits here.
		return isValidBox(structureboundingbox) && ChildPiece.findIntersecting(pieces, structureboundingbox) == null ? new BuildingPiece(type, random, structureboundingbox, orientation) : null;
	}

	@Override
	public boolean buildPiece(World world, Random random, BoundingBox box)
	{
		if (isBlocked(world, box)) return false;
		fillBox(world, box, 0, 0, 0, 4, 10, 7, true, random, PieceVariant.yTile);
		placePiece(world, random, box, xTile, 1, 7, 0);
		placePiece(world, random, box, DoorType.OPENING, 1, 1, 7);
		int i = getRandomBlock(Blocks2.primaryBlock, 2);

		// stepped rows of primary blocks with secondary blocks beneath
		for (int j = 0; j < 6; ++j)
		{
			placeBlock(world, Blocks2.primaryBlock, i, 1, 6 - j, 1 + j, box);
			placeBlock(world, Blocks2.primaryBlock, i, 2, 6 - j, 1 + j, box);
			placeBlock(world, Blocks2.primaryBlock, i, 3, 6 - j, 1 + j, box);

			if (j < 5)
			{
				placeBlock(world, Blocks2.secondaryBlock, 0, 1, 5 - j, 1 + j, box);
				placeBlock(world, Blocks2.secondaryBlock, 0, 2, 5 - j, 1 + j, box);
				placeBlock(world, Blocks2.secondaryBlock, 0, 3, 5 - j, 1 + j, box);
			}
		}

		return true;
	}

}
