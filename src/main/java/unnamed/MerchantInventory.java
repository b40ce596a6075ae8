package unnamed;

import java.util.List;

/**
 * The three slots of the trading screen: two payment slots and the result. Whenever a payment
 * slot changes, the result shows the first offer of the merchant that the payment covers.
 */
public class MerchantInventory implements Inventory {
    private final Merchant merchant;
    private final PlayerMP player;
    private final ItemStack2[] stacks = new ItemStack2[3];
    private TradeOffer currentRecipe;
    private int currentRecipeIndex;

    public MerchantInventory(PlayerMP player, Merchant merchant) {
        this.player = player;
        this.merchant = merchant;
    }

    @Override
    public int getSizeInventory() {
        return this.stacks.length;
    }

    @Override
    public ItemStack2 getStackInSlot(int slot) {
        return this.stacks[slot];
    }

    /** The result slot always gives its whole stack; a change of payment looks the offer up again. */
    @Override
    public ItemStack2 decrStackSize(int slot, int count) {
        // The result slot ignores count and always gives its whole stack. Only taking from a
        // payment slot looks the offer up again.
        ItemStack2 taken = Inventory.split(this.stacks, slot, slot == 2 ? Integer.MAX_VALUE : count);
        if (taken != null && slot != 2) {
            this.resetRecipeAndSlots();
        }
        return taken;
    }

    @Override
    public ItemStack2 removeStackFromSlot(int slot) {
        return Inventory.take(this.stacks, slot);
    }

    @Override
    public void setInventorySlotContents(int slot, ItemStack2 stack) {
        // Only a change to a payment slot looks the offer up again. Doing that for the result slot
        // would overwrite whatever was just put there.
        Inventory.put(this.stacks, slot, stack, this.getInventoryStackLimit());
        if (slot != 2) {
            this.resetRecipeAndSlots();
        }
    }

    @Override
    public String getName() {
        return "mob.villager";
    }

    @Override
    public boolean hasCustomName() {
        return false;
    }

    @Override
    public void markDirty() {
        this.resetRecipeAndSlots();
    }

    @Override
    public boolean isUseableByPlayer(PlayerMP player) {
        // Only the player the merchant is trading with right now may use these slots.
        return this.merchant.getCustomer() == player;
    }

    /** Looks up the offer the payment slots cover and shows its result (or nothing). */
    public void resetRecipeAndSlots() {
        // Cleared first, so getCurrentRecipe returns null whenever no offer matches.
        this.currentRecipe = null;
        ItemStack2 first = this.stacks[0];
        ItemStack2 second = this.stacks[1];
        // When only the second slot holds items, they count as the first payment, so a one-item
        // offer matches whichever slot was used.
        if (first == null) {
            first = second;
            second = null;
        }
        if (first == null) {
            this.stacks[2] = null;
            return;
        }
        List<TradeOffer> offers = this.merchant.getRecipes(this.player);
        if (offers != null) {
            for (int i = 0; i < offers.size(); ++i) {
                // The search starts at currentRecipeIndex and wraps. With 4 offers and index 2 the
                // order is 2, 3, 0, 1.
                int index = (this.currentRecipeIndex + i) % offers.size();
                TradeOffer offer = offers.get(index);
                if (!offer.isMaxedOut() && covers(offer, first, second)) {
                    this.currentRecipe = offer;
                    this.stacks[2] = offer.getSellItem().copy();
                    return;
                }
            }
        }
        this.stacks[2] = null;
    }

    private static boolean covers(TradeOffer offer, ItemStack2 first, ItemStack2 second) {
        ItemStack2 buy = offer.getBuyItem();
        ItemStack2 secondBuy = offer.getSecondBuyItem();
        // The first payment must be the offer's first buy item, in at least its count. More is
        // allowed.
        if (first.getItem() != buy.getItem() || first.stackSize < buy.stackSize) {
            return false;
        }
        // An offer with a single buy item matches only while the other payment slot is empty.
        if (secondBuy == null) {
            return second == null;
        }
        return second != null && second.getItem() == secondBuy.getItem() && second.stackSize >= secondBuy.stackSize;
    }

    /** The offer whose result the result slot shows; null when none. */
    public TradeOffer getCurrentRecipe() {
        return this.currentRecipe;
    }

    /** Picks which offer to try first when several match. */
    public void setCurrentRecipeIndex(int index) {
        this.currentRecipeIndex = index;
        this.resetRecipeAndSlots();
    }
}
