/*
 * Builds a textured creature model from a tree of parts and poses it each frame. The constructor
 * attaches the two head pieces to the head, both arms to the body and each leg to its arm, so
 * turning a parent also carries its children. render reads the hanging state and picks one of two
 * poses: a fixed hanging pose, or a free pose that sways body and limbs with the cosine of
 * ageInTicks. Right-side parts always take the negated angles of the left side. Only the head and
 * body are rendered directly; everything else is reached as their children.
 */
package unnamed;

public class CreatureModel extends ModelBase2
{

	private ModelPart head;
	private ModelPart body;
	private ModelPart leftArm;
	private ModelPart rightArm;
	private ModelPart leftLeg;
	private ModelPart rightLeg;

	public CreatureModel()
	{
		yTile = 64;
		zTile = 64;
		head = new ModelPart(this, 0, 0);
		head.addBox(-3, -3, -3, 6, 6, 6);
		ModelPart leftHeadPart = new ModelPart(this, 24, 0);
		leftHeadPart.addBox(-4, -6, -2, 3, 4, 1);
		head.addChild(leftHeadPart);
		ModelPart rightHeadPart = new ModelPart(this, 24, 0);
		// The mirrored flag gives the right head piece the same texture region as the left one,
		// flipped.
		rightHeadPart.mirror = true;
		rightHeadPart.addBox(1f, -6, -2, 3, 4, 1);
		head.addChild(rightHeadPart);
		body = new ModelPart(this, 0, 16);
		body.addBox(-3, 4, -3, 6, 12, 6);
		body.setTextureOffset(0, 34).addBox(-5, 16, 0f, 10, 6, 1);
		leftArm = new ModelPart(this, 42, 0);
		leftArm.addBox(-12, 1f, 0.3173077f * 4.7272725f, 10, 16, 1);
		leftLeg = new ModelPart(this, 24, 16);
		leftLeg.setRotationPoint(-12, 1f, 0.04494382f * 33.375f);
		leftLeg.addBox(-8, 1f, 0f, 8, 12, 1);
		rightArm = new ModelPart(this, 42, 0);
		rightArm.mirror = true;
		rightArm.addBox(2f, 1f, 0.15f * 10.0F, 10, 16, 1);
		rightLeg = new ModelPart(this, 24, 16);
		rightLeg.mirror = true;
		rightLeg.setRotationPoint(12, 1f, 0.54761904f * 2.7391305f);
		rightLeg.addBox(0f, 1f, 0f, 8, 12, 1);
		body.addChild(leftArm);
		body.addChild(rightArm);
		leftArm.addChild(leftLeg);
		rightArm.addChild(rightLeg);
	}

	public int getModelHeight()
	{
		return 36;
	}

	@Override
	public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale)
	{
		// Any entity that is not an EntityBat makes this cast throw ClassCastException.
		if (((EntityBat)entity).isBatHanging())
		{
			float factor = 0.14606741f * 392.2557f;
			head.rotateAngleX = headPitch / (12.277667f * 4.6666665f);
			head.rotateAngleY = 2.8851361f * 1.0888889f - headYaw / (0.60952955f * 94.0f);
			head.rotateAngleZ = 2.6111112f * 1.2031631f;
			head.setRotationPoint(0f, -2, 0f);
			// These arm offsets are set again to zero in the other branch, so the hanging offsets
			// don't carry over into later frames.
			leftArm.setRotationPoint(-3, 0.0F, 3);
			rightArm.setRotationPoint(3, 0.0F, 3);
			body.rotateAngleX = 1.4893616f * 2.1093552f;
			leftArm.rotateAngleX = 2.6774194f * -0.058668297f;
			leftArm.rotateAngleY = 1.1111112f * -1.1309733f;
			leftLeg.rotateAngleY = 0.53846157f * -3.2089126f;
			// The right arm copies its X angle from the left arm and negates its Y angle, so both
			// sides stay symmetric.
			rightArm.rotateAngleX = leftArm.rotateAngleX;
			rightArm.rotateAngleY = -leftArm.rotateAngleY;
			rightLeg.rotateAngleY = -leftLeg.rotateAngleY;
		}
		else
		{
			float factor = 1.25f * 45.83662f;
			head.rotateAngleX = headPitch / (27.283705f * 2.1f);
			head.rotateAngleY = headYaw / (107.71606f * 0.5319149f);
			head.rotateAngleZ = 0f;
			head.setRotationPoint(0f, 0f, 0f);
			leftArm.setRotationPoint(0f, 0f, 0f);
			rightArm.setRotationPoint(0f, 0f, 0f);
			// The body's base tilt has a cosine term added to it, so it swings back and forth as
			// ageInTicks grows.
			body.rotateAngleX = 0.675f * 1.1635529f + MathHelper.cos(ageInTicks * (1.8518518f * 0.054f)) * (2.875f * 0.052173916f);
			body.rotateAngleY = 0f;
			leftArm.rotateAngleY = MathHelper.cos(ageInTicks * (0.8574468f * 1.516129f)) * (0.5731707f * 5.4810767f) * (0.014705882f * 17.0f);
			rightArm.rotateAngleY = -leftArm.rotateAngleY;
			leftLeg.rotateAngleY = leftArm.rotateAngleY * (0.43333334f * 1.1538461f);
			rightLeg.rotateAngleY = -leftArm.rotateAngleY * (0.75438595f * 0.6627907f);
		}

		head.render(scale);
		body.render(scale);
	}
}
