/*
 * Builds and tracks the pieces of one village. The constructor places a start piece, then expands
 * it by draining its pending lists in random order. It then counts the non-connector pieces, and
 * the result is valid only with more than two. The valid flag decides saving and is stored under
 * the Valid tag.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class VillageStart extends StructurePiece
{
   private boolean valid;
   
   public VillageStart() {}
   
   public VillageStart(World world, Random random, int x, int z, int size)
   {
      super(x, z);
      List paths = Pieces.createPieceList(random, size);
      // Chunk coordinates become block coordinates plus 2, so chunk x 3 gives 50.
      StructureStart start = new StructureStart(world.getBiomeProvider(), 0, random,
         (x << 4) + 2,
         (z << 4) + 2,
         paths,
         size);
      
      this.children.add(start);
      start.generate(start, this.children, random);
      
      List pendingPieces = start.pendingPieces;
      List pendingChildren = start.pendingChildren;
      
      // Generating a piece can add more pending entries, so the loop runs until both lists are
      // empty. It always takes from pendingPieces before pendingChildren.
      while (!pendingPieces.isEmpty() || !pendingChildren.isEmpty())
      {
         if (pendingPieces.isEmpty())
         {
            int index = random.nextInt(pendingChildren.size());
            ((ChildPiece) pendingChildren.remove(index)).generate(start, this.children, random);
         }
         else
         {
            int index = random.nextInt(pendingPieces.size());
            ((ChildPiece) pendingPieces.remove(index)).generate(start, this.children, random);
         }
      }

      this.updateBoundingBox();
      
      int count = 0;
      
      for (ChildPiece piece : (LinkedList<ChildPiece>) this.children)
      {
         if (!(piece instanceof ConnectorPiece))
         {
            count++;
         }
      }
      
      // Validity needs at least three non-connector pieces in children, counting the start piece
      // unless it is a connector.
      this.valid = count > 2;
   }

   @Override
   public boolean isSaveable()
   {
      return this.valid;
   }

   @Override
   public void writeAdditional(NBTTagCompound tag)
   {
      super.writeAdditional(tag);
      tag.setBoolean("Valid", this.valid);
   }

   @Override
   public void readAdditional(NBTTagCompound tag)
   {
      super.readAdditional(tag);
      // The default constructor leaves valid false until this reads it back.
      this.valid = tag.getBoolean("Valid");
   }
}
