package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A container screen drawn from one picture of the container, with the inventory's title at the
 * top and "Inventory" above the player's rows.
 */
public abstract class SlotGridScreen extends ContainerScreen {
    private final ResourceLocation texture;
    private final Inventory inventory;
    /** The y of the player's inventory label. */
    private final int inventoryLabelY;

    protected SlotGridScreen(Container container, ResourceLocation texture, Inventory inventory, int height) {
        super(container);
        this.texture = texture;
        this.inventory = inventory;
        this.ySize = height;
        // The label sits 94 pixels above the bottom; for a height of 166 that is y 72.
        this.inventoryLabelY = height - 96 + 2;
    }

    /** The title: the inventory's custom name, or its name translated. */
    protected String getTitle() {
        if (this.inventory == null) {
            // With no inventory the title is empty.
            return "";
        }
        return this.inventory.hasCustomName() ? this.inventory.getName() : Translations.translate(this.inventory.getName());
    }

    @Override
    protected void drawForeground(int mouseX, int mouseY) {
        String title = this.getTitle();
        // The title is centred: half the screen width minus half the text width. Both labels are
        // drawn in colour 0x404040.
        this.fontRenderer.drawString(title, this.xSize / 2 - this.fontRenderer.getStringWidth(title) / 2, 6, 4210752);
        this.fontRenderer.drawString(Translations.translate("container.inventory"), 8, this.inventoryLabelY, 4210752);
    }

    @Override
    protected void drawBackground(float partialTicks, int mouseX, int mouseY) {
        // The colour is reset to white so an earlier colour does not tint the picture.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.mc.getTextureManager().bindTexture(this.texture);
        this.drawTexturedModalRect(this.guiLeft, this.guiTop, 0, 0, this.xSize, this.ySize);
        // Extras are drawn after the picture so they appear on top of it.
        this.drawExtras(this.guiLeft, this.guiTop);
    }

    /** Progress arrows and the like, drawn over the picture; nothing by default. */
    protected void drawExtras(int left, int top) {
    }
}
