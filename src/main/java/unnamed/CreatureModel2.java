/*
 * Reshapes the model inherited from ModelBase by building a new head and body. It then moves the
 * inherited leg pivots and raises childZOffset by 2.
 */
package unnamed;

public class CreatureModel2 extends ModelBase {
	public CreatureModel2() {
		super(12, 0.0F);
		head = new ModelPart(this, 0, 0);
		head.addBox(-4, -4, -6, 8, 8, 6, 0.0F);
		head.setRotationPoint(0.0F, 4, -8);
		head.setTextureOffset(22, 0)
				.addBox(-5, -5, -4, 1, 3, 1, 0.0F);
		head.setTextureOffset(22, 0)
				.addBox(4, -5, -4, 1, 3, 1, 0.0F);

		body = new ModelPart(this, 18, 4);
		body.addBox(-6, -10, -7, 12, 18,
				10, 0.0F);
		body.setRotationPoint(0.0F, 5, 2.0F);
		body.setTextureOffset(52, 0)
				.addBox(-2, 2.0F, -8, 4, 6, 1);
		// The left legs move -1 in X and the right legs +1, so each pair ends up 2 units further
		// apart. The hind pair also moves 1 unit toward -Z, while the front Z steps add 0.
		leftFrontLeg.rotationPointX -= 1.0F;
		rightFrontLeg.rotationPointX += 1.0F;
		leftFrontLeg.rotationPointZ += 0.0F;
		rightFrontLeg.rotationPointZ += 0.0F;
		leftHindLeg.rotationPointX -= 1.0F;
		rightHindLeg.rotationPointX += 1.0F;
		leftHindLeg.rotationPointZ -= 1.0F;
		rightHindLeg.rotationPointZ -= 1.0F;
		childZOffset += 2.0F;
	}
}
