/*
 * Builds the slot layout for a chest screen: the chest's slots come first, then the player's 27
 * main slots, then the 9 hotbar slots, placed lower as the chest has more rows. The chest is
 * opened on construction and closed when the container closes. Shift-clicks move a stack between
 * the chest range and the player range.
 */
package unnamed;

public class ChestContainer extends Container {
	private Inventory inventory;
	private int rows;

	public ChestContainer(Inventory playerInventory, Inventory chestInventory) {
		this.inventory = chestInventory;
		// Only full rows count: a 27-slot chest gives 3 rows, and any slots past a multiple of 9
		// get no slot.
		this.rows = (chestInventory.getSizeInventory() / 9);
		chestInventory.openInventory();
		// With 3 rows this is -18, which puts the main player rows at y 85 and the hotbar at 143.
		int yOffset = (this.rows - 4) * 18;

		for (int row = 0; row < this.rows; row++) {
			for (int column = 0; column < 9; column++) {
				addSlotToContainer(new Slot(chestInventory, column + row
						* 9, 8 + column * 18, 18 + row * 18));
			}
		}

		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				// The main player inventory uses indices 9 to 35, after the hotbar's 0 to 8.
				addSlotToContainer(new Slot(playerInventory, column
						+ row * 9 + 9, 8 + column * 18, 103 + row * 18
						+ yOffset));
			}
		}

		for (int row = 0; row < 9; row++) {
			addSlotToContainer(new Slot(playerInventory, row,
					8 + row * 18, 161 + yOffset));
		}
	}

	@Override
	public boolean canInteractWith(PlayerMP player) {
		return this.inventory.isUseableByPlayer(player);
	}

	@Override
	public ItemStack2 transferStackInSlot(PlayerMP player, int index) {
		ItemStack2 result = null;
		Slot slot = (Slot) inventorySlots.get(index);

		if ((slot != null) && (slot.getHasStack())) {
			ItemStack2 stack = slot.getStack();
			result = stack.copy();

			// Indices below rows*9 are chest slots, and their stacks go into the player range with
			// the reverse flag set. Player stacks go into the chest range from the front.
			if (index < this.rows * 9) {
				if (!mergeItemStack(stack, this.rows * 9,
						this.inventorySlots.size(), true)) {
					return null;
				}
			} else if (!mergeItemStack(stack, 0, this.rows * 9, false)) {
				return null;
			}

			// An emptied source slot is cleared, otherwise it is told its stack changed. The
			// returned copy holds the stack as it was before the move.
			if (stack.stackSize == 0) {
				slot.putStack((ItemStack2) null);
			} else {
				slot.onSlotChanged();
			}
		}

		return result;
	}

	@Override
	public void onContainerClosed(PlayerMP player) {
		super.onContainerClosed(player);
		this.inventory.closeInventory();
	}

	public Inventory getInventory() {
		return inventory;
	}
}
