/*
 * Draws a fireball as one flat quad textured with the fire charge item icon, sized by the scale
 * fixed at construction and turned to the entity's yaw and pitch. doRender and getEntityTexture
 * cast the entity to EntityFireball and hand it to render and getTexture. render binds the entity
 * texture through setEntity before drawing, and getTexture returns RenderStage.motionBlur for
 * every fireball.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class MotionBlurRenderer extends EntityRenderer
{
    private float scale;

    public MotionBlurRenderer(float scale)
    {
        this.scale = scale;
    }

    /** The fireball being drawn; the item sheet it is drawn from is bound when it is set. */
    private Entity2 entity;

    private void setEntity(Entity2 entity)
    {
        this.entity = entity;
        this.bindEntityTexture(entity);
    }

    public void render(EntityFireball projectileEntity, double x, double y, double z, float yaw, float partialTicks)
    {
        // The push here and the pop at the end keep the translation, scale and rotations from
        // reaching later rendering.
        GL11.glPushMatrix();
        setEntity(projectileEntity);
        GL11.glTranslatef((float)x, (float)y, (float)z);
        // This capability is on only around the quad; it is disabled again before the pop.
        GL11.glEnable(32826);
        float scaleFactor = this.scale;
        GL11.glScalef(scaleFactor / 1.0F, scaleFactor / 1.0F, scaleFactor / 1.0F);
        IIcon icon = Items.fireCharge.getIcon(0);
        Tessellator tessellator = Tessellator.instance;
        float minU = icon.getMinU();
        float maxU = icon.getMaxU();
        float maxV = icon.getMaxV();
        float minV = icon.getMinV();
        float size = 1.0F;
        GL11.glRotatef(180 - this.entity.rotationYaw, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-this.entity.rotationPitch, 1.0F, 0.0F, 0.0F);
        tessellator.startDrawingQuads();
        tessellator.setNormal(0.0F, 1.0F, 0.0F);
        // shift the quad so that it sits around the entity origin
        float off = 0.7f * (10f / 14f);

        // off works out to 0.5 and off2 to about 0.25, so the unit quad spans x from -0.5 to 0.5
        // and y from about -0.25 to 0.75.
        float off2 = 0.7671233F * 0.32589287F;
        tessellator.addVertexWithUV((double)(0.0F - off), (double)(0.0F - off2), 0.0D, (double)minU, (double)minV);
        tessellator.addVertexWithUV((double)(size - off), (double)(0.0F - off2), 0.0D, (double)maxU, (double)minV);
        tessellator.addVertexWithUV((double)(size - off), (double)(size - off2), 0.0D, (double)maxU, (double)maxV);
        tessellator.addVertexWithUV((double)(0.0F - off), (double)(size - off2), 0.0D, (double)minU, (double)maxV);
        tessellator.draw();
        GL11.glDisable(32826);
        GL11.glPopMatrix();
    }

    protected ResourceLocation getTexture(EntityFireball projectileEntity)
    {
        return RenderStage.motionBlur;
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 entity)
    {
        return this.getTexture((EntityFireball)entity);
    }

    @Override
    public void doRender(Entity2 entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // Any entity that is not an EntityFireball makes this cast throw ClassCastException.
        this.render((EntityFireball)entity, x, y, z, yaw, partialTicks);
    }
}
