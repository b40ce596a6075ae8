package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Draws item stacks into screens as flat 16x16 icons, from the block sheet or the item sheet as
 * the item says (Item.getSpriteNumber); empty stacks and items without an icon draw nothing.
 */
public class ItemRenderer {
    /** Depth the icons are drawn at, above the screen's background. */
    public float zLevel;

    public void renderItemIntoGui(FontRenderer font, TextureManager textureManager, ItemStack2 stack, int x, int y) {
        // A missing stack or item returns before any GL state is touched.
        if (stack == null || stack.getItem() == null) {
            return;
        }
        IIcon icon = stack.getItem().getIconIndex(stack);
        if (icon == null) {
            return;
        }
        // Sprite number 0 picks the block sheet, and any other value picks the item sheet.
        textureManager.bindTexture(stack.getSpriteNumber() == 0 ? TextureManager.locationBlocksTexture : TextureManager.locationItemsTexture);
        // With lighting off the flat icon is not shaded. Alpha test and blending let the icon's
        // transparent pixels show what lies beneath.
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.renderIcon(x, y, icon, 16, 16);
        // Blending and lighting are put back afterwards; alpha test stays enabled.
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_LIGHTING);
    }

    /** The same as renderItemIntoGui; enchanted items get no glint here. */
    public void renderItemAndEffectIntoGUI(FontRenderer font, TextureManager textureManager, ItemStack2 stack, int x, int y) {
        this.renderItemIntoGui(font, textureManager, stack, x, y);
    }

    public void renderIcon(int x, int y, IIcon icon, int width, int height) {
        Tessellator tessellator = Tessellator.instance;
        tessellator.startDrawingQuads();
        // Corners run bottom-left, bottom-right, top-right, top-left with y growing downwards, so
        // maxV sits on the bottom edge. The icon is stretched to width by height.
        tessellator.addVertexWithUV(x, y + height, this.zLevel, icon.getMinU(), icon.getMaxV());
        tessellator.addVertexWithUV(x + width, y + height, this.zLevel, icon.getMaxU(), icon.getMaxV());
        tessellator.addVertexWithUV(x + width, y, this.zLevel, icon.getMaxU(), icon.getMinV());
        tessellator.addVertexWithUV(x, y, this.zLevel, icon.getMinU(), icon.getMinV());
        tessellator.draw();
    }
}
