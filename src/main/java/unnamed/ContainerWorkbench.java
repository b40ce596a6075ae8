package unnamed;

/**
 * The slots of a crafting table: the result (slot 0), the 3x3 grid (1-9), then the player's
 * main inventory (10-36) and hotbar (37-45). The result follows the grid (Breeder's recipes);
 * taking it uses up one item of every grid cell. Closing gives the grid's items back.
 */
public class ContainerWorkbench extends Container {
    public final CraftingInventory craftMatrix = new CraftingInventory(3, 3);
    public final SlotArray craftResult = new SlotArray("Result", false, 1);
    private final World world;
    private final int posX;
    private final int posY;
    private final int posZ;

    public ContainerWorkbench(InventoryPlayer playerInventory, World world, int x, int y, int z) {
        this.world = world;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.addSlotToContainer(new Slot(this.craftResult, 0, 124, 35) {
            @Override
            public boolean isItemValid(ItemStack2 stack) {
                return false;
            }

            @Override
            public void onTake(PlayerMP player, ItemStack2 stack) {
                ContainerWorkbench.this.consumeIngredients();
                super.onTake(player, stack);
            }
        });
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 3; ++column) {
                this.addSlotToContainer(new Slot(this.craftMatrix, column + row * 3, 30 + column * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlotToContainer(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.addSlotToContainer(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
        this.onCraftMatrixChanged(this.craftMatrix);
    }

    /** Takes one item from every filled grid cell (the result was just taken). */
    private void consumeIngredients() {
        for (int i = 0; i < this.craftMatrix.getSizeInventory(); ++i) {
            if (this.craftMatrix.getStackInSlot(i) != null) {
                this.craftMatrix.decrStackSize(i, 1);
            }
        }
    }

    /** The result slot shows what the grid makes now. */
    @Override
    public void onCraftMatrixChanged(Inventory inventory) {
        this.craftResult.setInventorySlotContents(0, Breeder.getInstance().findMatchingRecipe(this.craftMatrix, this.world));
        super.onCraftMatrixChanged(inventory);
    }

    /** Every click may change the grid, so the result is worked out again after it. */
    @Override
    public ItemStack2 slotClick(int slotId, int button, int mode, PlayerMP player) {
        ItemStack2 result = super.slotClick(slotId, button, mode, player);
        this.onCraftMatrixChanged(this.craftMatrix);
        return result;
    }

    @Override
    public void onContainerClosed(PlayerMP player) {
        super.onContainerClosed(player);
        for (int i = 0; i < 9; ++i) {
            ItemStack2 stack = this.craftMatrix.removeStackFromSlot(i);
            if (stack != null) {
                player.entityDropItem(stack, 0.0F);
            }
        }
    }

    /** Usable while the crafting table is still there and the player within 8 blocks of it. */
    @Override
    public boolean canInteractWith(PlayerMP player) {
        return this.world.getBlock(this.posX, this.posY, this.posZ) == Blocks2.craftingTable
            && player.getDistanceSq(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D) <= 64.0D;
    }

    /** Shift-click: the result goes to the inventory; grid and inventory stacks move across. */
    @Override
    public ItemStack2 transferStackInSlot(PlayerMP player, int index) {
        ItemStack2 taken = this.transferStack(index, stack -> index == 0 ? this.mergeItemStack(stack, 10, 46, true)
                : index >= 10 && index < 37 ? this.mergeItemStack(stack, 37, 46, false)
                : index >= 37 && index < 46 ? this.mergeItemStack(stack, 10, 37, false)
                : this.mergeItemStack(stack, 10, 46, false));
        if (taken != null && index == 0) {
            ((Slot) this.inventorySlots.get(0)).onTake(player, taken);
        }
        return taken;
    }
}
