package unnamed;

/** The crafting table's screen under the name the client player opens it by (CraftingTableGui). */
public class CraftingScreen extends CraftingTableGui {
    public CraftingScreen(InventoryPlayer inventory, World world, int x, int y, int z) {
        super(inventory, world, x, y, z);
    }
}
