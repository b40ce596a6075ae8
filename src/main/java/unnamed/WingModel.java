package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A pair of dragon wings on the wearer's back: each wing is a bone with a thin membrane, both
 * flapping with the entity's age. The bones take the primary colour, the membranes the secondary
 * one (0xRRGGBB).
 */
public class WingModel extends ModelBase2
{
	private final ModelPart wing;
	private final ModelPart membrane;

	public WingModel(float scale)
	{
		wing = new ModelPart(this, 0, 0);
		// The bone: 10 long toward -x from the rotation point, 2 by 2 thick.
		wing.addBox(-10, -1, -1, 10, 2, 2, scale);
		wing.setRotationPoint(-2, 2, 2);
		membrane = new ModelPart(this, 0, 4);
		// The membrane: a 10 by 10 sheet with no thickness under the bone, sharing its rotation
		// point so both turn together.
		membrane.addBox(-10, 0, 0, 10, 10, 0, scale);
		membrane.setRotationPoint(-2, 2, 2);
	}

	public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, int primaryColor, int secondaryColor)
	{
		// One flap every 40 ticks, swinging the wings back and up by up to about 0.6 rad.
		float flap = MathHelper.sin(ageInTicks * (float) Math.PI / 20.0F);
		// Side 0 is drawn as modelled, side 1 as its mirror.
		for (int side = 0; side < 2; side++)
		{
			GL11.glPushMatrix();
			if (side == 1)
			{
				// The right wing is the left one mirrored across x.
				GL11.glScalef(-1.0F, 1.0F, 1.0F);
				// Mirroring with a negative scale reverses the winding of the faces, so front
				// faces are taken as clockwise to keep them from being culled.
				GL11.glFrontFace(GL11.GL_CW);
			}
			wing.rotateAngleY = 0.5F + flap * 0.3F;
			wing.rotateAngleZ = -0.2F + flap * 0.3F;
			membrane.rotateAngleY = wing.rotateAngleY;
			membrane.rotateAngleZ = wing.rotateAngleZ;
			setColor(primaryColor);
			wing.render(scale);
			setColor(secondaryColor);
			membrane.render(scale);
			// Counter-clockwise is restored after each wing so other models are drawn normally.
			GL11.glFrontFace(GL11.GL_CCW);
			GL11.glPopMatrix();
		}
		// White is restored so later models are not tinted by the membrane colour.
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}

	private static void setColor(int rgb)
	{
		// 0x3366FF gives 0.2, 0.4 and 1.0.
		GL11.glColor4f((rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F, 1.0F);
	}
}
