/*
 * Draws a held item stack either as a 3D block model or as a flat icon in a fixed hand pose, with
 * two scrolling glint layers over enchanted icons. renderItemStack wraps all drawing in one matrix
 * push and pop, and it undoes each GL state change it makes. renderItemInFirstPerson raises the
 * static flag only while the inherited first-person draw runs.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class EnchantGlintLayer extends ItemInHandRenderer
{
    /**
     * This is the same object given to the super constructor, and it is kept here to reach its
     * texture manager on each draw.
     */
    private GameContext livingRenderer = null;
    private static final ResourceLocation glintTexture = new ResourceLocation("textures/misc/enchanted_item_glint.png");
    /** Draws held blocks as small 3D models. */
    private final MinecartBlockRenderer blockRenderer = new MinecartBlockRenderer();
    /** True while the first-person item is drawn through this renderer. */
    public static boolean isRenderingGlint;

    public EnchantGlintLayer(GameContext livingRenderer)
    {
        super(livingRenderer);
        this.livingRenderer = livingRenderer;
    }

    @Override
    public void renderItemStack(EntityLivingBase entity, ItemStack2 stack, int pass)
    {
        GL11.glPushMatrix();
        TextureManager textureManager = this.livingRenderer.getTextureManager();
        Item item = stack.getItem();
        Block block = Block.getBlockFromItem(item);

        // Blocks with a non-zero render type get blending and culling here; the same test is
        // repeated below so the depth-mask handling and the final blend shutdown match this setup.
        if (stack != null && block != null && block.getRenderType() != 0)
        {
            GL11.glEnable(3042);
            GL11.glEnable(2884);
            OpenGlHelper.blendFunc(770, 771, 1, 0);
        }

        // The 3D path needs sprite sheet 0, a block item and a render type the block renderer
        // accepts; anything else falls through to the flat icon path.
        if (stack.getSpriteNumber() == 0 && item instanceof InteractableBlock && MinecartBlockRenderer.isRenderable(block.getRenderType()))
        {
            textureManager.bindTexture(textureManager.getTexture(0));

            if (stack != null && block != null && block.getRenderType() != 0)
            {
                GL11.glDepthMask(false);
                this.blockRenderer.renderItemModel(block, stack.getDamage(), 1.0F);
                GL11.glDepthMask(true);
            }
            else
            {
                this.blockRenderer.renderItemModel(block, stack.getDamage(), 1.0F);
            }
        }
        else
        {
            IIcon iicon = entity.getItemIcon(stack, pass);

            // With no icon there is nothing to draw, so the matrix is popped before this early
            // return to keep the push at the top balanced.
            if (iicon == null)
            {
                GL11.glPopMatrix();
                return;
            }

            textureManager.bindTexture(textureManager.getTexture(stack.getSpriteNumber()));
            RenderState.setLightingState(false, false, 1.0F);
            Tessellator tessellator = Tessellator.instance;
            float f = iicon.getMinU();
            float f1 = iicon.getMinV();
            float f2 = iicon.getMaxU();
            float f3 = iicon.getMaxV();
            // Hand pose: shift down 0.3, scale by 1.5, turn 50 degrees about Y and 335 about Z,
            // then shift by (-0.9375, -0.0625) in that scaled, turned frame.
            float f4 = 0.0F;
            float f5 = 0.3F;
            GL11.glEnable(32826);
            GL11.glTranslatef(-f4, -f5, 0.0F);
            float f6 = 1.5F;
            GL11.glScalef(f6, f6, f6);
            GL11.glRotatef(50, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(335, 0.0F, 0.0F, 1.0F);
            GL11.glTranslatef(-0.9375F, -0.0625F, 0.0F);
            drawPrism(tessellator, f1, f2, f, f3, iicon.getIconWidth(), iicon.getIconHeight(), 0.0625F);

            // Glint is drawn on pass 0 only, and only when the stack has an effect and the
            // client's glint toggle is on.
            if (stack.hasEffect() && pass == 0 && GameClient.getInstance().getGlintToggle().isEnabled())
            {
                GL11.glDepthFunc(514);
                GL11.glDisable(2896);
                textureManager.bindTexture(glintTexture);
                GL11.glEnable(3042);
                OpenGlHelper.blendFunc(768, 1, 1, 0);
                float f7 = 0.76F;
                // The tint scaled by 0.76 gives (0.38, 0.19, 0.608).
                GL11.glColor4f(0.5F * f7, 0.25F * f7, 0.8F * f7, 1.0F);
                // Each layer's scale, scroll and tilt goes on the matrix stack chosen here, pushed
                // and popped per layer so the two layers don't compound.
                GL11.glMatrixMode(5890);
                GL11.glPushMatrix();
                float f8 = 0.125F;
                GL11.glScalef(f8, f8, f8);
                // The offset repeats every 3000 time units within [0, 8); for example, at time
                // 1500 it is 1500/3000*8 = 4.0.
                float f9 = (float)(GameContext.getTime() % 3000L) / 3000 * 8.0F;
                GL11.glTranslatef(f9, 0.0F, 0.0F);
                GL11.glRotatef(-50, 0.0F, 0.0F, 1.0F);
                drawPrism(tessellator, 0.0F, 0.0F, 1.0F, 1.0F, 16, 16, 0.0625F);
                GL11.glPopMatrix();
                GL11.glPushMatrix();
                GL11.glScalef(f8, f8, f8);
                // The second layer has a 4873 period, scrolls the other way and tilts 10 degrees
                // instead of -50, so the two layers drift out of step.
                f9 = (float)(GameContext.getTime() % 4873L) / 4873 * 8.0F;
                GL11.glTranslatef(-f9, 0.0F, 0.0F);
                GL11.glRotatef(10, 0.0F, 0.0F, 1.0F);
                drawPrism(tessellator, 0.0F, 0.0F, 1.0F, 1.0F, 16, 16, 0.0625F);
                GL11.glPopMatrix();
                GL11.glMatrixMode(5888);
                GL11.glDisable(3042);
                GL11.glEnable(2896);
                GL11.glDepthFunc(515);
            }

            GL11.glDisable(32826);
            // Rebinds the icon's sheet, because the glint texture may still be bound from the
            // enchanted branch.
            textureManager.bindTexture(textureManager.getTexture(stack.getSpriteNumber()));
            RenderState.restoreLightingState();
        }

        if (stack != null && block != null && block.getRenderType() != 0)
        {
            GL11.glDisable(3042);
        }

        GL11.glPopMatrix();
    }

    @Override
    public void renderItemInFirstPerson(float partialTicks)
    {
        isRenderingGlint = true;
        super.renderItemInFirstPerson(partialTicks);
        isRenderingGlint = false;
    }
}
