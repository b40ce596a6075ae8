package unnamed;

/**
 * An enchanting table's screen: the slot for the item to enchant above the player's inventory;
 * the item is handed back when the screen closes.
 */
public class EnchantmentScreen extends SlotGridScreen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/enchanting_table.png");
    private final String customName;

    public EnchantmentScreen(InventoryPlayer playerInventory, World world, int x, int y, int z, String customName) {
        // A single slot; world and x/y/z are accepted but not kept.
        super(new SlotGridContainer(playerInventory, new SlotArray("container.enchant", false, 1), new int[][] {{25, 47}}, 84, 1), texture, null, 166);
        this.customName = customName;
    }

    @Override
    protected String getTitle() {
        // A null customName falls back to the translated "container.enchant" title.
        return this.customName != null ? this.customName : Translations.translate("container.enchant");
    }
}
