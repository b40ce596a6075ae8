package unnamed;

/**
 * The slots of a dispenser or dropper: its 3x3 grid (0-8), then the player's main inventory
 * (9-35) and hotbar (36-44); shift-click moves a stack between the two.
 */
public class DispenserContainer extends SlotGridContainer {
    public DispenserContainer(InventoryPlayer playerInventory, DispenserBlockEntity dispenser) {
        // grid(3, 3, ...) makes the nine dispenser slots 0-8, placed ahead of the player's slots.
        super(playerInventory, dispenser, grid(3, 3, 62, 17), 84, 0);
    }
}
