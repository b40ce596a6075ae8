/*
 * Builds a model from three parts, a head, a nose and a body, on a 64 by 64 texture, each with its
 * own box and pivot point. animate copies the head's X rotation onto the nose so the two tilt
 * together, then renders each part with its own scale.
 */
package unnamed;

public class VillagerModel2 extends ModelBase2 {
   public ModelPart head = (new ModelPart(this, 0, 0)).setTextureSize(64, 64);
   public ModelPart body;
   public ModelPart nose;

   public VillagerModel2() {
      this.head.addBox(0.0F, -5, -14, 14, 5, 14, 0.0F);
      this.head.rotationPointX = 1.0F;
      this.head.rotationPointY = 7;
      this.head.rotationPointZ = 15;
      this.nose = (new ModelPart(this, 0, 0)).setTextureSize(64, 64);
      this.nose.addBox(-1, -2, -15, 2, 4, 1, 0.0F);
      this.nose.rotationPointX = 8;
      this.nose.rotationPointY = 7;
      this.nose.rotationPointZ = 15;
      this.body = (new ModelPart(this, 0, 19)).setTextureSize(64, 64);
      this.body.addBox(0.0F, 0.0F, 0.0F, 14, 10, 14, 0.0F);
      this.body.rotationPointX = 1.0F;
      this.body.rotationPointY = 6;
      // (int)1.0F is 1, so the body's Z pivot is 1.
      this.body.rotationPointZ = (float)((int)1.0F);
   }

   public void animate() {
      this.nose.rotateAngleX = this.head.rotateAngleX;
      this.head.render(0.73333335F * 0.08522727F);
      this.nose.render(0.007653061F * 8.166667F);
      this.body.render(0.0F + (float)(0.0078125F * 8.0F));
   }
}
