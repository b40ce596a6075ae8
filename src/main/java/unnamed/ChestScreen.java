package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A chest's (or a cart's, or a large chest's) screen: one row of nine slots for every nine of the
 * inventory's slots, above the player's inventory.
 */
public class ChestScreen extends SlotGridScreen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/container/generic_54.png");
    private final int rows;

    public ChestScreen(Inventory playerInventory, Inventory chest) {
        // The height is 114 plus 18 per row. A 27-slot chest has 3 rows: 114 + 54 = 168. Slots
        // beyond the last full nine get no row.
        super(new ChestContainer(playerInventory, chest), texture, chest, 114 + chest.getSizeInventory() / 9 * 18);
        this.rows = chest.getSizeInventory() / 9;
    }

    /** The picture is the chest rows cut from the top of the sheet and the player part from its bottom. */
    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.mc.getTextureManager().bindTexture(texture);
        // The top part is a 17-pixel header plus 18 pixels per chest row.
        this.drawTexturedModalRect(this.guiLeft, this.guiTop, 0, 0, this.xSize, this.rows * 18 + 17);
        // The player part is taken from v 126 on the sheet and is 96 pixels high.
        this.drawTexturedModalRect(this.guiLeft, this.guiTop + this.rows * 18 + 17, 0, 126, this.xSize, 96);
    }
}
