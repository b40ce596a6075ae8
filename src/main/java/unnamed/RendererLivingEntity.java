/*
 * Draws a living entity's model each frame. doRender first interpolates body yaw, head yaw, pitch
 * and limb motion between the previous and current tick. It then positions the model, draws the
 * main model and up to four overlay passes chosen by shouldRenderPass, adds a glint and a tinted
 * overlay for hurt, dying or colour-multiplied entities, and finally restores render state and
 * draws the name tag. Subclasses change behaviour through the protected hooks, most of which here
 * do nothing or return a neutral value. The matrix push at the start of doRender is paired with
 * the pop after its try block, so a logged exception still leaves the matrix stack balanced.
 */
package unnamed;

import java.util.List;
import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public abstract class RendererLivingEntity extends EntityRenderer {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Bound only for the glint layers that a pass's flags ask for.
     */
    private static final ResourceLocation ENCHANTED_GLINT_RES = new ResourceLocation("textures/misc/enchanted_item_glint.png");
    /**
     * Body model drawn every frame; doRender rewrites its swing, riding and child flags at the
     * start of each call.
     */
    public ModelBase2 mainModel;
    /**
     * Optional second model used by the overlay passes; while it is null, doRender skips copying
     * the flags to it.
     */
    public ModelBase2 renderPassModel;

    public RendererLivingEntity(ModelBase2 mainModel, float shadowSize) {
        this.mainModel = mainModel;
        // shadowSize is inherited from EntityRenderer.
        this.shadowSize = shadowSize;
    }

    public void setRenderPassModel(ModelBase2 renderPassModel) {
        this.renderPassModel = renderPassModel;
    }

    /**
     * Blends two yaw angles the shorter way round by first wrapping the difference into [-180,
     * 180). For example, prev 170 and current -170 give a difference of -340, which wraps to 20,
     * so at partialTicks 0.5 the result is 180 rather than 0.
     */
    private float interpolateRotation(float prevYawOffset, float yawOffset, float partialTicks) {
        float difference;
        // The loop body is empty because the increment clause does the wrapping.
        for (difference = yawOffset - prevYawOffset; difference < -180; difference += (float) 360) {
        }
        while (difference >= 180) {
            difference -= (float) 360;
        }

        return prevYawOffset + partialTicks * difference;
    }

    public void doRender(EntityLivingBase entitylivingbaseIn, double x, double y, double z, float entityYaw, float partialTicks) {
        GL11.glPushMatrix();
        GL11.glDisable(2884);
        // The flags are set on mainModel first and then copied, so both models pose the same way
        // for this entity.
        this.mainModel.swingProgress = this.getSwingProgress(entitylivingbaseIn, partialTicks);

        if (this.renderPassModel != null) {
            this.renderPassModel.swingProgress = this.mainModel.swingProgress;
        }

        this.mainModel.isRiding = entitylivingbaseIn.isRiding();

        if (this.renderPassModel != null) {
            this.renderPassModel.isRiding = this.mainModel.isRiding;
        }

        this.mainModel.isChild = entitylivingbaseIn.isChild();

        if (this.renderPassModel != null) {
            this.renderPassModel.isChild = this.mainModel.isChild;
        }

        try {
            // f is the body yaw and f1 the head yaw, both interpolated for this partial tick.
            float f = this.interpolateRotation(entitylivingbaseIn.prevRenderYawOffset, entitylivingbaseIn.renderYawOffset, partialTicks);
            float f1 = this.interpolateRotation(entitylivingbaseIn.prevRotationYawHead, entitylivingbaseIn.rotationYawHead, partialTicks);

            // On a living mount, the body yaw follows the mount's body instead of the rider's own.
            if (entitylivingbaseIn.isRiding() && entitylivingbaseIn.ridingEntity instanceof EntityLivingBase) {
                EntityLivingBase entitylivingbase = (EntityLivingBase) entitylivingbaseIn.ridingEntity;
                f = this.interpolateRotation(entitylivingbase.prevRenderYawOffset, entitylivingbase.renderYawOffset, partialTicks);
                // The head's offset from the mount's body is wrapped and clamped to ±85. The body
                // is then placed that far behind the head: an offset of 100 becomes 85, so the
                // body yaw becomes the head yaw minus 85.
                float f2 = MathHelper.wrapDegrees(f1 - f);

                if (f2 < -85) {
                    f2 = -85;
                }

                if (f2 >= 85) {
                    f2 = 85;
                }

                f = f1 - f2;

                // Past 50 degrees either way (f2 squared over 2500), the body turns a further
                // fraction of f2 toward the head.
                if (f2 * f2 > 2500) {
                    f += f2 * (1.421875F * 0.14065935F);
                }
            }

            // Pitch is interpolated linearly, with no wrapping, unlike the yaws.
            float f7 = entitylivingbaseIn.prevRotationPitch + (entitylivingbaseIn.rotationPitch - entitylivingbaseIn.prevRotationPitch) * partialTicks;
            // Order matters: translate to the entity, rotate by body yaw and death tilt, flip, let
            // renderEquipment draw, then shift the model down.
            this.translateForRender(entitylivingbaseIn, x, y, z);
            float f8 = this.getEntityAge(entitylivingbaseIn, partialTicks);
            this.rotateCorpse(entitylivingbaseIn, f8, f, partialTicks);
            // f3 is the model scale passed to every render call below.
            float f3 = 0.06605114F * 0.94623655F;
            GL11.glEnable(32826);
            // Negating X and Y turns the model's coordinate space upside down and mirrors it.
            GL11.glScalef(-1, -1, 1.0f);
            this.renderEquipment(entitylivingbaseIn, partialTicks);
            GL11.glTranslatef(0.0F, -24 * f3 - 2.0833333F * 0.0037500001F, 0.0F);
            // f4 is the limb swing amount, clamped to at most 1 further down.
            float f4 = entitylivingbaseIn.prevLimbSwingAmount + (entitylivingbaseIn.limbSwingAmount - entitylivingbaseIn.prevLimbSwingAmount) * partialTicks;
            // f5 is the limb swing phase, stepped back by the part of this tick's amount not yet
            // reached. Children triple it, so their limbs cycle three times as fast.
            float f5 = entitylivingbaseIn.limbSwing - entitylivingbaseIn.limbSwingAmount * (1.0F - partialTicks);

            if (entitylivingbaseIn.isChild()) {
                f5 *= 3.0F;
            }

            if (f4 > 1.0F) {
                f4 = 1.0F;
            }

            GL11.glEnable(3008);
            this.mainModel.setLivingAnimations(entitylivingbaseIn, f5, f4, partialTicks);
            // f1 - f is the head yaw relative to the body, the form every model render call here
            // receives.
            this.renderModel(entitylivingbaseIn, f5, f4, f8, f1 - f, f7, f3);
            int i;

            // Passes 0 to 3 each ask shouldRenderPass for a flag value, and only values above 0
            // are drawn.
            for (i = 0; i < 4; ++i) {
                int j = this.shouldRenderPass(entitylivingbaseIn, i, partialTicks);

                if (j > 0) {
                    if (this.renderPassModel instanceof ModelWingedBiped) {
                        ((ModelWingedBiped) this.renderPassModel).hideWings = true;
                    }

                    this.renderPassModel.setLivingAnimations(entitylivingbaseIn, f5, f4, partialTicks);
                    this.renderPassModel.render(entitylivingbaseIn, f5, f4, f8, f1 - f, f7, f3);

                    // The upper four bits equal to 1 (for example 16 or 31) ask for preRenderPass
                    // and then a second draw of the pass model.
                    if ((j & 240) == 16) {
                        this.preRenderPass(entitylivingbaseIn, i, partialTicks);
                        this.renderPassModel.render(entitylivingbaseIn, f5, f4, f8, f1 - f, f7, f3);
                    }

                    // The glint is only drawn when the option for it is on
                    if ((j & 15) == 15 && GameClient.getInstance().getGlintToggle().isEnabled()) {
                        // Reached when the low four bits are all set, for example 15 or 31. f6 is
                        // the entity's age in ticks, so the glint moves with time.
                        float f6 = (float) entitylivingbaseIn.ticksExisted + partialTicks;
                        this.bindTexture(ENCHANTED_GLINT_RES);
                        GL11.glEnable(3042);
                        float f9 = 0.5F;
                        GL11.glColor4f(f9, f9, f9, 1.0F);
                        GL11.glDepthFunc(514);
                        GL11.glDepthMask(false);

                        // Two glint layers: the rotation is 30 degrees for k=0 and -30 for k=1,
                        // and the k term in f11 makes the second layer scroll at a different
                        // speed.
                        for (int k = 0; k < 2; ++k) {
                            GL11.glDisable(2896);
                            float f10 = 0.7777778F * 0.9771428F;
                            GL11.glColor4f(0.21910112F * 2.2820513F * f10, 0.2631579F * 0.95F * f10, 2.6434782F * 0.3026316F * f10, 1.0f);
                            GL11.glBlendFunc(768, 1);
                            // These transforms go into a separate matrix selected by this mode and
                            // reset with identity for each layer. The mode is switched back before
                            // the model draws, so the layer transforms stay out of the model's own
                            // matrix.
                            GL11.glMatrixMode(5890);
                            GL11.glLoadIdentity();
                            float f11 = f6 * (0.0042727273F * 0.23404256F + k * (1.2758621F * 0.0023513513F)) * 20;
                            float f12 = 0.11965812F * 2.7857144F;
                            GL11.glScalef(f12, f12, f12);
                            GL11.glRotatef(30 - (float) k * 60, 0.0F, 0.0F, 1.0F);
                            GL11.glTranslatef(0.0F, f11, 0.0F);
                            GL11.glMatrixMode(5888);
                            this.renderPassModel.render(entitylivingbaseIn, f5, f4, f8, f1 - f, f7, f3);
                        }

                        // Resets the colour, depth mask, matrix and capabilities changed for the
                        // glint before the next pass.
                        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                        GL11.glMatrixMode(5890);
                        GL11.glDepthMask(true);
                        GL11.glLoadIdentity();
                        GL11.glMatrixMode(5888);
                        GL11.glEnable(2896);
                        GL11.glDisable(3042);
                        GL11.glDepthFunc(515);
                    }

                    // Runs after every drawn pass, whether or not it had a glint.
                    GL11.glDisable(3042);
                    GL11.glEnable(3008);
                }
            }

            GL11.glDepthMask(true);
            // Called only after all four passes have been tried.
            this.preRenderCallback(entitylivingbaseIn, partialTicks);
            float f13 = entitylivingbaseIn.getBrightness(partialTicks);
            // k1 is read as ARGB, and an alpha byte of 0 means no colour tint.
            int k1 = this.getColorMultiplier(entitylivingbaseIn, f13, partialTicks);
            OpenGlHelper.setActiveTexture(OpenGlHelper.lightmapTexUnit);
            GL11.glDisable(3553);
            OpenGlHelper.setActiveTexture(OpenGlHelper.defaultTexUnit);

            // The overlay block runs for a tint, a death animation or a hurt flash, and restores
            // its own state at the end.
            if ((k1 >> 24 & 255) > 0 || entitylivingbaseIn.deathTime > 0 || entitylivingbaseIn.hurtTime > 0) {
                GL11.glDisable(3553);
                GL11.glDisable(3008);
                GL11.glEnable(3042);
                GL11.glBlendFunc(770, 771);
                GL11.glDepthFunc(514);

                if (entitylivingbaseIn.deathTime > 0 || entitylivingbaseIn.hurtTime > 0) {
                    // The red tint is scaled by brightness. Here passes count when getRenderPass
                    // returns 0 or more, unlike the main loop's above-0 test; the default of -1
                    // adds none.
                    GL11.glColor4f(f13, 0.0F, 0.0F, 0.32238805F * 1.2407408F);
                    this.mainModel.render(entitylivingbaseIn, f5, f4, f8, f1 - f, f7, f3);

                    for (int l = 0; l < 4; ++l) {
                        if (this.getRenderPass(entitylivingbaseIn, l, partialTicks) >= 0) {
                            GL11.glColor4f(f13, 0.0F, 0.0F, 0.42352942F * 0.9444444F);
                            this.renderPassModel.render(entitylivingbaseIn, f5, f4, f8, f1 - f, f7, f3);
                        }
                    }
                }

                if ((k1 >> 24 & 255) > 0) {
                    // Unpacks ARGB. For example, 0x80FF0000 gives red 1, green 0, blue 0 and alpha
                    // 128/255, about 0.5.
                    float f14 = (k1 >> 16 & 255) / 255.0F;
                    float f15 = (k1 >> 8 & 255) / 255.0F;
                    float f16 = (k1 & 255) / 255.0F;
                    float f17 = (k1 >> 24 & 255) / 255.0F;
                    GL11.glColor4f(f14, f15, f16, f17);
                    this.mainModel.render(entitylivingbaseIn, f5, f4, f8, f1 - f, f7, f3);

                    for (int i1 = 0; i1 < 4; ++i1) {
                        if (this.getRenderPass(entitylivingbaseIn, i1, partialTicks) >= 0) {
                            GL11.glColor4f(f14, f15, f16, f17);
                            this.renderPassModel.render(entitylivingbaseIn, f5, f4, f8, f1 - f, f7, f3);
                        }
                    }
                }

                GL11.glDepthFunc(515);
                GL11.glDisable(3042);
                GL11.glEnable(3008);
                GL11.glEnable(3553);
            }

            GL11.glDisable(32826);
        } catch (Exception exception) {
            LOGGER.error("Couldn't render entity", exception);
        }

        OpenGlHelper.setActiveTexture(OpenGlHelper.lightmapTexUnit);
        GL11.glEnable(3553);
        OpenGlHelper.setActiveTexture(OpenGlHelper.defaultTexUnit);
        GL11.glEnable(2884);
        GL11.glPopMatrix();
        // Drawn after the pop, so the name tag uses the untransformed x, y and z.
        this.renderName(entitylivingbaseIn, x, y, z);
    }

    /**
     * Renders the model in RenderLiving
     */
    protected void renderModel(EntityLivingBase entitylivingbaseIn, float p_77036_2_, float p_77036_3_, float p_77036_4_, float p_77036_5_, float p_77036_6_, float p_77036_7_) {
        // The texture is bound before any branch so that the translucent draw uses it too.
        this.bindEntityTexture(entitylivingbaseIn);

        if (!entitylivingbaseIn.isInvisible()) {
            this.mainModel.render(entitylivingbaseIn, p_77036_2_, p_77036_3_, p_77036_4_, p_77036_5_, p_77036_6_, p_77036_7_);
        } else if (!entitylivingbaseIn.isInvisibleTo(GameContext.getInstance().player)) {
            GL11.glPushMatrix();
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.27567568F * 0.5441176F);
            GL11.glDepthMask(false);
            GL11.glEnable(3042);
            GL11.glBlendFunc(770, 771);
            GL11.glAlphaFunc(516, 1.1298702F * 0.0034708136F);
            this.mainModel.render(entitylivingbaseIn, p_77036_2_, p_77036_3_, p_77036_4_, p_77036_5_, p_77036_6_, p_77036_7_);
            GL11.glDisable(3042);
            // Sets the alpha test back to its usual threshold after the faint draw.
            GL11.glAlphaFunc(516, 0.0068965517F * 14.5F);
            GL11.glPopMatrix();
            GL11.glDepthMask(true);
        } else {
            // Invisible to the player: nothing is drawn, and only the model's pose is set.
            this.mainModel.setRotationAngles(p_77036_2_, p_77036_3_, p_77036_4_, p_77036_5_, p_77036_6_, p_77036_7_, entitylivingbaseIn);
        }
    }

    protected void translateForRender(EntityLivingBase entitylivingbaseIn, double x, double y, double z) {
        GL11.glTranslatef((float) x, (float) y, (float) z);
    }

    protected void rotateCorpse(EntityLivingBase bat, float p_77043_2_, float p_77043_3_, float partialTicks) {
        // Turns the model to face its body yaw. The 180 offset pairs with the flip done later in
        // doRender.
        GL11.glRotatef(180.0F - p_77043_3_, 0.0F, 1.0F, 0.0F);

        if (bat.deathTime > 0) {
            // The tilt grows with deathTime. The square root makes it fast at first, and the clamp
            // to 1 ends it at getDeathMaxRotation, which is 90 by default.
            float f = ((float) bat.deathTime + partialTicks - 1.0F) / 20.0F * (0.34098363F * 4.6923075F);
            f = MathHelper.sqrt(f);

            if (f > 1.0F) {
                f = 1.0F;
            }

            GL11.glRotatef(f * this.getDeathMaxRotation(bat), 0.0F, 0.0F, 1.0F);
        } else {
            // Outside a death, two specific display names are drawn upside down: raised by the
            // entity height and rotated 180 about Z, except for a spectating PlayerMP.
            String s = UuidHelper.getDisplayName(bat.getEntityName());

            if (s.equals("ExampleUserA") || s.equals("ExampleUserB")) {
                if (!(bat instanceof PlayerMP) || !((PlayerMP) bat).isSpectator()) {
                    GL11.glTranslatef(0.0F, bat.height + 0.30882353F * 0.32380953F, 0.0F);
                    GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
                }
            }
        }
    }

    /** The same as rotateCorpse (the player renderer's name for the default body rotation). */
    protected void rotateBody(EntityLivingBase entity, float age, float yaw, float partialTicks) {
        this.rotateCorpse(entity, age, yaw, partialTicks);
    }

    /**
     * Items drawn on the model after the passes, under the name the player renderer uses; this
     * renderer's own call at that point is preRenderCallback. Nothing by default.
     */
    protected void renderEquippedItems(EntityLivingBase entity, float partialTicks) {
    }

    protected float getSwingProgress(EntityLivingBase livingBase, float partialTickTime) {
        return livingBase.getSwingProgress(partialTickTime);
    }

    /**
     * Defines what float the third param in the model's render call is
     */
    protected float getEntityAge(EntityLivingBase entitylivingbaseIn, float partialTicks) {
        return (float) entitylivingbaseIn.ticksExisted + partialTicks;
    }

    /**
     * Hook called after all render passes; does nothing by default.
     */
    protected void preRenderCallback(EntityLivingBase entitylivivingbaseIn, float partialTickTime) {
    }

    /**
     * Renders the arrows stuck in the entity.
     */
    protected void renderArrows(EntityLivingBase entityLivingBaseIn, float partialTicks) {
        // Nothing is created when no arrows are stuck in the entity.
        int arrows = entityLivingBaseIn.getArrowCountInEntity();

        if (arrows > 0) {
            ArrowEntity arrowEntity = new ArrowEntity(entityLivingBaseIn.level, entityLivingBaseIn.posX, entityLivingBaseIn.posY, entityLivingBaseIn.posZ);
            // Seeded with the entity id, so every frame picks the same parts and points and the
            // arrows stay still.
            Random random = new Random(entityLivingBaseIn.getEntityId());
            LightingHelper.disableLighting();

            for (int i = 0; i < arrows; ++i) {
                GL11.glPushMatrix();
                // Each arrow picks a random model part and a random box in it, then moves to that
                // part with postRender.
                ModelPart modelrenderer = this.mainModel.getRandomModelBox(random);
                CuboidModel modelbox = (CuboidModel) modelrenderer.cubeList.get(random.nextInt(modelrenderer.cubeList.size()));
                modelrenderer.postRender(0.525641F * 0.11890244F);
                float f = random.nextFloat();
                float f1 = random.nextFloat();
                float f2 = random.nextFloat();
                // A point inside the box is the origin plus the box span times a random fraction,
                // divided by 16. For example, origin -4, max 4 and fraction 0.5 give 0.
                float f3 = (modelbox.originX + (modelbox.maxX - modelbox.originX) * f) / 16.0F;
                float f4 = (modelbox.originY + (modelbox.maxY - modelbox.originY) * f1) / 16.0F;
                float f5 = (modelbox.originZ + (modelbox.maxZ - modelbox.originZ) * f2) / 16.0F;
                GL11.glTranslatef(f3, f4, f5);
                // The same random fractions become a direction: [0,1) maps to [-1,1) and is
                // negated, so 0.75 becomes -0.5.
                f = f * 2.0F - 1.0F;
                f1 = f1 * 2.0F - 1.0F;
                f2 = f2 * 2.0F - 1.0F;
                f = f * -1.0f;
                f1 = f1 * -1.0f;
                f2 = f2 * -1.0f;
                float f6 = MathHelper.sqrt(f * f + f2 * f2);
                // Yaw comes from atan2 of the X and Z parts, and pitch from the Y part against the
                // horizontal length f6.
                arrowEntity.prevRotationYaw = arrowEntity.rotationYaw = (float) (Math.atan2(f, f2) * 180 / (3.793621317542392 * 0.828125));
                arrowEntity.prevRotationPitch = arrowEntity.rotationPitch = (float) (Math.atan2(f1, f6) * 180 / (2.402394415849575 * 1.307692289352417));
                // The shared arrow entity is rendered at the current transform, which the push and
                // pop keep per arrow.
                this.renderManager.renderEntity(arrowEntity, 0.0D, 0.0D, 0.0D, 0.0F, partialTicks);
                GL11.glPopMatrix();
            }

            LightingHelper.enableLighting();
        }
    }

    /**
     * Queries whether should render the specified pass or not.
     */
    protected int getRenderPass(EntityLivingBase entitylivingbaseIn, int p_77035_2_, float p_77035_3_) {
        // Wraps shouldRenderPass for the hurt and tint overlay loops.
        return this.shouldRenderPass(entitylivingbaseIn, p_77035_2_, p_77035_3_);
    }

    public int shouldRenderPass(EntityLivingBase entitylivingbaseIn, int passNumber, float partialTicks) {
        // -1 means no pass in either loop. Subclasses return flag bits, as doRender reads them.
        return -1;
    }

    protected void preRenderPass(EntityLivingBase entitylivingbaseIn, int passNumber, float partialTicks) {
    }

    protected float getDeathMaxRotation(EntityLivingBase entitylivingbaseIn) {
        // The full sideways tilt at the end of a death, used by rotateCorpse.
        return 90;
    }

    protected int getColorMultiplier(EntityLivingBase entitylivingbaseIn, float lightBrightness, float partialTickTime) {
        // 0 has an alpha byte of 0, so doRender adds no tint overlay.
        return 0;
    }

    /**
     * Called after the flip and before the downward shift in doRender, so it draws in the flipped
     * model space.
     */
    public void renderEquipment(EntityLivingBase livingBase, float partialTicks) {
    }

    /**
     * Renders the entity's name tag when it is close enough.
     */
    protected void renderName(EntityLivingBase entity, double x, double y, double z) {
        // The alpha test is set even when no name is drawn.
        GL11.glAlphaFunc(516, 0.7303371F * 0.13692307F);

        if (this.canRenderName(entity)) {
            float f = 1.6458334F * 0.010126582F * (0.67948717F * 2.354717F);
            // The entity is in range when its squared distance is under 32 squared (1024) while
            // sneaking or 64 squared (4096) otherwise.
            double d0 = entity.getDistanceSqToEntity(this.renderManager.renderViewEntity);
            float f1 = entity.isSneaking() ? (float) 32 : 64;

            if (!GameContext.getInstance().hideGui && d0 < (double) (f1 * f1)) {
                String s = entity.getDisplayName().getFormattedText();

                if (entity.isSneaking()) {
                    // A sneaking entity with labels for its type draws each string as a line. Line
                    // i gets offset -i, which renderLabelLine turns into a rise of i/3.
                    if (GameClient.getInstance().getEntityLabels().containsKey(entity.getEntityTypeKey())) {
                        List<String> strings = (List<String>) GameClient.getInstance().getEntityLabels().get(entity.getEntityTypeKey());
                        int i = 0;

                        for (String string : strings) {
                            this.renderLabelLine(f, string, -i, entity, x, y, z);
                            ++i;
                        }
                    } else {
                        // A sneaking entity without labels gets its display name as one line at
                        // the base height.
                        this.renderLabelLine(f, s, 0.0f, entity, x, y, z);
                    }
                } else {
                    // Entities that are not sneaking go through renderLabelIfPresent instead.
                    this.renderLabelIfPresent(entity, x, y, z, s, f, d0);
                }
            }
        }
    }

    /**
     * Draws one billboard line: translated above the entity, turned by the negative view yaw and
     * then the view pitch to face the viewer, and flipped by the negative scale.
     */
    private void renderLabelLine(float f, String text, float typeOffset, EntityLivingBase entitylivingbaseIn, double x, double y, double z) {
        FontRenderer fontrenderer = this.getFontRenderer();
        GL11.glPushMatrix();
        GL11.glTranslatef((float) x + 0.0f, (float) y + entitylivingbaseIn.height + 0.34567901F * 1.4464285F - typeOffset / 3, (float) z);
        GL11.glNormal3f(0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-this.renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(this.renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
        GL11.glScalef(-f, -f, f);
        GL11.glDisable(2896);
        GL11.glTranslatef(0.0F, 1.1358025F * 0.22010869F / f, 0.0F);
        GL11.glDepthMask(false);
        GL11.glEnable(3042);
        OpenGlHelper.blendFunc(770, 771, 1, 0);
        Tessellator tessellator = Tessellator.instance;
        GL11.glDisable(3553);
        tessellator.startDrawingQuads();
        // The background quad spans half the text width plus 1 on each side and -1 to 8
        // vertically. It is drawn with texturing off, then the text is centred on it.
        int i = fontrenderer.getStringWidth(text) / 2;
        tessellator.setColorRGBA_F(0.0F, 0.0F, 0.0F, 0.11827957F * 2.1136365F);
        tessellator.addVertex((double) (-i - 1), -1.0D, 0.0D);
        tessellator.addVertex((double) (-i - 1), 8.0D, 0.0D);
        tessellator.addVertex((double) (i + 1), 8.0D, 0.0D);
        tessellator.addVertex((double) (i + 1), -1.0D, 0.0D);
        tessellator.draw();
        GL11.glEnable(3553);
        GL11.glDepthMask(true);
        // The text is drawn after depth writes are turned back on.
        fontrenderer.drawString(text, -fontrenderer.getStringWidth(text) / 2, 0, 553648127);
        GL11.glEnable(2896);
        GL11.glDisable(3042);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopMatrix();
    }

    protected boolean canRenderName(EntityLivingBase entity) {
        // Requires name rendering to be on, the entity not to be the view entity, the entity to be
        // visible to the player and nothing to be riding it.
        return GameContext.isRenderingNames() && entity != this.renderManager.renderViewEntity && !entity.isInvisibleTo(GameContext.getInstance().player) && entity.riddenByEntity == null;
    }

    protected void renderLabelIfPresent(EntityLivingBase entity, double x, double y, double z, String label, float scale, double distanceSq) {
        // A sleeping entity's label is lowered. Both calls pass 64 as the range.
        if (entity.isPlayerSleeping()) {
            this.renderLivingLabel(entity, label, x, y - 0.8207547317496737 * 1.8275861740112305, z, 64);
        } else {
            this.renderLivingLabel(entity, label, x, y, z, 64);
        }
    }

    @Override
    public void doRender(Entity2 entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // Passes the call to the living overload. A non-living entity makes the cast throw
        // ClassCastException.
        this.doRender((EntityLivingBase) entity, x, y, z, entityYaw, partialTicks);
    }
}
