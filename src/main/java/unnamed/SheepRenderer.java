/*
 * Renders sheep with a plain body texture plus a tinted fur layer drawn as an extra render pass.
 * The generic entity overrides cast to AnimationProvider and forward to the typed methods. Any
 * other entity type therefore throws ClassCastException.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class SheepRenderer extends LayerRenderer {
    private static final ResourceLocation FUR_TEXTURE = new ResourceLocation("textures/entity/sheep/sheep_fur.png");
    private static final ResourceLocation BODY_TEXTURE = new ResourceLocation("textures/entity/sheep/sheep.png");

    public SheepRenderer(ModelBase2 bodyModel, ModelBase2 furModel, float shadowSize) {
        super(bodyModel, shadowSize);
        this.setRenderPassModel(furModel);
    }

    /**
     * Pass 0 draws the fur layer; returning -1 skips every other pass, sheared and invisible sheep.
     */
    protected int shouldRenderPass(AnimationProvider entity, int pass, float partialTicks) {
        if (pass == 0 && !entity.isSheared() && !entity.isInvisible()) {
            this.bindTexture(FUR_TEXTURE);
            // An entity named "jeb_" fades through all fleece colours over time
            if (entity.hasCustomNameTag() && "jeb_".equals(entity.getCustomNameTag())) {
                int i = 1;
                // Each colour step lasts 25 ticks, and adding the entity id offsets the cycle per
                // sheep. For example, ticksExisted 60 and id 3 give j = 2 + 3 = 5.
                int j = entity.ticksExisted / 25 + entity.getEntityId();
                // k is the current table entry and l the next one, wrapping at the end of the
                // table.
                int k = j % AnimationProvider.sheepColors.length;
                int l = (j + 1) % AnimationProvider.sheepColors.length;
                // f1 is the blend fraction within the step. For example, tick 60 with partialTicks
                // 0.5 gives (10 + 0.5) / 25 = 0.42.
                float f1 = ((float)(entity.ticksExisted % 25) + partialTicks) / 25.0F;

                // Each RGB channel is a linear blend, weighted 1 - f1 toward colour k and f1
                // toward colour l.
                GL11.glColor3f(AnimationProvider.sheepColors[k][0] * (1.0F - f1) + AnimationProvider.sheepColors[l][0] * f1, AnimationProvider.sheepColors[k][1] * (1.0F - f1) + AnimationProvider.sheepColors[l][1] * f1, AnimationProvider.sheepColors[k][2] * (1.0F - f1) + AnimationProvider.sheepColors[l][2] * f1);
            } else {
                // The fleece colour is used directly as a table index, so it must lie within the
                // table's bounds.
                int i = entity.getFleeceColor();
                GL11.glColor3f(AnimationProvider.sheepColors[i][0], AnimationProvider.sheepColors[i][1], AnimationProvider.sheepColors[i][2]);
            }

            // A return value of 1 tells the caller to draw the fur model with the texture and
            // colour set above.
            return 1;
        } else {
            return -1;
        }
    }

    protected ResourceLocation getTexture(AnimationProvider entity) {
        return BODY_TEXTURE;
    }

    @Override
    public int shouldRenderPass(EntityLivingBase entity, int pass, float partialTicks) {
        return this.shouldRenderPass((AnimationProvider)entity, pass, partialTicks);
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 entity) {
        return this.getTexture((AnimationProvider)entity);
    }
}
