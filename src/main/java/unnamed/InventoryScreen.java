package unnamed;

/** The player's own inventory (the inventory key): armour, the 2x2 crafting grid and its result, then the inventory and hotbar. */
public class InventoryScreen extends SlotGridScreen {
    public InventoryScreen(PlayerMP player) {
        // The container is built over the player's inventory and world. No title is passed,
        // because the grid label is drawn in drawForeground.
        super(new ContainerWorkbench(player.inventory, player.level), new ResourceLocation("textures/gui/container/inventory.png"), null, 166);
    }

    /** "Crafting" over the grid; the armour slots stand where other screens write "Inventory". */
    @Override
    protected void drawForeground(int mouseX, int mouseY) {
        this.fontRenderer.drawString(Translations.translate("container.crafting"), 86, 16, 4210752);
    }
}
