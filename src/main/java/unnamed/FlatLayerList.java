/*
 * Scrollable list of the owner's flat-world layers, shown top layer first in 24-pixel rows between
 * y 43 and 60 pixels above the bottom. It reads the layer list from the owner's generator settings
 * on every size query and row draw, so it keeps no copy of its own. Clicking a row stores its
 * display index in selectedIndex and asks the owner to refresh its buttons. Each row draws an
 * 18-pixel slot background, the block's item icon, its name and a right-aligned layer count label.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

class FlatLayerList extends GuiSlot {
   /**
    * Display index of the selected row counted from the top, or -1 for none; it is not the index
    * into the stored layer list.
    */
   public int selectedIndex;
   final CreateFlatWorldGui owner;

   public FlatLayerList(final CreateFlatWorldGui owner) {
      super(owner.mc, owner.width, owner.height, 43, owner.height - 60, 24);
      this.selectedIndex = -1;
      this.owner = owner;
   }

   private void drawLayerIcon(final int x, final int y, final ItemStack2 stack) {
      this.drawBackgroundAt(x + 1, y + 1);
      GL11.glEnable(32826);
      // Air layers have no stack, so only the slot background is drawn.
      if (stack != null) {
         RenderHelper.setupGuiLighting();
         CreateFlatWorldGui.itemRenderer.renderItemIntoGui(this.owner.fontRenderer, this.owner.mc.getTextureManager(), stack, x + 2, y + 2);
         RenderHelper.disableLighting();
      }

      GL11.glDisable(32826);
   }

   private void drawBackgroundAt(final int x, final int y) {
      this.drawSlotBackground(x, y, 0, 0);
   }

   private void drawSlotBackground(final int x, final int y, final int u, final int v) {
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      this.owner.mc.getTextureManager().bindTexture(GuiRect.optionsBackground);
      // 0.0078125 is 1/128, so an 18-pixel quad at u = v = 0 samples texture coordinates 0 to
      // 18/128.
      float vScale = 0.0078125F;
      float uScale = 0.0078125F;
      int columns = 1;
      int rows = 1;
      Tessellator tessellator = Tessellator.instance;
      tessellator.startDrawingQuads();
      tessellator.addVertexWithUV(x + 0, y + 18, CreateFlatWorldGui.backgroundTexture, (u + 0) * uScale, (v + 18) * vScale);
      tessellator.addVertexWithUV(x + 18, y + 18, CreateFlatWorldGui.backgroundTexture, (u + 18) * uScale, (v + 18) * vScale);
      tessellator.addVertexWithUV(x + 18, y + 0, CreateFlatWorldGui.backgroundTexture, (u + 18) * uScale, (v + 0) * vScale);
      tessellator.addVertexWithUV(x + 0, y + 0, CreateFlatWorldGui.backgroundTexture, (u + 0) * uScale, (v + 0) * vScale);
      tessellator.draw();
   }

   @Override
   protected int getSize() {
      return this.owner.generatorSettings.getLayers().size();
   }

   @Override
   protected void elementClicked(final int index, final boolean doubleClick, final int mouseX, final int mouseY) {
      this.selectedIndex = index;
      this.owner.updateButtons();
   }

   @Override
   protected boolean isSelected(final int index) {
      return index == this.selectedIndex;
   }

   @Override
   protected void drawBackground() {
   }

   @Override
   protected void drawSlot(final int index, final int x, final int y, final int slotHeight, final Tessellator tessellator, final int mouseX, final int mouseY) {
      // Layers are stored bottom-up but listed top-down.
      FlatLayerInfo layer = (FlatLayerInfo)this.owner.generatorSettings.getLayers().get(this.owner.generatorSettings.getLayers().size() - index - 1);
      Item item = Item.getItemFromBlock(layer.getItem());
      ItemStack2 stack = layer.getItem() == Blocks2.air ? null : new ItemStack2(item, 1, layer.getDamage());
      // A null stack or a block with no item shows the name "Air".
      String name = stack != null && item != null ? item.getDisplayName(stack) : "Air";
      this.drawLayerIcon(x, y, stack);
      this.owner.fontRenderer.drawString(name, x + 18 + 5, y + 3, 16777215);
      String label;
      // With a single layer, index 0 is both top and bottom, and the top label wins because it is
      // tested first.
      if (index == 0) {
         label = Translations.translate("createWorld.customize.flat.layer.top", layer.getCount());
      } else if (index == this.owner.generatorSettings.getLayers().size() - 1) {
         label = Translations.translate("createWorld.customize.flat.layer.bottom", layer.getCount());
      } else {
         label = Translations.translate("createWorld.customize.flat.layer", layer.getCount());
      }

      // The label's right edge sits at x + 215, so subtracting its width right-aligns it.
      this.owner.fontRenderer.drawString(label, x + 2 + 213 - this.owner.fontRenderer.getStringWidth(label), y + 3, 16777215);
   }

   @Override
   protected int getContentHeight() {
      return this.width - 70;
   }
}
