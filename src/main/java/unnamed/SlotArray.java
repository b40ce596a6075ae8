/*
 * A fixed-size array of item stacks with a display name that tells its registered listeners about
 * changes made through decrStackSize and setInventorySlotContents. The listener list is created on
 * the first addListener, and markDirty calls onInventoryChanged on each entry in order.
 * removeStackFromSlot empties a slot without notifying anyone. Any player may use it, and any
 * stack is accepted in any slot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SlotArray implements Inventory {
   private String                             label;
   private int                                capacity;
   private ItemStack2[]                       slots;
   /**
    * Raw list of Rideable listeners; it stays null until the first addListener call.
    */
   private List                               listeners;
   private boolean                            hasCustomName;

   /**
    * startingContents becomes the name, sorted becomes the custom-name flag, and size sets both
    * capacity and the array length.
    */
   public SlotArray(String startingContents, boolean sorted, int size) {
      label = startingContents;
      hasCustomName = sorted;
      capacity = size;
      slots = new ItemStack2[size];
   }

   public void addListener(final Rideable listener) {
      if (listeners == null) {
         listeners = new ArrayList();
      }

      listeners.add(listener);
   }

   public void removeListener(final Rideable listener) {
      if (listeners != null) {
         listeners.remove(listener);
      }
   }

   @Override
   public ItemStack2 getStackInSlot(final int index) {
      // Returns null for an out-of-range index, unlike the other slot methods, which index the
      // array without a bounds check.
      return index >= 0 && index < slots.length ? slots[index]
            : null;
   }

   @Override
   public ItemStack2 decrStackSize(final int index, final int amount) {
      if (slots[index] != null) {
         ItemStack2 taken;

         // For example, a slot holding 10 with a request for 16 hands over the whole stack and
         // clears the slot.
         if (slots[index].stackSize <= amount) {
            // the whole stack fits into the requested amount
            taken = slots[index];
            slots[index] = null;
            markDirty();
            return taken;
         } else {
            // With 10 held and 4 requested, 4 are split off and 6 stay; the zero check clears a
            // slot that the split emptied.
            taken = slots[index].splitStack(amount);

            if (slots[index].stackSize == 0) {
               slots[index] = null;
            }

            markDirty();
            return taken;
         }
      } else {
         return null;
      }
   }

   @Override
   public ItemStack2 removeStackFromSlot(final int index) {
      // No markDirty here, so listeners are not told about this removal.
      if (slots[index] != null) {
         final ItemStack2 stack = slots[index];
         slots[index] = null;
         return stack;
      } else {
         return null;
      }
   }

   @Override
   public void setInventorySlotContents(final int index, final ItemStack2 stack) {
      slots[index] = stack;

      // The stack is stored before it is clamped, so the caller's own object is cut to 64 as well;
      // 100 becomes 64.
      if (stack != null && stack.stackSize > getInventoryStackLimit()) {
         stack.stackSize = getInventoryStackLimit();
      }

      markDirty();
   }

   @Override
   public int getSizeInventory() {
      return capacity;
   }

   @Override
   public String getName() {
      return label;
   }

   @Override
   public boolean hasCustomName() {
      return hasCustomName;
   }

   public void setCustomName(final String name) {
      hasCustomName = true;
      label = name;
   }

   @Override
   public int getInventoryStackLimit() {
      return 64;
   }

   @Override
   public void markDirty() {
      if (listeners != null) {
         for (int i = 0; i < listeners.size(); ++i) {
            ((Rideable) listeners.get(i)).onInventoryChanged(this);
         }
      }
   }

   @Override
   public boolean isUseableByPlayer(final PlayerMP player) {
      return true;
   }

   @Override
   public void openInventory() {
   }

   @Override
   public void closeInventory() {
   }

   @Override
   public boolean isItemValidForSlot(final int index, final ItemStack2 stack) {
      return true;
   }
}
