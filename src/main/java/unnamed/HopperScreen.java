package unnamed;

/**
 * A hopper's (or hopper cart's) screen: its five slots in a row above the player's inventory.
 */
public class HopperScreen extends SlotGridScreen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/hopper.png");

    public HopperScreen(InventoryPlayer playerInventory, Inventory hopper) {
        // The 1 by 5 grid holds the hopper's five slots in one row.
        super(new SlotGridContainer(playerInventory, hopper, SlotGridContainer.grid(1, 5, 44, 20), 51, 0), texture, hopper, 133);
    }
}
