package unnamed;

/**
 * A brewing stand's screen: three bottle slots and the ingredient slot (see TileContainer), with
 * the bubbling arrow showing the brewing time left.
 */
public class BrewingStandScreen extends SlotGridScreen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/brewing_stand.png");
    private final PistonTileEntity brewingStand;

    public BrewingStandScreen(InventoryPlayer playerInventory, PistonTileEntity brewingStand) {
        super(new TileContainer(playerInventory, brewingStand), texture, brewingStand, 166);
        this.brewingStand = brewingStand;
    }

    @Override
    protected void drawExtras(int left, int top) {
        int brewTime = this.brewingStand.getBrewTime();
        if (brewTime > 0) {
            // A brew takes 400 ticks; the arrow is 28 pixels long.
            int length = (int) (28.0F * (1.0F - brewTime / 400.0F));
            if (length > 0) {
                // The arrow grows downward from the top as the brew goes on: it is 9 wide and
                // `length` tall, taken from u 176, v 0 of the sheet.
                this.drawTexturedModalRect(left + 97, top + 16, 176, 0, 9, length);
            }
        }
    }
}
