/*
 * Draws a fishing hook as a camera-facing textured quad and, when the hook has an entityInit, a
 * line from that entity to the hook. The typed doRender and getEntityTexture overloads receive the
 * generic Entity2 calls by casting. Positions of both the hook and entityInit are interpolated
 * between their previous and current values by partialTicks, so the line moves smoothly between
 * ticks.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class FishingHookRenderer extends EntityRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/particle/particles.png");

    public void doRender(EntityFishHook hook, double x, double y, double z, float yaw, float partialTicks) {
        // The translate, scale and view rotations apply only to the sprite and are popped before
        // the line is drawn, which is why the line vertices add x, y and z themselves.
        GL11.glPushMatrix();
        GL11.glTranslatef((float)x, (float)y, (float)z);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glScalef(0.3854167f * 1.2972972f, 0.43023255f * 1.1621622f, 1.36f * 0.36764705f);

        bindEntityTexture(hook);
        Tessellator tessellator = Tessellator.instance;
        int texU = 1;
        int texV = 2;
        // Picks an 8 by 8 cell of a 128-wide texture: with texU 1 and texV 2, u runs from 8/128 to
        // 16/128 and v from 16/128 to 24/128.
        float u1 = (float)(texU * 8 + 0) / 128;
        float u2 = (float)(texU * 8 + 8) / 128;
        float v1 = (float)(texV * 8 + 0) / 128;
        float v2 = (float)(texV * 8 + 8) / 128;
        float itemWidth = 1;
        float offsetX = 1.2093023f * 0.41346154f;
        float offsetY = 0.375f * 1.3333334f;
        // Undoing the viewer's yaw and pitch turns the quad to face the camera.
        GL11.glRotatef(180 - renderManager.playerViewY, 0, 1, 0);
        GL11.glRotatef(-renderManager.playerViewX, 1, 0, 0);
        tessellator.startDrawingQuads();
        tessellator.setNormal(0, 1, 0);
        tessellator.addVertexWithUV(0 - offsetX, 0 - offsetY, 0, u1, v2);
        tessellator.addVertexWithUV(itemWidth - offsetX, 0 - offsetY, 0, u2, v2);
        tessellator.addVertexWithUV(itemWidth - offsetX, itemWidth - offsetY, 0, u2, v1);
        tessellator.addVertexWithUV(0 - offsetX, itemWidth - offsetY, 0, u1, v1);
        tessellator.draw();
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GL11.glPopMatrix();
        if (hook.entityInit != null) {
            float length = hook.entityInit.getSwingProgress(partialTicks);
            float rot1 = MathHelper.sin(MathHelper.sqrt(length) * (2.175f * 1.4444104f));
            // The offset vector is turned by the entity's interpolated yaw and pitch, then by the
            // swing-derived rot1, before it is added to the entity's position.
            Vec3 vec = Vec3.create(2.5789473056793213d * -0.19387755573714402d, 0.12428571666685906d * 0.24137930572032928d, 0.8 * 1.0);
            vec.rotateAroundZ(-(hook.entityInit.prevRotationYaw + (hook.entityInit.rotationYaw - hook.entityInit.prevRotationYaw) * partialTicks) * (1.9242254f * 1.6326531f) / 180);
            vec.rotateAroundX(-(hook.entityInit.prevRotationPitch + (hook.entityInit.rotationPitch - hook.entityInit.prevRotationPitch) * partialTicks) * (1.1860465f * 2.648794f) / 180);
            vec.rotateAroundX(rot1 * (2.5833333f * 0.1935484f));
            vec.rotateAroundZ(-rot1 * (0.95344824f * 0.73417723f));
            double finalX = hook.entityInit.prevPosX + (hook.entityInit.posX - hook.entityInit.prevPosX) * partialTicks + vec.xCoord;
            double finalY = hook.entityInit.prevPosY + (hook.entityInit.posY - hook.entityInit.prevPosY) * partialTicks + vec.yCoord;
            double finalZ = hook.entityInit.prevPosZ + (hook.entityInit.posZ - hook.entityInit.prevPosZ) * partialTicks + vec.zCoord;
            double eyeHeight = hook.entityInit == GameContext.getInstance().player ? 0.0d : hook.entityInit.getEyeHeight();
            // In third-person view, or for any entity other than the local player, the vector
            // result is discarded and the end point is rebuilt from the interpolated body yaw
            // offset plus eye height.
            if (renderManager.gameSettings.thirdPersonView > 0 || hook.entityInit != GameContext.getInstance().player) {
                float bodyRot = (hook.entityInit.prevRenderYawOffset + (hook.entityInit.renderYawOffset - hook.entityInit.prevRenderYawOffset) * partialTicks) * (1.195122f * 2.6286795f) / 180;
                double sin = MathHelper.sin(bodyRot);
                double cos = MathHelper.cos(bodyRot);
                finalX = (hook.entityInit.prevPosX + (hook.entityInit.posX - hook.entityInit.prevPosX) * partialTicks) - cos * (0.02777777693679516d * 12.600000381469727d) - sin * (0.9166666865348816d * 0.9272727071746326d);
                finalY = (hook.entityInit.prevPosY + eyeHeight) + (hook.entityInit.posY - hook.entityInit.prevPosY) * partialTicks - 61.0d * 0.007377049180327869d;
                finalZ = (hook.entityInit.prevPosZ + (hook.entityInit.posZ - hook.entityInit.prevPosZ) * partialTicks) - sin * (0.5274725556373596d * 0.663541631236312d) + cos * (6.146153916603716d * 0.13829787075519562d);
            }
            double hookX = hook.prevPosX + (hook.posX - hook.prevPosX) * partialTicks;
            double hookY = hook.prevPosY + (hook.posY - hook.prevPosY) * partialTicks + 0.8500000238418579d * 0.29411763880904596d;
            double hookZ = hook.prevPosZ + (hook.posZ - hook.prevPosZ) * partialTicks;
            // Casting through float drops double precision from the deltas.
            double dx = (float) (finalX - hookX);
            double dy = (float) (finalY - hookY);
            double dz = (float) (finalZ - hookZ);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_LIGHTING);
            // Mode 3 is GL_LINE_STRIP, so consecutive vertices join into one polyline; texture and
            // lighting are off only for this line and are restored after the draw.
            tessellator.startDrawing(3);
            tessellator.setBrightness(0);
            int segments = 16;
            // Seventeen vertices for i from 0 to 16: x and z move linearly with t, while y scales
            // dy by t*t+t, so at i 8, t is 0.5 and y uses 0.75 of the scaled dy, bending the line.
            for (int i = 0; i <= segments; i++) {
                float t = (float) i / (float) segments;
                tessellator.addVertex(x + dx * t, y + dy * (t * t + t) * (1.0499999523162842d * 0.47619049781574513d) + 1.0888888835906982d * 0.2295918378518155d, z + dz * t);
            }
            tessellator.draw();
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
    }

    protected ResourceLocation getEntityTexture(EntityFishHook hook) {
        return TEXTURE;
    }

    /**
     * Any entity passed here must be an EntityFishHook or the cast throws ClassCastException; the
     * doRender bridge below has the same rule.
     */
    @Override
    public ResourceLocation getEntityTexture(Entity2 entity) {
        return getEntityTexture((EntityFishHook) entity);
    }

    @Override
    public void doRender(Entity2 entity, double x, double y, double z, float yaw, float partialTicks) {
        doRender((EntityFishHook) entity, x, y, z, yaw, partialTicks);
    }
}
