package unnamed;

/**
 * An anvil's screen: the two input slots and the result slot above the player's inventory; the
 * inputs are handed back when the screen closes.
 */
public class AnvilScreen extends SlotGridScreen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/anvil.png");

    public AnvilScreen(InventoryPlayer playerInventory, World world, int x, int y, int z) {
        // The three slot positions, in order: first input, second input, result, matching the
        // SlotArray's 3 slots.
        super(new SlotGridContainer(playerInventory, new SlotArray("container.repair", false, 3), new int[][] {{27, 47}, {76, 47}, {134, 47}}, 84, 2), texture, null, 166);
    }

    @Override
    protected String getTitle() {
        return Translations.translate("container.repair");
    }
}
