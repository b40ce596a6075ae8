/*
 * Builds a structure from a start piece placed two blocks into the given chunk. It then expands
 * queued child pieces in random order, fits the bounding box and moves the whole structure to
 * match the terrain.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class MazeStructure extends StructurePiece {
   public MazeStructure() {
      super();
   }

   public MazeStructure(World world, Random random, int chunkX, int chunkZ) {
      super(chunkX, chunkZ);
      PieceVariant.reset();
      // Chunk coordinates shift left by 4 to block coordinates, e.g. chunk 3 gives 48, plus 2
      // gives 50.
      StartPiece start = new StartPiece(0, random, (chunkX << 4) + 2, (chunkZ << 4) + 2);
      this.children.add(start);
      start.generateChildren(start, this.children, random);
      List pending = start.pending;

      // expand pending pieces in random order until none are left
      while(!pending.isEmpty()) {
         ChildPiece piece = (ChildPiece)pending.remove(random.nextInt(pending.size()));
         piece.generate(start, this.children, random);
      }

      // The box is refreshed only after every piece has been added, so it covers them all before
      // the ground adjustment.
      this.updateBoundingBox();
      this.adjustToGround(world, random, 10);
   }
}
