/*
 * Hash strategy that compares int arrays by content instead of identity, using Arrays.hashCode and
 * Arrays.equals. The Object overloads cast and delegate to the int[] versions.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

final class IntArrayHashStrategy implements Serializable, HashStrategy {
   private static final long serialVersionUID = -7046029254386353129L;

   public int hash(int[] obj) {
      return Arrays.hashCode(obj);
   }

   public boolean equals(int[] a, int[] b) {
      return Arrays.equals(a, b);
   }

   /**
    * For example, two separate arrays {1, 2} compare equal and hash alike, while an argument that
    * is not an int[] makes the cast throw ClassCastException.
    */
   @Override
   public boolean equals(Object a, Object b) {
      return this.equals((int[]) a, (int[]) b);
   }

   @Override
   public int hash(Object obj) {
      return this.hash((int[]) obj);
   }
}
