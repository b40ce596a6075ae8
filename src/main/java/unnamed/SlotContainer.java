/*
 * Contract for indexed slot storage: list, fetch, clear one or all.
 */
package unnamed;

import java.util.ArrayList;

public interface SlotContainer {

   ArrayList getItems();

   Slot getSlot(int index);

   void clearSlot(int index);

   void clear();
}
