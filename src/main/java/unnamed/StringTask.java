/*
 * Wraps an item stack as a Callable whose call converts the stack's getValue() result to a string
 * with String.valueOf, reading it at call time.
 */
package unnamed;

import java.util.concurrent.Callable;

class StringTask implements Callable {
   final ItemStack2 source;
   final Object context;

   StringTask(Object context, ItemStack2 source) {
      this.context = context;
      this.source = source;
   }

   public String getValueString() {
      return String.valueOf(source.getValue());
   }

   @Override
   public Object call() {
      return this.getValueString();
   }
}
