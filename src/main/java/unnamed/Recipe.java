/*
 * Crafting recipe contract: match an inventory in a world, then report result, size and output.
 */
package unnamed;

public interface Recipe {
	public abstract boolean matches(CraftingInventory inventory, World world);

	public abstract ItemStack2 getCraftingResult(CraftingInventory inventory);

	public abstract int getRecipeSize();

	public abstract ItemStack2 getRecipeOutput();
}
