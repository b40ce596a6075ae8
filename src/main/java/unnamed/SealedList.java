/*
 * ArrayList subclass built only through its ignored-argument constructor.
 */
package unnamed;

import java.util.ArrayList;

class SealedList extends ArrayList {
   private SealedList() {
   }

   SealedList(Object _blank) {
      this();
   }
}
