/*
 * Builds a comma-separated text that lists the length of each row of a two-dimensional int array,
 * and hands it out through Callable so the text is only built when called.
 */
package unnamed;

import java.util.concurrent.Callable;

class DimensionsDescriber implements Callable {
   final int[][] sizes;
   final CustomTexture texture;

   DimensionsDescriber(CustomTexture texture, int[][] sizes) {
      super();
      this.texture = texture;
      this.sizes = sizes;
   }

   public String describeSizes() {
      StringBuilder builder = new StringBuilder();
      int[][] arrays = this.sizes;
      int count = arrays.length;

      for(int index = 0; index < count; ++index) {
         int[] array = arrays[index];
         if (builder.length() > 0) {
            builder.append(", ");
         }

         // A null row prints as null, so rows {1,2}, {} and null give "2, 0, null"; the length
         // check above keeps a comma off the front.
         builder.append(array == null?"null":Integer.valueOf(array.length));
      }

      return builder.toString();
   }

   @Override
   public Object call() {
      return this.describeSizes();
   }
}
