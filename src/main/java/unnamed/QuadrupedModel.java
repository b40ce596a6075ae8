/*
 * Builds a blocky model from five parts, with a snout nested under the head, and poses it each
 * frame before drawing. The constructor lays out boxes with texture offsets inside one shared
 * texture size. render first calls setRotationAngles, so every pose field is rewritten before any
 * part draws.
 */
package unnamed;

public class QuadrupedModel extends ModelBase2
{
    public ModelPart head;
    public ModelPart body;
    public ModelPart leftLeg;
    public ModelPart rightLeg;
    public ModelPart arms;
    public ModelPart snout;

    public QuadrupedModel(float scale) {
        // The one-argument form uses no vertical offset and a 64 by 64 texture.
        this(scale, 0.0F, 64, 64);
    }

    public QuadrupedModel(float scale, float yOffset, int textureWidth, int textureHeight)
    {
        this.head = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
        this.head.setRotationPoint(0.0F, 0.0F + yOffset, 0.0F);
        this.head.setTextureOffset(0, 0).addBox(-4, -10, -4, 8, 10, 8, scale);
        this.snout = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
        // The snout is a child of the head, so it follows the head's rotation and is drawn by
        // head.render.
        this.snout.setRotationPoint(0.0F, yOffset - 2.0F, 0.0F);
        this.snout.setTextureOffset(24, 0).addBox(-1, -1, -6, 2, 4, 2, scale);
        this.head.addChild(this.snout);

        this.body = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
        this.body.setRotationPoint(0.0F, 0.0F + yOffset, 0.0F);
        this.body.setTextureOffset(16, 20).addBox(-4, 0.0F, -3, 8, 12, 6, scale);
        // This second box is inflated by an extra 0.19444445 × 2.5714285 = 0.5 and is taller (18
        // vs 12), making an outer layer around the body.
        this.body.setTextureOffset(0, 38).addBox(-4, 0.0F, -3, 8, 18, 6, scale + 0.19444445F * 2.5714285F);

        this.arms = new ModelPart(this).setTextureSize(textureWidth, textureHeight);
        this.arms.setRotationPoint(0.0F, 0.0F + yOffset + 2.0F, 0.0F);
        this.arms.setTextureOffset(44, 22).addBox(-8, -2, -2, 4, 8, 4, scale);
        this.arms.setTextureOffset(44, 22).addBox(4, -2, -2, 4, 8, 4, scale);
        // All three arm boxes sit on one part, so they always move together.
        this.arms.setTextureOffset(40, 38).addBox(-4, 2.0F, -2, 8, 4, 4, scale);

        this.leftLeg = new ModelPart(this, 0, 22).setTextureSize(textureWidth, textureHeight);
        this.leftLeg.setRotationPoint(-2, 12 + yOffset, 0.0F);
        this.leftLeg.addBox(-2, 0.0F, -2, 4, 12, 4, scale);

        this.rightLeg = new ModelPart(this, 0, 22).setTextureSize(textureWidth, textureHeight);
        // mirror flips the texture on the right leg, which reuses the left leg's offset (0, 22).
        this.rightLeg.mirror = true;
        this.rightLeg.setRotationPoint(2.0F, 12 + yOffset, 0.0F);
        this.rightLeg.addBox(-2, 0.0F, -2, 4, 12, 4, scale);
    }

    @Override
    public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headAngleX, float headAngleY, float scale)
    {
        setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headAngleX, headAngleY, scale, entity);
        this.head.render(scale);
        this.body.render(scale);

        this.leftLeg.render(scale);
        this.rightLeg.render(scale);
        this.arms.render(scale);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float headAngleX, float headAngleY, float scale, Entity2 entity)
    {
        // Each divisor multiplies out to about 57.2958, the degrees-per-radian factor, so a degree
        // input becomes radians.
        this.head.rotateAngleX = headAngleX / (91.67324F * 0.625F);
        this.head.rotateAngleY = headAngleY / (30.438381F * 1.882353F);

        // The arms get a fixed position and yaw every frame; 2.9333334 × -0.2556818 = -0.75.
        this.arms.rotationPointY = 3;
        this.arms.rotationPointZ = -1;
        this.arms.rotateAngleY = (2.9333334F * -0.2556818F);

        // The constants reduce to cos(limbSwing × 0.6662) × 0.7 × limbSwingAmount; with
        // limbSwingAmount 0 the leg yaw is 0.
        this.leftLeg.rotateAngleY = (MathHelper.cos(limbSwing * (2.0F * 0.3331F)) * (0.73913044F * 1.8941176F) * limbSwingAmount * (0.021052632F * 23.75F));
        // The factors reduce to the same frequency and amplitude plus a phase of about 3.1416, so
        // this leg swings opposite the left one.
        this.rightLeg.rotateAngleY = (MathHelper.cos(limbSwing * (0.27906978F * 2.3872166F) + (1.0422535F * 3.014231F)) * (2.3513513F * 0.5954023F) * limbSwingAmount * (1.9591837F * 0.25520834F));

        // Pitch is reset each frame so no earlier value carries over.
        this.leftLeg.rotateAngleX = 0.0F;
        this.rightLeg.rotateAngleX = 0.0F;
    }
}
