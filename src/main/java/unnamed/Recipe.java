package unnamed;

public interface Recipe {
	/**
	 * Only this method receives the World; handle gets just the inventory.
	 */
	public abstract boolean canHandle(CraftingInventory inventory, World world);

	public abstract ItemStack2 handle(CraftingInventory inventory);

	public abstract int getPriority();

	public abstract ItemStack2 getFallback();
}
