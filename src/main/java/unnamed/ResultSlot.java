/*
 * Output slot of a merchant trade screen. Taking from it reports the crafted count, deducts the
 * current offer's price from input slots 0 and 1, tells the merchant the offer was used, and
 * writes back the changed stacks.
 */
package unnamed;

public class ResultSlot extends Slot {
   private final MerchantInventory inventory2;
   private PlayerMP player;
   /**
    * Accumulated by decrStackSize and onCrafting, then reported and reset to 0 in
    * onCrafting(stack).
    */
   private int amountCrafted;
   private final Merchant craftingHandler;

   public ResultSlot(PlayerMP player, Merchant handler, MerchantInventory inventory, int slot, int posX, int posY) {
      super(inventory, slot, posX, posY);
      this.player = player;
      this.craftingHandler = handler;
      this.inventory2 = inventory;
   }

   @Override
   public boolean isItemValid(ItemStack2 itemstack) {
      // Players cannot insert items into the result.
      return false;
   }

   @Override
   public ItemStack2 decrStackSize(int amount) {
      if(this.getHasStack()) {
         // Counts at most what the stack holds, e.g. asking 64 from 10 adds 10.
         this.amountCrafted += Math.min(amount, this.getStack().stackSize);
      }

      return super.decrStackSize(amount);
   }

   @Override
   protected void onCrafting(ItemStack2 stack, int amount) {
      this.amountCrafted += amount;
      this.onCrafting(stack);
   }

   @Override
   protected void onCrafting(ItemStack2 stack) {
      stack.onCrafting(this.player.level, this.player, this.amountCrafted);
      this.amountCrafted = 0;
   }

   @Override
   public void onTake(PlayerMP player, ItemStack2 stack) {
      this.onCrafting(stack);
      TradeOffer merchantrecipe = this.inventory2.getCurrentRecipe();
      if(merchantrecipe != null) {
         ItemStack2 itemstack = this.inventory2.getStackInSlot(0);
         ItemStack2 itemstack1 = this.inventory2.getStackInSlot(1);
         // Tries both arrangements of the inputs; the swapped attempt runs only if the first
         // fails.
         if(this.tryMergeStacks(merchantrecipe, itemstack, itemstack1) || this.tryMergeStacks(merchantrecipe, itemstack1, itemstack)) {
            this.craftingHandler.useRecipe(merchantrecipe);
            // Stacks reduced to zero or below are stored as null, clearing the slot.
            if(itemstack != null && itemstack.stackSize <= 0) {
               itemstack = null;
            }

            if(itemstack1 != null && itemstack1.stackSize <= 0) {
               itemstack1 = null;
            }

            this.inventory2.setInventorySlotContents(0, itemstack);
            this.inventory2.setInventorySlotContents(1, itemstack1);
         }

      }
   }

   private boolean tryMergeStacks(TradeOffer recipe, ItemStack2 stack1, ItemStack2 stack2) {
      ItemStack2 itemstack = recipe.getBuyItem();
      ItemStack2 itemstack1 = recipe.getSecondBuyItem();
      // Items are compared only by getItem. A second price item must match stack2, and a
      // single-item price needs stack2 empty. Example: price 5 X, slot 0 empty, slot 1 holding 8
      // X: the first call fails, the swapped call leaves 3.
      if(stack1 != null && stack1.getItem() == itemstack.getItem()) {
         if(itemstack1 != null && stack2 != null && itemstack1.getItem() == stack2.getItem()) {
            stack1.stackSize -= itemstack.stackSize;
            stack2.stackSize -= itemstack1.stackSize;
            return true;
         }

         if(itemstack1 == null && stack2 == null) {
            stack1.stackSize -= itemstack.stackSize;
            return true;
         }
      }

      return false;
   }
}
