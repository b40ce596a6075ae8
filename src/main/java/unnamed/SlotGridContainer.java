package unnamed;

/**
 * The slots of a block's or animal's inventory laid out at given positions (slots 0 to n-1),
 * then the player's main inventory (three rows) and hotbar below them. Shift-click moves a stack
 * between the two parts. An inventory that only lives while the screen is open (an anvil's, a
 * trade's) gives the items of its first slots (the inputs, not the result) back to the player when
 * the screen closes.
 */
public class SlotGridContainer extends Container {
    private final Inventory inventory;
    private final int ownSlots;
    private final int handedBack;

    /**
     * positions holds {x, y} for each of the inventory's slots shown; playerTop is the y of the
     * player's first inventory row (the hotbar is 58 below it); the first handedBack slots are given
     * back to the player on closing.
     */
    public SlotGridContainer(InventoryPlayer playerInventory, Inventory inventory, int[][] positions, int playerTop, int handedBack) {
        // The inventory's own slots default to plain Slot objects.
        this(playerInventory, inventory, positions, playerTop, handedBack, Slot::new);
    }

    /** Makes the slot for index i of the inventory at (x, y) (a trade's result slot, ...). */
    public interface SlotMaker {
        Slot make(Inventory inventory, int index, int x, int y);
    }

    /** As above, the inventory's own slots made by maker. */
    public SlotGridContainer(InventoryPlayer playerInventory, Inventory inventory, int[][] positions, int playerTop, int handedBack, SlotMaker maker) {
        this.inventory = inventory;
        this.ownSlots = positions.length;
        this.handedBack = handedBack;
        // The inventory is opened here and closed once in onContainerClosed.
        inventory.openInventory();
        for (int i = 0; i < positions.length; ++i) {
            this.addSlotToContainer(maker.make(inventory, i, positions[i][0], positions[i][1]));
        }
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Player inventory slots 9 to 35 are the three main rows. E.g. row 1, column 0 is
                // inventory slot 18 at y playerTop + 18. In the container they follow the ownSlots
                // own slots.
                this.addSlotToContainer(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, playerTop + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            // The hotbar is inventory slots 0 to 8, drawn 58 pixels below the first row: three
            // rows of 18 pixels plus 4.
            this.addSlotToContainer(new Slot(playerInventory, column, 8 + column * 18, playerTop + 58));
        }
    }

    /** The slots of a grid of rows by columns, 18 pixels apart, starting at (left, top). */
    public static int[][] grid(int rows, int columns, int left, int top) {
        int[][] positions = new int[rows * columns][];
        for (int row = 0; row < rows; ++row) {
            for (int column = 0; column < columns; ++column) {
                // Positions are numbered row by row. With 3 columns, index 4 is row 1, column 1,
                // at (left + 18, top + 18).
                positions[column + row * columns] = new int[] {left + column * 18, top + row * 18};
            }
        }
        return positions;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    @Override
    public boolean canInteractWith(PlayerMP player) {
        return this.inventory.isUseableByPlayer(player);
    }

    @Override
    public ItemStack2 transferStackInSlot(PlayerMP player, int index) {
        // A stack in the inventory's slots goes to the player's slots (ownSlots to the end). A
        // stack in the player's slots goes to slots 0 to ownSlots - 1.
        return this.transferStack(index, stack -> index < this.ownSlots
                ? this.mergeItemStack(stack, this.ownSlots, this.inventorySlots.size(), true)
                : this.mergeItemStack(stack, 0, this.ownSlots, false));
    }

    @Override
    public void onContainerClosed(PlayerMP player) {
        super.onContainerClosed(player);
        // The inventory is closed before its first slots are emptied back to the player.
        this.inventory.closeInventory();
        for (int i = 0; i < this.handedBack; ++i) {
            ItemStack2 stack = this.inventory.removeStackFromSlot(i);
            if (stack != null) {
                // Handed-back items are dropped at the player's position, not put into the
                // player's inventory.
                player.entityDropItem(stack, 0.0F);
            }
        }
    }
}
