/*
 * Builds a beacon screen on the shared slot-grid screen with a single slot at (136, 110) and the
 * beacon texture, then widens it and labels the primary and secondary powers with translated text.
 */
package unnamed;

/**
 * A beacon's screen: the payment slot above the player's inventory.
 */
public class BeaconScreen extends SlotGridScreen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/beacon.png");

    public BeaconScreen(InventoryPlayer playerInventory, BeaconBlockEntity beacon) {
        super(new SlotGridContainer(playerInventory, beacon, new int[][] {{136, 110}}, 137, 0), texture, beacon, 219);
        // Set after the super call so 230 replaces any width the base constructor left.
        this.xSize = 230;
    }

    @Override
    protected void drawForeground(int mouseX, int mouseY) {
        this.drawCenteredString(Translations.translate("tile.beacon.primary"), 62, 10);
        this.drawCenteredString(Translations.translate("tile.beacon.secondary"), 169, 10);
    }
}
