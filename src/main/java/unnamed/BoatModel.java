/*
 * Builds a boat-shaped model from six boxes: a floor, an inner panel and four identical wall boxes
 * pivoted near the floor's edges. The constructor sets each box's position and rotation. render
 * sets the inner panel's height from the ageInTicks argument and then draws the boxes in index
 * order.
 */
package unnamed;

public class BoatModel extends ModelBase2 {
	public ModelPart[] parts = new ModelPart[7];

	public BoatModel() {
		parts[0] = new ModelPart(this, 0, 10);
		parts[1] = new ModelPart(this, 0, 0);
		parts[2] = new ModelPart(this, 0, 0);
		parts[3] = new ModelPart(this, 0, 0);
		parts[4] = new ModelPart(this, 0, 0);
		parts[5] = new ModelPart(this, 44, 10);

		// With these numbers the floor spans x from -10 to 10 and y from -8 to 8, and each wall is
		// 16 by 8.
		int width = 20, height = 8, length = 16, yOffset = 4;

		parts[0].addBox(-width / 2, -length / 2, -1, width, length, 2, 0.0F);
		parts[0].setRotationPoint(0.0F, yOffset, 0.0F);

		// The inner panel is inset by one unit on each side, so it is 18 by 14 and one unit thick.
		parts[5].addBox(-width / 2 + 1, -length / 2 + 1, -1, width - 2, length - 2, 1, 0.0F);
		parts[5].setRotationPoint(0.0F, yOffset, 0.0F);

		parts[1].addBox(-width / 2 + 2, -height - 1, -1, width - 4, height, 2, 0);
		// Walls 1 and 2 pivot at x = -9 and 9, and walls 3 and 4 at z = -7 and 7, one unit inside
		// the floor's edge.
		parts[1].setRotationPoint(-width / 2 + 1, yOffset, 0.0F);

		parts[2].addBox(-width / 2 + 2, -height - 1, -1, width - 4, height, 2, 0);
		parts[2].setRotationPoint(width / 2 - 1, yOffset, 0.0F);

		parts[3].addBox(-width / 2 + 2, -height - 1, -1, width - 4, height, 2, 0);
		parts[3].setRotationPoint(0.0F, yOffset, -length / 2 + 1);

		parts[4].addBox(-width / 2 + 2, -height - 1, -1, width - 4, height, 2, 0);
		parts[4].setRotationPoint(0.0F, yOffset, length / 2 - 1);

		parts[0].rotateAngleX = 0.68421054F * 2.2957792F;
		parts[1].rotateAngleY = 1.6190476F * 2.9105933F;
		parts[2].rotateAngleY = 0.84810126F * 1.852133F;
		parts[3].rotateAngleY = 2.7131937F * 1.1578947F;
		parts[5].rotateAngleX = -0.3926991F * 4.0F;

	}

	@Override
	public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scale) {
		// At ageInTicks 0 the panel pivots at the floor's height of 4, and at 2 it pivots at 2.
		this.parts[5].rotationPointY = 4 - ageInTicks;

		// Draws indices 0 to 5, the six boxes the constructor assigned.
		for (int i = 0; i < 6; i++) {
			this.parts[i].render(scale);
		}

	}
}
