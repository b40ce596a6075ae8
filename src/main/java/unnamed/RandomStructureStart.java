/*
 * Starts a structure in a chunk with one room piece, lets it add its child pieces, then sizes and
 * grounds the whole.
 */
package unnamed;

import java.util.Random;

public class RandomStructureStart extends StructurePiece {
	public RandomStructureStart() {}

	public RandomStructureStart(World world, Random random, int chunkX, int chunkZ) {
		super(chunkX, chunkZ);
		// chunkX << 4 turns chunk into block coordinates: chunk 3 gives block 48, plus 2 is 50.
		RoomPiece room = new RoomPiece(0, random, (chunkX << 4) + 2, (chunkZ << 4) + 2);
		this.children.add(room);
		room.processChildren(room, this.children, random);
		// Must follow the children being added, so the ground adjustment sees the full bounds.
		this.updateBoundingBox();
		this.adjustToGround(world, random, 10);
	}
}
