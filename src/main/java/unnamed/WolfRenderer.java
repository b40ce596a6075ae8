/*
 * Renders wolves with a texture picked from their tamed and angry state, plus two extra passes: a
 * shaded base layer while shaking off water and a tinted collar on tamed wolves. The overriding
 * hooks cast the generic entity to EntityWolf and forward to the typed helpers; the age hook
 * returns the head tilt.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class WolfRenderer extends LayerRenderer {
   private static final ResourceLocation texture = new ResourceLocation("textures/entity/wolf/wolf.png");
   private static final ResourceLocation tameTexture = new ResourceLocation("textures/entity/wolf/wolf_tame.png");
   private static final ResourceLocation angryTexture = new ResourceLocation("textures/entity/wolf/wolf_angry.png");
   private static final ResourceLocation collarTexture = new ResourceLocation("textures/entity/wolf/wolf_collar.png");

   public WolfRenderer(final ModelBase2 modelbase, final ModelBase2 modelPass1, final float shadowsize) {
      super(modelbase, shadowsize);
      this.setRenderPassModel(modelPass1);
   }

   protected float getTailAngle(EntityWolf wolf, float partialTicks) {
      return wolf.getHeadTilt();
   }

   protected int shouldRenderPass(EntityWolf wolf, int pass, float partialTicks) {
      // Pass 0 while wet-shaking rebinds the base texture, shaded gray by brightness times shake
      // angle.
      if(pass == 0 && wolf.isWetShaking()) {
         float brightness = wolf.getBrightness(partialTicks) * wolf.getShakeAngle(partialTicks);
         this.bindTexture(texture);
         GL11.glColor3f(brightness, brightness, brightness);
         return 1;
      } else if(pass == 1 && wolf.isTamed()) {
         this.bindTexture(collarTexture);
         int color = wolf.getCollarColor();
         // The collar color indexes a row of sheepColors, so it must be a valid row index.
         GL11.glColor3f(AnimationProvider.sheepColors[color][0], AnimationProvider.sheepColors[color][1], AnimationProvider.sheepColors[color][2]);
         return 1;
      } else {
         return -1;
      }
   }

   protected ResourceLocation getTexture(EntityWolf wolf) {
      // Tamed takes priority over angry, which takes priority over the plain texture.
      return wolf.isTamed()?tameTexture:(wolf.isAngry()?angryTexture:texture);
   }

   @Override
   public int shouldRenderPass(EntityLivingBase entity, int pass, float partialTicks) {
      return this.shouldRenderPass((EntityWolf)entity, pass, partialTicks);
   }

   @Override
   protected float getEntityAge(EntityLivingBase entity, float partialTicks) {
      return this.getTailAngle((EntityWolf)entity, partialTicks);
   }

   @Override
   public ResourceLocation getEntityTexture(Entity2 entity) {
      return this.getTexture((EntityWolf)entity);
   }
}
