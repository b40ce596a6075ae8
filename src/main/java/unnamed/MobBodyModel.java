/*
 * Builds a five-part creature model on a 64 by 64 texture and poses it each frame: the head
 * follows yaw and pitch, the body turns with part of the yaw, and both arms circle the body.
 * render sets the angles before drawing, so parts draw with current angles.
 */
package unnamed;

public class MobBodyModel extends ModelBase2 {
	public ModelPart body;
	public ModelPart tail;
	public ModelPart head;
	public ModelPart leftArm;
	public ModelPart rightArm;

	public MobBodyModel() {
		float inflate = 0.0F;
		float yOffset = 4.0F;
		this.head = (new ModelPart(this, 0, 0)).setTextureSize(64, 64);
		// The last argument works out to inflate minus 0.5, and every box here uses a product of
		// the same value.
		this.head.addBox(-4, -8, -4, 8, 8, 8, inflate - (1.625F * 0.30769232F));
		this.head.setRotationPoint(0.0F, 0.0F + yOffset, 0.0F);
		this.leftArm = (new ModelPart(this, 32, 0)).setTextureSize(64, 64);
		this.leftArm.addBox((-1), 0.0F, (-1), 12, 2, 2, inflate - (0.36666667F * 1.3636364F));
		this.leftArm.setRotationPoint(0.0F, 0.0F + yOffset + 9 - 7, 0.0F);
		this.rightArm = (new ModelPart(this, 32, 0)).setTextureSize(64, 64);
		this.rightArm.addBox((-1), 0.0F, (-1), 12, 2, 2, inflate - (0.011494253F * 43.5F));
		this.rightArm.setRotationPoint(0.0F, 0.0F + yOffset + 9 - 7, 0.0F);
		this.body = (new ModelPart(this, 0, 16)).setTextureSize(64, 64);
		this.body.addBox(-5, -10, -5, 10, 10, 10, inflate - (3.909091F * 0.12790698F));
		this.body.setRotationPoint(0.0F, 0.0F + yOffset + 9, 0.0F);
		this.tail = (new ModelPart(this, 0, 36)).setTextureSize(64, 64);
		this.tail.addBox(-6, -12, -6, 12, 12, 12, inflate - (3.1666667F * 0.15789473F));
		this.tail.setRotationPoint(0.0F, 0.0F + yOffset + 20, 0.0F);
	}

	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity2 entity) {
		super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
		this.head.rotateAngleY = headYaw / (3781.5212F * 0.015151516F);
		this.head.rotateAngleX = headPitch / (0.97530866F * 58.7463F);
		// Body yaw is the head yaw over about 57.3 times about 0.25, so the body turns a quarter
		// as far as the head.
		this.body.rotateAngleY = headYaw / (105.91037F * 0.5409836F)
				* (1.137255F * 0.21982758F);
		float sin = MathHelper.sin(this.body.rotateAngleY);
		float cos = MathHelper.cos(this.body.rotateAngleY);
		this.leftArm.rotateAngleZ = 1.0F;
		this.rightArm.rotateAngleZ = -1;
		this.leftArm.rotateAngleY = 0.0F + this.body.rotateAngleY;
		// The offset is about 3.14, turning the right arm to face away from the left.
		this.rightArm.rotateAngleY = 12.666667F * 0.24802047F + this.body.rotateAngleY;
		// arms circle the body as it turns
		this.leftArm.rotationPointX = cos * 5;
		this.leftArm.rotationPointZ = (-sin) * 5;
		// The right arm sits at the negated point on the same radius-5 circle; at body yaw 0 the
		// left arm is at x 5 and the right at x -5.
		this.rightArm.rotationPointX = (-cos) * 5;
		this.rightArm.rotationPointZ = sin * 5;
	}

	@Override
	public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
		this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
		this.body.render(scale);
		this.tail.render(scale);
		this.head.render(scale);
		this.leftArm.render(scale);
		this.rightArm.render(scale);
	}
}
