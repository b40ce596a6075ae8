package unnamed;

import org.lwjgl.opengl.GL11;

public class DispenserGui extends ContainerScreen {
    private static final ResourceLocation dispenserTexture = new ResourceLocation("textures/gui/container/dispenser.png");
    public DispenserBlockEntity inventory;

    public DispenserGui(InventoryPlayer playerInventory, DispenserBlockEntity dispenser) {
        super(new DispenserContainer(playerInventory, dispenser));
        this.inventory = dispenser;
    }

    @Override
    protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {
        // A custom name is shown as is; otherwise the name is used as a translation key.
        String title = this.inventory.hasCustomName() ? this.inventory.getName() : Translations.translate(this.inventory.getName());
        // Centred on half of xSize at y=6, in colour 0x404040, the same as the inventory
        // label.
        this.fontRenderer.drawString(title, this.xSize / 2 - this.fontRenderer.getStringWidth(title) / 2, 6, 4210752);
        // Drawn 94 above ySize.
        this.fontRenderer.drawString(Translations.translate("container.inventory"), 8, this.ySize - 96 + 2, 4210752);
    }

    @Override
    protected void drawGuiContainerBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
        // Reset to opaque white so the texture is not tinted by earlier colour state.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        TextureManager.getTextureManager().bindTexture(dispenserTexture);
        // Centres a xSize by ySize region within width by height.
        int left = (this.width - this.xSize) / 2;
        int top = (this.height - this.ySize) / 2;
        this.drawTexturedModalRect(left, top, 0, 0, this.xSize, this.ySize);
    }
}
