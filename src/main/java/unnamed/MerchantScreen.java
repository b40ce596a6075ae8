/*
 * Shows a villager's trading screen over a fresh MerchantInventory, slot 2 being a ResultSlot. The
 * page arrows move offerIndex, which the inventory tries first when matching payments. Arrow
 * states are recomputed from the merchant's offer count after each click. A null title falls back
 * to the translated villager name.
 */
package unnamed;

/**
 * A villager's trading screen: the two payment slots and the result slot above the player's
 * inventory, with the merchant's name as title.
 */
public class MerchantScreen extends SlotGridScreen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/villager.png");
    private final String title;

    public MerchantScreen(InventoryPlayer playerInventory, Merchant merchant, World world, String title) {
        super(new SlotGridContainer(playerInventory, new MerchantInventory(playerInventory.player, merchant), new int[][] {{36, 53}, {62, 53}, {120, 53}}, 84, 2,
                (inventory, index, x, y) -> index == 2 ? new ResultSlot(playerInventory.player, merchant, (MerchantInventory) inventory, index, x, y) : new Slot(inventory, index, x, y)), texture, null, 166);
        this.title = title;
        this.merchant = merchant;
    }

    private final Merchant merchant;
    /** The offer tried first, picked with the page arrows. */
    private int offerIndex;
    private ToggleButton nextButton;
    private ToggleButton previousButton;

    @Override
    public void initGui() {
        super.initGui();
        // 120 + 27 puts the next arrow right of the result slot; 36 - 19 puts the previous one
        // left of the first payment slot.
        this.buttonList.add(this.nextButton = new ToggleButton(1, this.guiLeft + 120 + 27, this.guiTop + 24 - 1, true));
        this.buttonList.add(this.previousButton = new ToggleButton(2, this.guiLeft + 36 - 19, this.guiTop + 24 - 1, false));
        // Runs after both buttons exist, since updateArrows sets their enabled flags.
        this.updateArrows();
    }

    @Override
    protected void actionPerformed(Button3 button) {
        // Another button leaves the index unchanged but still makes the inventory look the offer
        // up again.
        this.offerIndex += button == this.nextButton ? 1 : button == this.previousButton ? -1 : 0;
        ((MerchantInventory) ((SlotGridContainer) this.inventorySlots).getInventory()).setCurrentRecipeIndex(this.offerIndex);
        this.updateArrows();
    }

    private void updateArrows() {
        java.util.List<TradeOffer> offers = this.merchant.getRecipes(this.mc.player);
        // With three offers, next is enabled at index 0 and 1 and disabled at 2; no offer list
        // disables it.
        this.nextButton.enabled = offers != null && this.offerIndex < offers.size() - 1;
        this.previousButton.enabled = this.offerIndex > 0;
    }

    @Override
    protected String getTitle() {
        return this.title != null ? this.title : Translations.translate("entity.Villager.name");
    }
}
