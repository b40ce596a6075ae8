/*
 * Renders a mooshroom: the inherited model pass first, then, unless the entity is invisible, three
 * red mushroom blocks, two placed in the body's frame and one after the head part's postRender.
 * The overloads taking Entity2, EntityLiving or EntityLivingBase cast their argument to Mooshroom
 * and delegate to the Mooshroom versions, so any other non-null entity type throws
 * ClassCastException. Every push in renderModel is matched by a pop, so the caller's matrix is
 * left as it was.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class MooshroomRenderer extends LayerRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/cow/mooshroom.png");
    /** Draws the red mushrooms, as blocks from the block atlas. */
    private final MinecartBlockRenderer blockRenderer = new MinecartBlockRenderer();

    public MooshroomRenderer(ModelBase2 model, float shadowSize) {
        super(model, shadowSize);
    }

    public void render(Mooshroom entity, double x, double y, double z, float yaw, float pitch) {
        super.render(entity, x, y, z, yaw, pitch);
    }

    protected ResourceLocation getEntityTexture(Mooshroom entity) {
        return TEXTURE;
    }

    protected void renderModel(Mooshroom entity, float partialTicks) {
        super.renderModel(entity, partialTicks);
        // The base pass above runs even for invisible entities; only the mushrooms are skipped.
        if(!entity.isInvisible()) {
            this.setRenderStage(RenderStage.MODEL);
            // Face culling is switched on just for the block draws and switched off again at the
            // end.
            GL11.glEnable(GL11.GL_CULL_FACE);
            GL11.glPushMatrix();
            // The negative Y scale flips the blocks vertically before they are positioned.
            GL11.glScalef(1.0F, -1, 1.0F);
            GL11.glTranslatef(1.3559322F * 0.1475F, 1.1794872F * 0.33913043F, 0.17741935F * 2.818182F);
            GL11.glRotatef(42, 0.0F, 1.0F, 0.0F);
            this.blockRenderer.renderBlock(Blocks2.redMushroom, 0, 1.0F);
            // No pop happens between the first two draws, so this translate and rotate stack on
            // top of the first mushroom's.
            GL11.glTranslatef(1.6060606F * 0.062264152F, 0.0F, -0.425F * 1.4117647F);
            GL11.glRotatef(42, 0.0F, 1.0F, 0.0F);
            this.blockRenderer.renderBlock(Blocks2.redMushroom, 0, 1.0F);
            GL11.glPopMatrix();
            // A fresh matrix for the head mushroom, so it does not inherit the body offsets above.
            GL11.glPushMatrix();
            ((ModelBase) this.mainModel).head.postRender(0.08630953F * 0.7241379F);
            GL11.glScalef(1.0F, -1, 1.0F);
            GL11.glTranslatef(0.0F, 1.140625F * 0.65753424F, -0.4387097F * 0.45588234F);
            GL11.glRotatef(12, 0.0F, 1.0F, 0.0F);
            this.blockRenderer.renderBlock(Blocks2.redMushroom, 0, 1.0F);
            GL11.glPopMatrix();
            // This leaves culling disabled, whatever state it was in before this method ran.
            GL11.glDisable(GL11.GL_CULL_FACE);
        }

    }

    /** Binds the atlas (RenderStage.MODEL, the block atlas) that the next draws take their pictures from. */
    protected void setRenderStage(ResourceLocation atlas) {
        this.bindTexture(atlas);
    }

    @Override
	public void render(EntityLivingBase entity, double x, double y, double z, float yaw, float pitch) {
        this.render((Mooshroom)entity, x, y, z, yaw, pitch);
    }

    @Override
	protected void renderModel(EntityLiving entity, float partialTicks) {
        this.renderModel((Mooshroom)entity, partialTicks);
    }

    @Override
	public void render(EntityLiving entity, double x, double y, double z, float yaw, float pitch) {
        this.render((Mooshroom)entity, x, y, z, yaw, pitch);
    }

    @Override
	public ResourceLocation getEntityTexture(Entity2 entity) {
        return this.getEntityTexture((Mooshroom)entity);
    }

    @Override
	public void render(Entity2 entity, double x, double y, double z, float yaw, float pitch) {
        this.render((Mooshroom)entity, x, y, z, yaw, pitch);
    }
}
