package unnamed;

public class VillagerModel2 extends ModelBase2 {
   public ModelPart head = (new ModelPart(this, 0, 0)).setTextureSize(64, 64);
   public ModelPart body;
   public ModelPart nose;

   public VillagerModel2() {
      // All three parts share a 64x64 texture; body's origin is at row 19.
      this.head.addBox(0.0F, -5, -14, 14, 5, 14, 0.0F);
      this.head.scale = 1.0F;
      this.head.xTile = 7;
      this.head.yTile = 15;
      this.nose = (new ModelPart(this, 0, 0)).setTextureSize(64, 64);
      this.nose.addBox(-1, -2, -15, 2, 4, 1, 0.0F);
      this.nose.scale = 8;
      this.nose.xTile = 7;
      this.nose.yTile = 15;
      this.body = (new ModelPart(this, 0, 19)).setTextureSize(64, 64);
      this.body.addBox(0.0F, 0.0F, 0.0F, 14, 10, 14, 0.0F);
      this.body.scale = 1.0F;
      this.body.xTile = 6;
      this.body.yTile = (float)((int)1.0F);
   }

   public void animate() {
      // Copies the head's zTile so the nose stays with the head.
      this.nose.zTile = this.head.zTile;
      this.head.setAngle(0.73333335F * 0.08522727F);
      this.nose.setAngle(0.007653061F * 8.166667F);
      this.body.setAngle(0.0F + (float)(0.0078125F * 8.0F));
   }
}
