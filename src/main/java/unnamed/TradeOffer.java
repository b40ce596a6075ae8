/*
 * Holds one trade: one or two items paid, one item received, and a use count checked against a
 * limit that starts at 7. Offers are compared by item identity to find duplicates and by stack
 * size to find cheaper ones. They are saved to and loaded from NBT compounds under the keys buy,
 * buyB, sell, uses and maxUses.
 */
package unnamed;

public class TradeOffer {
	private ItemStack2 buyItem;
	private ItemStack2 secondBuyItem;
	private ItemStack2 sellItem;
	private int uses;
	private int maxUses;

	public TradeOffer(NBTTagCompound tag) {
		read(tag);
	}

	/**
	 * secBuy may be null, which means a single-item price; uses starts at 0.
	 */
	public TradeOffer(ItemStack2 buy, ItemStack2 secBuy, ItemStack2 sell) {
		buyItem = buy;
		secondBuyItem = secBuy;
		sellItem = sell;
		maxUses = 7;
	}

	public TradeOffer(ItemStack2 buyItem, ItemStack2 sell) {
		this(buyItem, (ItemStack2) null, sell);
	}

	public TradeOffer(ItemStack2 stack, Item item) {
		this(stack, new ItemStack2(item));
	}

	public ItemStack2 getBuyItem() {
		return buyItem;
	}

	public ItemStack2 getSecondBuyItem() {
		return secondBuyItem;
	}

	public boolean hasSecondBuyItem() {
		return secondBuyItem != null;
	}

	public ItemStack2 getSellItem() {
		return sellItem;
	}

	/**
	 * Compares items only, not stack sizes. Both prices and results must match, and the second
	 * price must be absent on both offers or present with the same item.
	 */
	public boolean sameItemsAs(TradeOffer offer) {
		return buyItem.getItem() == offer.buyItem.getItem() && sellItem.getItem() == offer.sellItem.getItem() ? (secondBuyItem == null && offer.secondBuyItem == null ? true
				: (secondBuyItem != null && offer.secondBuyItem != null ? secondBuyItem.getItem() == offer.secondBuyItem
						.getItem() : false)) : false;
	}

	/**
	 * Cheaper means the same items with a smaller first stack or a smaller second stack. Since
	 * sameItemsAs holds, offer.secondBuyItem is non-null whenever secondBuyItem is. For example, a
	 * price of 3 against 5 gives true.
	 */
	public boolean isBetterThan(TradeOffer offer) {
		return sameItemsAs(offer) ? buyItem.stackSize < offer.buyItem.stackSize
				|| (secondBuyItem != null && secondBuyItem.stackSize < offer.secondBuyItem.stackSize)
				: false;
	}

	public void incrementUses() {
		uses++;
	}

	public void addMaxUses(int add) {
		maxUses += add;
	}

	public boolean isMaxedOut() {
		return uses >= maxUses;
	}

	/**
	 * Sets uses to maxUses so isMaxedOut reports true until addMaxUses raises the limit.
	 */
	public void markUsedUp() {
		uses = maxUses;
	}

	public void read(NBTTagCompound tag) {
		buyItem = ItemStack2.loadItemStackFromNBT(tag.getCompoundTag("buy"));
		sellItem = ItemStack2.loadItemStackFromNBT(tag.getCompoundTag("sell"));

		// NBT type 10 is a compound and 99 matches any numeric tag. Without maxUses the limit
		// falls back to 7, while a missing uses or buyB leaves the current field unchanged.
		if(tag.hasKey("buyB", 10))
			secondBuyItem = ItemStack2.loadItemStackFromNBT(tag.getCompoundTag("buyB"));

		if(tag.hasKey("uses", 99))
			uses = tag.getInteger("uses");

		if(tag.hasKey("maxUses", 99))
			maxUses = tag.getInteger("maxUses");
		else
			maxUses = 7;
	}

	public NBTTagCompound write() {
		NBTTagCompound tag = new NBTTagCompound();
		tag.setTag("buy", buyItem.writeToNBT(new NBTTagCompound()));
		tag.setTag("sell", sellItem.writeToNBT(new NBTTagCompound()));

		if(secondBuyItem != null)
			tag.setTag("buyB", secondBuyItem.writeToNBT(new NBTTagCompound()));

		tag.setInteger("uses", uses);
		tag.setInteger("maxUses", maxUses);
		return tag;
	}
}
