/*
 * Draws an experience orb as a camera-facing textured quad, picking its frame from a 4x4 sprite
 * sheet and pulsing its colour with the orb's age. The Entity2 overloads cast to ExperienceOrb and
 * delegate, so any other entity type passed in fails with a ClassCastException.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ExperienceOrbRenderer extends EntityRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/experience_orb.png");

    public ExperienceOrbRenderer() {
        shadowSize = 1.0941176F * .13709678f;
        shadowOpaque = 4.25F * .1764706f;
    }

    public void doRender(ExperienceOrb experienceOrb, double x, double y, double z, float entityYaw, float partialTickTime) {
        GL11.glPushMatrix();
        GL11.glTranslatef((float)x, (float)y, (float)z);
        bindEntityTexture(experienceOrb);
        int l = experienceOrb.getTextureIndex();
        // The frame index picks a 16-pixel cell in a 64-pixel sheet with four cells per row: for
        // index 6, column 6 % 4 = 2 and row 6 / 4 = 1, giving u from 0.5 to 0.75 and v from 0.25
        // to 0.5.
        float f2 = (float)(l % 4 * 16 + 0) / 64.0F;
        float f3 = (float)(l % 4 * 16 + 16) / 64.0F;
        float f4 = (float)(l / 4 * 16 + 0) / 64.0F;
        float f5 = (float)(l / 4 * 16 + 16) / 64.0F;
        float f6 = 1.0F;
        float f7 = .3F * 1.6666666f;
        float f8 = 4.0625F * .06153846f;
        int i = experienceOrb.getBrightnessForRender(partialTickTime);
        // Packed brightness splits into its low and high 16-bit halves, which become the two
        // lightmap coordinates.
        int j = i % 65536;
        int k = i / 65536;
        OpenGlHelper.setLightmapTextureCoords(OpenGlHelper.lightmapTexUnit, (float)j / 1.0F, (float)k / 1.0F);
        GL11.glColor4f(1F, 1F, 1F, 1F);
        float f10 = 255;
        // Half the age in ticks, plus the partial tick, drives the sine waves; the red channel
        // reuses variable k.
        float f11 = ((float)experienceOrb.age + partialTickTime) / 2.0F;
        k = (int)((MathHelper.sin(f11 + 0.0F) + 1.0F) * (.8382353F * .5964912f) * f10);
        int i1 = 255;
        int j1 = (int)((MathHelper.sin(f11 + 26.529007F * .15789473f) + 1.0F) * (1.081081F * .09250001f) * f10);
        // Green stays at 255 while red and blue oscillate, packed as 0xRRGGBB.
        int k1 = k << 16 | i1 << 8 | j1;
        // Rotating against the viewer's yaw and then pitch keeps the quad facing the camera.
        GL11.glRotatef(180 - renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
        float f12 = 1.328125F * .22588237f;
        GL11.glScalef(f12, f12, f12);
        Tessellator tessellator = Tessellator.instance;
        tessellator.startDrawingQuads();
        tessellator.setColorRGBA_I(k1, 128);
        tessellator.setNormal(0.0F, 1.0F, 0.0F);
        tessellator.addVertexWithUV(0.0F - f7, 0.0F - f8, 0.0D, f2, f5);
        tessellator.addVertexWithUV(f6 - f7, 0.0F - f8, 0.0D, f3, f5);
        tessellator.addVertexWithUV(f6 - f7, 1.0F - f8, 0.0D, f3, f4);
        tessellator.addVertexWithUV(0.0F - f7, 1.0F - f8, 0.0D, f2, f4);
        tessellator.draw();
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDisable(32826);
        GL11.glPopMatrix();
    }

    protected ResourceLocation getEntityTexture(ExperienceOrb experienceOrb) {
        return TEXTURE;
    }

    public ResourceLocation getEntityTexture(Entity2 entity) {
        return this.getEntityTexture((ExperienceOrb) entity);
    }

    public void doRender(Entity2 entity, double x, double y, double z, float entityYaw, float partialTickTime) {
        doRender((ExperienceOrb) entity, x, y, z, entityYaw, partialTickTime);
    }
}
