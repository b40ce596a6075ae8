/*
 * Renders the cave spider by reusing the spider renderer with its own texture, a smaller shadow,
 * and a non-uniform model scale applied before each draw.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class CaveSpiderRenderer extends SpiderRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/spider/cave_spider.png");

    public CaveSpiderRenderer() {
        this.shadowSize *= 1.0795455F * 0.648421F;
    }

    protected void scale(EntityLivingBase livingEntity, float partialTicks) {
        GL11.glScalef(0.41414142F * 1.6902438F, 0.2625F * 2.6666667F, 0.6515151F * 1.0744187F);
    }

    protected ResourceLocation getEntityTexture(EntityLivingBase livingEntity) {
        return TEXTURE;
    }

    // Narrow form of getEntityTexture below.
    protected ResourceLocation getEntityTexture(SpiderEntity spiderEntity) {
        return this.getEntityTexture((EntityLivingBase)spiderEntity);
    }

    @Override
    public void preRenderCallback(EntityLivingBase entity, float partialTicks) {
        // The GL scale changes the current matrix, so it affects every model part drawn after this
        // callback.
        this.scale((EntityLivingBase)entity, partialTicks);
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 i) {
        return this.getEntityTexture((EntityLivingBase)i);
    }
}
