/*
 * Shows the crafting table screen: the constructor builds a ContainerWorkbench for the player's
 * inventory at the given block, the foreground pass draws two translated titles, and the
 * background pass draws the texture centred on screen.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class CraftingTableGui extends ContainerScreen {
	private static final ResourceLocation GUI_TEXTURE = new ResourceLocation(
			"textures/gui/container/crafting_table.png");

	public CraftingTableGui(InventoryPlayer inventory, World world, int x,
			int y, int z) {
		super(new ContainerWorkbench(inventory, world,
				x, y, z));
	}
	@Override
	protected void drawForeground(int mouseX, int mouseY) {
		this.fontRenderer.entityInit(Translations.translate("container.crafting"), 28, 6, 4210752);
		this.fontRenderer.entityInit(Translations.translate("container.inventory"), 8, this.ySize - 96 + 2, 4210752);
	}

	@Override
	protected void drawBackground(float partialTicks,
			int mouseX, int mouseY) {
		// Resets colour to opaque white so an earlier tint doesn't colour the texture.
		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		this.head.getTextureManager().bindTexture(GUI_TEXTURE);
		int left = (this.width - this.xSize) / 2;
		int top = (this.height - this.ySize) / 2;
		this.drawTexturedRect(left, top, 0, 0,
				this.xSize, this.ySize);
	}
}
