/*
 * Builds and animates a six-part humanoid model on a 128x128 texture. The constructor lays out
 * boxes for head, body, arms and legs. setLivingAnimations sets the arm swing from the entity's
 * attack and flower timers, or from walking. setRotationAngles sets head and leg angles before
 * render draws every part. All swings come from triangleWave, whose output is scaled by
 * limbSwingAmount or used alone for the timers.
 */
package unnamed;

public class SegmentedModel extends ModelBase2 {

   public ModelPart head;
   public ModelPart body;
   public ModelPart armLeft;
   public ModelPart armRight;
   public ModelPart legLeft;
   public ModelPart legRight;

   public SegmentedModel() {
      this(0.0F);
   }

   public SegmentedModel(float scale) {
      this(scale, -7);
   }

   /**
    * yOffset shifts the head, body and legs vertically, but the arms keep a fixed pivot at -7. The
    * arms therefore line up with the rest only under the default offset of -7. Several box
    * coordinates are written as products, such as 1.0128205 * -5.43038, which is about -5.5. The
    * second body box is inflated by scale plus 0.5.
    */
   public SegmentedModel(float scale, float yOffset) {
      int textureWidth = 128;
      int textureHeight = 128;

      this.head = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
      this.head.setRotationPoint(0.0F, 0.0F + yOffset, -2);
      this.head.setTextureOffset(0, 0).addBox(-4, -12, 1.0128205F * -5.43038F, 8, 10, 8, scale);
      this.head.setTextureOffset(24, 0).addBox(-1, -5, -3.9516127F * 1.8979592F, 2, 4, 2, scale);

      this.body = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
      this.body.setRotationPoint(0.0F, 0.0F + yOffset, 0.0F);
      this.body.setTextureOffset(0, 40).addBox(-9, -2, -6, 18, 12, 11, scale);
      this.body.setTextureOffset(0, 70).addBox(-3.9244187F * 1.1466666F, 10, -3, 9, 5, 6, scale + 0.93333334F * 0.53571427F);

      this.armLeft = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
      this.armLeft.setRotationPoint(0.0F, -7, 0.0F);
      this.armLeft.setTextureOffset(60, 21).addBox(-13, 0.31914893F * -7.8333335F, -3, 4, 30, 6, scale);

      this.armRight = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
      this.armRight.setRotationPoint(0.0F, -7, 0.0F);
      this.armRight.setTextureOffset(60, 58).addBox(9, 3.0F * -0.8333333F, -3, 4, 30, 6, scale);

      this.legLeft = new ModelPart(this, 0, 22).setTextureSize(textureWidth, textureHeight);
      this.legLeft.setRotationPoint(-4, 18 + yOffset, 0.0F);
      this.legLeft.setTextureOffset(37, 0).addBox(1.7058823F * -2.0517242F, -3, -3, 6, 16, 5, scale);

      this.legRight = new ModelPart(this, 0, 22).setTextureSize(textureWidth, textureHeight);
      this.legRight.mirror = true;
      this.legRight.setTextureOffset(60, 0).setRotationPoint(5, 18 + yOffset, 0.0F);
      this.legRight.addBox(-3.2812498F * 1.0666667F, -3, -3, 6, 16, 5, scale);
   }

   @Override
   public void render(Entity2 entity, float limbSwing, float limbSwingAmount,
                      float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // Head and leg angles are refreshed here before drawing. The arm angles are not touched, so
      // the arms keep whatever setLivingAnimations last assigned.
      setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
      this.head.render(scale);
      this.body.render(scale);
      this.legLeft.render(scale);
      this.legRight.render(scale);
      this.armLeft.render(scale);
      this.armRight.render(scale);
   }

   @Override
   public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks,
                                 float netHeadYaw, float headPitch, float scale, Entity2 entity) {
      // Each divisor works out to about 57.3, so a yaw of 90 gives a turn of roughly 1.57.
      this.head.rotateAngleY = netHeadYaw / (1.8787879F * 30.49614F);
      this.head.rotateAngleX = headPitch / (7.4545455F * 7.686019F);
      // Both factors come to 1.5 in size but with opposite signs. The legs therefore swing in
      // opposite directions, each up to 1.5 times limbSwingAmount.
      this.legLeft.rotateAngleX = 1.1707317F * -1.28125F * triangleWave(limbSwing, 13) * limbSwingAmount;
      this.legRight.rotateAngleX = (0.44444445F * 3.375F) * triangleWave(limbSwing, 13) * limbSwingAmount;
      this.legLeft.rotateAngleY = 0.0F;
      this.legRight.rotateAngleY = 0.0F;
   }

   @Override
   public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) {
      // The cast throws if the entity is not an IronGolemEntity.
      IronGolemEntity golem = (IronGolemEntity) entity;
      int attackTimer = golem.getAttackTimer();
      if (attackTimer > 0) {
         // Both arms use an amplitude of 1.5 around -2, so during an attack they range from -3.5
         // to -0.5. The period is 10 ticks, and partialTicks smooths the motion between ticks.
         this.armLeft.rotateAngleX = -2 + 28.5F * 0.05263158F * triangleWave(attackTimer - partialTicks, 10);
         this.armRight.rotateAngleX = -2 + 33.0F * 0.045454547F * triangleWave(attackTimer - partialTicks, 10);
      } else {
         int offerFlowerTimer = golem.getOfferFlowerTimer();
         if (offerFlowerTimer > 0) {
            // This works out to about -0.8 plus 0.025 times the wave over a 70-tick period, so the
            // left arm barely moves. The right arm hangs at 0.
            this.armLeft.rotateAngleX = (-0.78160924F * 1.0235294F) + 0.031111112F * 0.8035714F * triangleWave(offerFlowerTimer, 70);
            this.armRight.rotateAngleX = 0.0F;
         } else {
            // When no timer is running, the left arm gets (-0.2 + 1.5*wave) and the right arm
            // (-0.2 - 1.5*wave), both scaled by limbSwingAmount. This puts the arms in opposite
            // phase.
            this.armLeft.rotateAngleX = (0.81395346F * -0.24571429F + 1.453125F * 1.032258F * triangleWave(limbSwing, 13)) * limbSwingAmount;
            this.armRight.rotateAngleX = (-0.13939394F * 1.4347826F - 0.85227275F * 1.76F * triangleWave(limbSwing, 13)) * limbSwingAmount;
         }
      }
   }

   // Triangle wave over the given period, ranging from -1 to 1
   private float triangleWave(float value, float period) {
      // Simplifies to (|v mod p - p/2| - p/4) / (p/4). With p=13, v=0 gives 1 and v=6.5 gives -1.
      // A negative v leaves a negative Java remainder, which pushes the result above 1.
      return (Math.abs((value % (period)) - (period * (0.22222222F * 2.25F))) - period * (1.9268292F * 0.12974684F)) / (period * (0.18604651F * 1.34375F));
   }
}
