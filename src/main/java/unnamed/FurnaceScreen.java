package unnamed;

/**
 * A furnace's screen: the input (top), fuel (bottom) and result slots, the flame showing the fuel
 * left and the arrow showing the cooking progress.
 */
public class FurnaceScreen extends SlotGridScreen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/furnace.png");
    private final FurnaceTileEntity furnace;

    public FurnaceScreen(InventoryPlayer playerInventory, FurnaceTileEntity furnace) {
        // The three pairs are the positions of furnace slots 0, 1 and 2 (input, fuel, result) in
        // that order.
        super(new SlotGridContainer(playerInventory, furnace, new int[][] {{56, 17}, {56, 53}, {116, 35}}, 84, 0), texture, furnace, 166);
        this.furnace = furnace;
    }

    @Override
    protected void drawExtras(int left, int top) {
        int flame = this.furnace.getBurnTimeRemainingScaled(13);
        if (flame > 0) {
            // The flame grows upward from its bottom row. For example, flame 6 draws 7 rows of the
            // sprite starting at v = 6, placed 6 pixels down.
            this.drawTexturedModalRect(left + 56, top + 36 + 12 - flame, 176, 12 - flame, 14, flame + 1);
        }
        int arrow = this.furnace.getCookProgressScaled(24);
        // The arrow width runs from 1 to 25 as cooking goes from 0 to 24.
        this.drawTexturedModalRect(left + 79, top + 34, 176, 14, arrow + 1, 16);
    }
}
