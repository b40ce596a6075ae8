/*
 * Builds a text label for a tile entity, joining the id that TileEntity.classToId holds for its
 * class with the class's canonical name.
 */
package unnamed;

import java.util.concurrent.Callable;

class BlockNameCallable implements Callable {
   final TileEntity tileEntity;

   BlockNameCallable(TileEntity entity) {
      tileEntity = entity;
   }

   public String describe() {
      return (String)TileEntity.classToId.get(tileEntity.getClass()) + " // " + tileEntity.getClass().getCanonicalName();
   }

   @Override
   public Object call() {
      return describe();
   }
}
