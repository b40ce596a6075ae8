/*
 * Builds and draws a six-part, four-legged body model. The constructor places each part from
 * legHeight. setRotationAngles poses the head from the look angles and the legs from limb swing.
 * render calls it first and then draws every part, drawing the body and legs at half size for a
 * child.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ModelBase extends ModelBase2
{
	public ModelPart head;
	public ModelPart body;
	public ModelPart leftFrontLeg;
	public ModelPart rightFrontLeg;
	public ModelPart leftHindLeg;
	public ModelPart rightHindLeg;
	/**
	 * Shift applied to a child's full-size head, multiplied by scale; protected so subclasses can
	 * change it.
	 */
	protected float childYOffset;
	protected float childZOffset;

	public ModelBase(final int legHeight, final float scale)
	{
		childYOffset = 8;
		childZOffset = 4;
		head = new ModelPart(this, 0, 0);
		head.addBox(-4, -4, -8, 8, 8, 8, scale);
		// Heights subtract legHeight so the legs end at 24: with legHeight 6 the legs pivot at y
		// 18 and their 6-tall boxes reach 24, while the head pivots at 12 and the body at 11.
		head.setRotationPoint(0.0F, 18 - legHeight, -6);
		body = new ModelPart(this, 28, 8);
		body.addBox(-5, -10, -7, 10, 16, 8, scale);
		body.setRotationPoint(0.0F, 17 - legHeight, 2.0F);
		leftFrontLeg = new ModelPart(this, 0, 16);
		leftFrontLeg.addBox(-2, 0.0F, -2, 4, legHeight, 4, scale);
		leftFrontLeg.setRotationPoint(-3, 24 - legHeight, 7);
		rightFrontLeg = new ModelPart(this, 0, 16);
		rightFrontLeg.addBox(-2, 0.0F, -2, 4, legHeight, 4, scale);
		rightFrontLeg.setRotationPoint(3, 24 - legHeight, 7);
		leftHindLeg = new ModelPart(this, 0, 16);
		leftHindLeg.addBox(-2, 0.0F, -2, 4, legHeight, 4, scale);
		leftHindLeg.setRotationPoint(-3, 24 - legHeight, -5);
		rightHindLeg = new ModelPart(this, 0, 16);
		rightHindLeg.addBox(-2, 0.0F, -2, 4, legHeight, 4, scale);
		rightHindLeg.setRotationPoint(3, 24 - legHeight, -5);
	}

	@Override
	public void render(final Entity2 entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale)
	{
		setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

		if (isChild)
		{
			final float childScale = 2.0f;
			GL11.glPushMatrix();
			// The head is only moved, not scaled, so a child's head stays large next to its
			// half-size body.
			GL11.glTranslatef(0.0f, childYOffset * scale, childZOffset * scale);
			head.render(scale);
			GL11.glPopMatrix();
			GL11.glPushMatrix();
			GL11.glScalef(1.0f / childScale, 1.0f / childScale, 1.0f / childScale);
			// Applied after the scale, this moves by 12 * scale in unscaled space, lowering the
			// half-size parts.
			GL11.glTranslatef(0.0f, 24 * scale, 0.0f);
			body.render(scale);
			leftFrontLeg.render(scale);
			rightFrontLeg.render(scale);
			leftHindLeg.render(scale);
			rightHindLeg.render(scale);
			GL11.glPopMatrix();
		}
		else
		{
			head.render(scale);
			body.render(scale);
			leftFrontLeg.render(scale);
			rightFrontLeg.render(scale);
			leftHindLeg.render(scale);
			rightHindLeg.render(scale);
		}
	}

	@Override
	public void setRotationAngles(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scale, final Entity2 entity)
	{
		final float degreesPerRadian = 3323.155f * 0.01724138f;
		head.rotateAngleX = headPitch / (92.85867f * 0.61702126f);
		head.rotateAngleY = netHeadYaw / (196.12785f * 0.29213482f);
		body.rotateAngleX = 0.53549874f * 2.9333334f;
		// Each leg angle is the cosine of limbSwing times a constant frequency, with constant
		// phase offsets on two legs, scaled by limbSwingAmount, so the legs stay still when
		// limbSwingAmount is 0.
		leftFrontLeg.rotateAngleX = MathHelper.cos(limbSwing * (1.5068809f * 0.44210526f)) * (0.17857143f * 7.8399997f) * limbSwingAmount;
		rightFrontLeg.rotateAngleX = MathHelper.cos(limbSwing * (0.375f * 1.7765332f) + 6.4545455f * 0.48672563f) * (1.9565217f * 0.71555555f) * limbSwingAmount;
		leftHindLeg.rotateAngleX = MathHelper.cos(limbSwing * (1.0f * 0.6662f) + 0.40655908f * 7.7272725f) * (1.3461539f * 1.04f) * limbSwingAmount;
		rightHindLeg.rotateAngleX = MathHelper.cos(limbSwing * (0.85294116f * 0.78106207f)) * (0.84999996f * 1.6470588f) * limbSwingAmount;
	}
}
