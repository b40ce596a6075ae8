package unnamed;

/**
 * The slots of a crafting table: the result (slot 0), the 3x3 grid (1-9), then the player's
 * main inventory (10-36) and hotbar (37-45). The result follows the grid (Breeder's recipes);
 * taking it uses up one item of every grid cell. Closing gives the grid's items back.
 * The player's own inventory (window 0) is the same with a 2x2 grid and, before the main
 * inventory, the four armour slots (helmet to boots).
 */
public class ContainerWorkbench extends Container {
    public final CraftingInventory craftMatrix;
    public final SlotArray craftResult = new SlotArray("Result", false, 1);
    private final World world;
    private final int posX;
    private final int posY;
    private final int posZ;

    public ContainerWorkbench(InventoryPlayer playerInventory, World world, int x, int y, int z) {
        this(playerInventory, world, x, y, z, 3, 124, 35, 30, 17);
    }

    /** The player's own inventory screen's slots. */
    public ContainerWorkbench(InventoryPlayer playerInventory, World world) {
        this(playerInventory, world, 0, 0, 0, 2, 144, 36, 88, 26);
    }

    private ContainerWorkbench(InventoryPlayer playerInventory, World world, int x, int y, int z, int size, int resultX, int resultY, int gridX, int gridY) {
        this.craftMatrix = new CraftingInventory(size, size);
        this.world = world;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.addSlotToContainer(new Slot(this.craftResult, 0, resultX, resultY) {
            @Override
            public boolean isItemValid(ItemStack2 stack) {
                return false;
            }

            @Override
            public void onTake(PlayerMP player, ItemStack2 stack) {
                ItemStack2 made = Breeder.getInstance().findMatchingRecipe(ContainerWorkbench.this.craftMatrix, ContainerWorkbench.this.world);
                if (made != null) {
                    stack.onCrafting(ContainerWorkbench.this.world, player, made.stackSize);
                }
                ContainerWorkbench.this.consumeIngredients();
                super.onTake(player, stack);
            }
        });
        for (int row = 0; row < size; ++row) {
            for (int column = 0; column < size; ++column) {
                this.addSlotToContainer(new Slot(this.craftMatrix, column + row * size, gridX + column * 18, gridY + row * 18));
            }
        }
        for (int armorType = 0; size == 2 && armorType < 4; ++armorType) {
            this.addSlotToContainer(new MetaMatchingRule(this, playerInventory, playerInventory.getSizeInventory() - 1 - armorType, 8, 8 + armorType * 18, armorType));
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
        // Into the inventory; what does not fit is dropped, on the server only (the client's world shows the server's items).
        for (int i = 0; i < this.craftMatrix.getSizeInventory(); ++i) {
            ItemStack2 stack = this.craftMatrix.removeStackFromSlot(i);
            if (stack != null && !player.inventory.addItemStackToInventory(stack) && !player.level.isRemote) {
                player.entityDropItem(stack, 0.0F);
            }
        }
    }

    /** Usable while the crafting table is still there and the player within 8 blocks of it; the player's own inventory always. */
    @Override
    public boolean canInteractWith(PlayerMP player) {
        return this.craftMatrix.getSizeInventory() == 4 || this.world.getBlock(this.posX, this.posY, this.posZ) == Blocks2.craftingTable
            && player.getDistanceSq(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D) <= 64.0D;
    }

    /** Shift-click: the result goes to the inventory; grid, armour and inventory stacks move across. */
    @Override
    public ItemStack2 transferStackInSlot(PlayerMP player, int index) {
        int main = this.inventorySlots.size() - 36;
        int hotbar = main + 27;
        ItemStack2 taken = this.transferStack(index, stack -> index == 0 ? this.mergeItemStack(stack, main, hotbar + 9, true)
                : index >= main && index < hotbar ? this.mergeItemStack(stack, hotbar, hotbar + 9, false)
                : index >= hotbar ? this.mergeItemStack(stack, main, hotbar, false)
                : this.mergeItemStack(stack, main, hotbar + 9, false));
        if (taken != null && index == 0) {
            ((Slot) this.inventorySlots.get(0)).onTake(player, taken);
        }
        return taken;
    }
}
