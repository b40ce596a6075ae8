package unnamed;

/** A bottle slot of the brewing stand: holds one potion or glass bottle. */
public class TileSlot extends Slot {
    private final PlayerMP player;

    public TileSlot(PlayerMP player, TileEntity tileEntity, int index, int x, int y) {
        // The tile entity must implement Inventory, or this cast throws ClassCastException.
        super((Inventory) tileEntity, index, x, y);
        this.player = player;
    }

    @Override
    public boolean isItemValid(ItemStack2 stack) {
        return isFuel(stack);
    }

    @Override
    public int getSlotStackLimit() {
        // One bottle per slot, even for stacks that could hold more.
        return 1;
    }

    /** Whether the stack can stand in a bottle slot (a potion or a glass bottle). */
    public static boolean isFuel(ItemStack2 stack) {
        // A null stack is never valid.
        return stack != null && (stack.getItem() == Items.potion || stack.getItem() == Items.glassBottle);
    }
}
