/*
 * Container pairing a tile entity's four slots with the player's 36 inventory slots, syncing the
 * tile's progress as value id 0. detectAndSendChanges sends progress only when it changed since
 * the previous call. transferStackInSlot routes shift-clicked stacks between the tile and player
 * sections.
 */
package unnamed;

public class TileContainer extends Container {
	
	private TileEntity tileEntity;
	private final Slot ingredientSlot;
	private int lastProgress;
	
	public TileContainer(InventoryPlayer playerInventory, TileEntity tileEntity) {
		this.tileEntity = tileEntity;
				
		entityInit(new TileSlot(playerInventory.player, tileEntity, 0, 56, 46));
		entityInit(new TileSlot(playerInventory.player, tileEntity, 1, 79, 53));
		entityInit(new TileSlot(playerInventory.player, tileEntity, 2, 102, 46));
		// Kept in a field so transferStackInSlot can test whether this slot is empty and accepts a
		// stack.
		this.ingredientSlot = entityInit(new IngredientSlot(this, tileEntity, 3, 79, 17));

        int row;
        int column;

        for (row = 0; row < 3; ++row)
        {
            for (column = 0; column < 9; ++column)
            {
                // Container slots 4 to 30 map to player indices 9 to 35; row 1, column 2 gives
                // index 2 + 9 + 9 = 20, drawn at x 44, y 102.
                entityInit(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (row = 0; row < 9; ++row)
        {
            entityInit(new Slot(playerInventory, row, 8 + row * 18, 142));
        }
	}
	
	@Override
	public void addListener(WorldEventListener listener) {
		super.addListener(listener);
		// Sends the current progress at once, so a new listener does not wait for the next change.
		listener.containerChanged(this, 0, this.tileEntity.getProgress());
	}
	
	@Override
	public void detectAndSendChanges() {
		super.detectAndSendChanges();
		
		for(int i = 0; i < this.listeners.size(); ++i) {
			WorldEventListener listener = (WorldEventListener)this.listeners.get(i);
			
			// Compared against the previous call's value; lastProgress is updated only after the
			// loop, so every listener sees the same change.
			if(this.lastProgress != this.tileEntity.getProgress()) {
				listener.containerChanged(this, 0, this.tileEntity.getProgress());
			}
		}
		
		this.lastProgress = this.tileEntity.getProgress();
	}
	
	@Override
	public void updateProgressBar(int id, int value) {
		if(id == 0) {
			this.tileEntity.setProgress(value);
		}
	}

	@Override
	public boolean canInteractWith(PlayerMP player) {
		return this.tileEntity.isUsableByPlayer(player);
	}

	@Override
	public ItemStack2 transferStackInSlot(PlayerMP player, int slot) {
		ItemStack2 result = null;
		Slot clickedSlot = (Slot) this.inventorySlots.get(slot);
		if (clickedSlot != null && clickedSlot.getHasStack()) {
			ItemStack2 stack = clickedSlot.getStack();
			result = stack.copy();
			// Slots 0-3 belong to the tile entity, 4-39 to the player inventory and hotbar
			if ((slot < 0 || slot > 2) && slot != 3) {
				if (!this.ingredientSlot.getHasStack() && this.ingredientSlot.isItemValid(stack)) {
					if (!this.mergeItemStack(stack, 3, 4, false)) {
						return null;
					}
				} else if (TileSlot.isFuel(result)) {
					if (!this.mergeItemStack(stack, 0, 3, false)) {
						return null;
					}
				} else if (slot >= 4 && slot < 31) {
					if (!this.mergeItemStack(stack, 31, 40, false)) {
						return null;
					}
				} else if (slot >= 31 && slot < 40) {
					if (!this.mergeItemStack(stack, 4, 31, false)) {
						return null;
					}
				} else if (!this.mergeItemStack(stack, 4, 40, false)) {
					return null;
				}
			} else {
				if (!this.mergeItemStack(stack, 4, 40, true)) {
					return null;
				}
				clickedSlot.onSlotChange(stack, result);
			}
			if (stack.stackSize == 0) {
				clickedSlot.putStack((ItemStack2) null);
			} else {
				clickedSlot.onSlotChanged();
			}
			if (stack.stackSize == result.stackSize) {
				return null;
			}
			clickedSlot.onTake(player, stack);
		}
		return result;
	}
}
