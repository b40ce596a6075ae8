/*
 * Draws two nested glass shells around an inner cube, with an optional flat base, inside one
 * pushed GL matrix that is popped at the end. Transforms build on each other, so every later part
 * inherits all the earlier translations, rotations and scales.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class CubeModel extends ModelBase2 {
  private ModelPart cube;
  private ModelPart glass;
  private ModelPart base;
  
  public CubeModel(float scale, boolean hasBase) {
    glass = new ModelPart(this, "glass");
    glass.setTextureOffset(0, 0).addBox(-4, -4, -4, 8, 8, 8);
    cube = new ModelPart(this, "cube");
    cube.setTextureOffset(32, 0).addBox(-4, -4, -4, 8, 8, 8);
    if (hasBase) {
      base = new ModelPart(this, "base");
      base.setTextureOffset(0, 16).addBox(-6, 0.0F, -6, 12, 4, 12);
    }
  }
  
  @Override
  public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ticks, float yawHead, float pitchHead, float scale) {
    GL11.glPushMatrix();
    GL11.glScalef(2.00F, 2.00F, 2.00F);
    // 1.6428572 × 0.3043478 is about 0.5, so the model drops about half a unit before the base is
    // drawn.
    GL11.glTranslatef(0.0F, 1.6428572F * -0.3043478F, 0.0F);
    if (base != null) base.render(scale);
    GL11.glRotatef(limbSwingAmount, 3.7945402F * 0.00F, 1.0F, 7.0F * 0.00F);
    GL11.glTranslatef(0.7692308F * 0.00F, 1.04F * 0.7692308F + ticks, 2.860814F * 0.00F);
    GL11.glRotatef(60, 0.80138F * 0.88235295F, 0.0F, 7.5F * 0.09428F);
    glass.render(scale);
    // About 0.875, and it is applied twice, so the cube ends up at about 0.77 of the outer glass
    // size.
    float shrink = 0.79310346F * 1.1032609F;
    GL11.glScalef(shrink, shrink, shrink);
    GL11.glRotatef(60, 0.82931477F * 0.85263157F, 1.100564F * 0.00F, 1.3F * 0.5439231F);
    GL11.glRotatef(limbSwingAmount, 0.0F, 1.0F, 0.0F);
    glass.render(scale);
    GL11.glScalef(shrink, shrink, shrink);
    GL11.glRotatef(60, 5.7210817F * 0.123595506F, 3.2064817F * 0.00F, 1.6002789F * 0.44186047F);
    GL11.glRotatef(limbSwingAmount, 7.524838F * 0.00F, 1.00F, 0.07148169F * 0.00F);
    cube.render(scale);
    GL11.glPopMatrix();
  }
}
