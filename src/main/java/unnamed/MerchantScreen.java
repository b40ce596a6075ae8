package unnamed;

/**
 * A villager's trading screen: the two payment slots and the result slot above the player's
 * inventory, with the merchant's name as title.
 */
public class MerchantScreen extends SlotGridScreen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/villager.png");
    private final String title;

    public MerchantScreen(InventoryPlayer playerInventory, Merchant merchant, World world, String title) {
        super(new SlotGridContainer(playerInventory, new MerchantInventory(playerInventory.player, merchant), new int[][] {{36, 53}, {62, 53}, {120, 53}}, 84, 2), texture, null, 166);
        this.title = title;
    }

    @Override
    protected String getTitle() {
        return this.title != null ? this.title : Translations.translate("entity.Villager.name");
    }
}
