/*
 * Renders blaze entities with a BlazeModel and one shared texture. Every doRender overload funnels
 * into doRenderBlaze, which may swap in a fresh model before handing off to the superclass
 * renderer. getEntityTexture likewise routes through getBlazeTextures.
 */
package unnamed;

public class BlazeRenderer extends LayerRenderer {

    private static final ResourceLocation texture = new ResourceLocation("textures/entity/blaze.png");
    /**
     * Holds the head size reported by the current model, cached so doRenderBlaze can tell when to
     * rebuild the model.
     */
    private int lastModelType;

    public BlazeRenderer() {
        super(new BlazeModel(), 0.5F);
        this.lastModelType = ((BlazeModel) this.mainModel).getHeadSize();
    }

    public void doRenderBlaze(BlazeEntity blaze, double par2, double par4, double par6, float par8, float par9) {
        int i = ((BlazeModel) this.mainModel).getHeadSize();

        // A new model is created only when the reported size differs from the cached one, and the
        // cache is updated to match.
        if (i != this.lastModelType) {
            this.lastModelType = i;
            this.mainModel = new BlazeModel();
        }

        super.doRender(blaze, par2, par4, par6, par8, par9);
    }

    protected ResourceLocation getBlazeTextures(BlazeEntity blaze) {
        return texture;
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 entity) {
        return this.getBlazeTextures((BlazeEntity) entity);
    }

    /**
     * Each overload casts to BlazeEntity, so passing any other entity type throws
     * ClassCastException.
     */
    @Override
    public void doRender(Entity2 entity, double par2, double par4, double par6, float par8, float par9) {
        this.doRenderBlaze((BlazeEntity) entity, par2, par4, par6, par8, par9);
    }

    @Override
    public void doRender(EntityLivingBase par1EntityLiving, double par2, double par4, double par6, float par8, float par9) {
        this.doRenderBlaze((BlazeEntity) par1EntityLiving, par2, par4, par6, par8, par9);
    }

    @Override
    public void doRender(EntityLiving par1EntityLiving, double par2, double par4, double par6, float par8, float par9) {
        this.doRenderBlaze((BlazeEntity) par1EntityLiving, par2, par4, par6, par8, par9);
    }

}
