/*
 * Matches a width-by-height pattern against a 3×3 crafting grid at every offset where it fits,
 * trying each offset flipped left to right and as stored. checkMatch compares all nine cells, and
 * cells outside the pattern need an empty slot. getCraftingResult returns a copy of the output,
 * and after setMirrored it also copies NBT tags from the grid onto it.
 */
package unnamed;

public class ShapedRecipe implements Recipe {
	private int width;
	private int height;
	/**
	 * Stored row by row with width*height entries, where null means the cell must be empty.
	 */
	private ItemStack2[] ingredients;
	private ItemStack2 output;
	private boolean mirrored;

	public ShapedRecipe(int width, int height, ItemStack2[] ingredients,
			ItemStack2 output) {
		this.width = width;
		this.height = height;
		this.ingredients = ingredients;
		this.output = output;
	}

	@Override
	public ItemStack2 getRecipeOutput() {
		return this.output;
	}

	@Override
	public boolean matches(CraftingInventory craftingInventory, World world) {
		// A 2x1 pattern gets x offsets 0 to 1 and y offsets 0 to 2, six positions in all.
		for (int x = 0; x <= 3 - this.width; x++) {
			for (int y = 0; y <= 3 - this.height; y++) {
				if (checkMatch(craftingInventory, x, y, true)) {
					return true;
				}

				if (checkMatch(craftingInventory, x, y, false)) {
					return true;
				}
			}
		}

		return false;
	}

	private boolean checkMatch(CraftingInventory craftingInventory,
			int offsetX, int offsetY, boolean mirrored) {
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 3; y++) {
				int slotX = x - offsetX;
				int slotY = y - offsetY;
				ItemStack2 ingredient = null;

				if ((slotX >= 0) && (slotY >= 0) && (slotX < this.width)
						&& (slotY < this.height)) {
					if (mirrored) {
						// Reverses columns within a row: with width 3, slotX 0 reads the row's
						// entry 2.
						ingredient = this.ingredients[this.width - slotX - 1
								+ slotY * this.width];
					} else {
						ingredient = this.ingredients[slotX + slotY
								* this.width];
					}
				}

				ItemStack2 stack = craftingInventory.getStackInRowAndColumn(
						x, y);

				// Two empty cells pass and one empty side fails. Otherwise the items must be the
				// same object.
				if ((stack != null) || (ingredient != null)) {
					if (((stack == null) && (ingredient != null))
							|| ((stack != null) && (ingredient == null))) {
						return false;
					}

					if (ingredient.getItem() != stack
							.getItem()) {
						return false;
					}

					// 32767 is the wildcard damage value
					if ((ingredient.getItemDamage() != 32767)
							&& (ingredient.getItemDamage() != stack
									.getItemDamage())) {
						return false;
					}
				}
			}
		}

		return true;
	}

	@Override
	public ItemStack2 getCraftingResult(CraftingInventory craftingInventory) {
		ItemStack2 result = getRecipeOutput().copy();

		// Each tagged grid stack overwrites the result's tag in turn, so the tag from the
		// highest-index tagged slot is the one kept.
		if (this.mirrored) {
			for (int i = 0; i < craftingInventory
					.getSizeInventory(); i++) {
				ItemStack2 i2 = craftingInventory
						.getStackInSlot(i);

				if ((i2 != null) && (i2.hasTagCompound())) {
					result.setTagCompound(
							(NBTTagCompound) i2.tagCompound
									.copy());
				}
			}
		}

		return result;
	}

	@Override
	public int getRecipeSize() {
		// Counts every pattern cell, empty ones included: a 2x2 pattern gives 4.
		return this.width * this.height;
	}

	/**
	 * Returns this for chaining. The flag only affects getCraftingResult, since matches tries both
	 * orientations either way.
	 */
	public ShapedRecipe setMirrored() {
		this.mirrored = true;
		return this;
	}
}
