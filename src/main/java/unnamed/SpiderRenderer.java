/*
 * Renders spiders with an extra pass that draws glowing eyes: it binds the eye texture, blends
 * additively and sets fixed lightmap coordinates. The generic renderer hooks cast the entity to
 * SpiderEntity and delegate to the typed methods.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class SpiderRenderer extends LayerRenderer {

    private static final ResourceLocation eyesTexture = new ResourceLocation("textures/entity/spider_eyes.png");
    private static final ResourceLocation spiderTexture = new ResourceLocation("textures/entity/spider/spider.png");


    //Call the super, then set the render pass model
    public SpiderRenderer() {
        super(new ModelSpider(), 1.0F);
        this.setRenderPassModel(new ModelSpider());
    }

    protected float getDeathMaxRotation(SpiderEntity entity1) {
        // 9 * 20 gives 180.
        return 9 * 20;
    }

    //Checks to see if you should render the entity through a RP
    protected int shouldRenderEyes(SpiderEntity entity1, int i, float f) {

        // Only pass 0 draws the eyes; any other pass returns -1 without touching GL state.
        if (i != 0) {
            return -1;
        } else {
            this.bindTexture(eyesTexture);
            GL11.glEnable(3042);
            GL11.glDisable(3008);
            GL11.glBlendFunc(1, 1);

            // Invisible spiders draw their eyes without writing depth.
            if (entity1.isInvisible()) {
                GL11.glDepthMask(false);
            } else {
                GL11.glDepthMask(true);
            }

            int j = 61680;
            // 61680 is below 65536, so k is 61680 and l is 0.
            int k = j % 65536;
            int l = j / 65536;
            OpenGlHelper.setLightmapTextureCoords(OpenGlHelper.lightmapTexUnit, (float) k / 1.0F, (float) l / 1.0F);
            GL11.glColor4f(1.0F * 1.0F, 1.0F, 1.0F, 1.0F);
            return 1;
        }
    }

    protected ResourceLocation getEyesTexture(SpiderEntity entity) {
        // The entity texture is the body texture, not the eyes texture.
        return spiderTexture;
    }

    @Override
    protected float getDeathMaxRotation(EntityLivingBase entity) {
        // These casts assume only SpiderEntity instances reach this renderer; anything else throws
        // ClassCastException.
        return getDeathMaxRotation((SpiderEntity) entity);
    }

    @Override
    public int shouldRenderPass(EntityLivingBase entity, int pass, float partialTicks) {
        return shouldRenderEyes((SpiderEntity) entity, pass, partialTicks);
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 entity) {
        return getEyesTexture((SpiderEntity) entity);
    }

}
