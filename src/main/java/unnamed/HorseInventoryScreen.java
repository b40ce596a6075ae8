package unnamed;

/**
 * A tamed horse's inventory: the saddle slot, the armour slot for horses that wear armour, and
 * the chest slots of a donkey or mule that carries a chest.
 */
public class HorseInventoryScreen extends SlotGridScreen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/horse.png");
    private final Horse horse;

    /**
     * horse must be a HorseEntity, or the cast in the slot factory throws.
     */
    public HorseInventoryScreen(InventoryPlayer playerInventory, Inventory horseInventory, Horse horse) {
        // The armour slot takes horse armour only, and only on a horse that wears it.
        super(new SlotGridContainer(playerInventory, horseInventory, slots(horse), 84, 0, (inventory, i, x, y) -> i == 1
                ? new FilteredPlacement(null, inventory, i, x, y, (HorseEntity) horse) : new Slot(inventory, i, x, y)), texture, horseInventory, 166);
        this.horse = horse;
    }

    private static int[][] slots(Horse horse) {
        // The saddle and armour slots are always there, plus 15 chest slots (3 rows of 5) when it
        // carries a chest.
        int count = 2 + (horse.isChested() ? 15 : 0);
        int[][] positions = new int[count][];
        positions[0] = new int[] {8, 18};
        // Horses that cannot wear armour still have the slot, out of sight.
        positions[1] = horse.canWearArmor() ? new int[] {8, 36} : new int[] {-2000, -2000};
        for (int i = 2; i < count; ++i) {
            int index = i - 2;
            // Five across, 18 pixels apart, from (80, 18). Index 7 sits at (116, 36).
            positions[i] = new int[] {80 + index % 5 * 18, 18 + index / 5 * 18};
        }
        return positions;
    }

    @Override
    protected void drawExtras(int left, int top) {
        if (this.horse.isChested()) {
            // The 90 by 54 backdrop is 5 by 3 slots of 18, taken from just below the screen's own
            // height in the texture.
            this.drawTexturedModalRect(left + 79, top + 17, 0, this.ySize, 90, 54);
        }
        if (this.horse.canWearArmor()) {
            this.drawTexturedModalRect(left + 7, top + 35, 0, this.ySize + 54, 18, 18);
        }
    }
}
