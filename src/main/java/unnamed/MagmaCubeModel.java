package unnamed;

/**
 * Magma cube: eight stacked slices around a core. The slices spread apart as the cube squishes.
 */
public class MagmaCubeModel extends ModelBase2
{
	private final ModelPart[] slices = new ModelPart[8];
	private final ModelPart core;

	public MagmaCubeModel()
	{
		for (int i = 0; i < slices.length; i++)
		{
			// Slices 0..3 and 4..7 sit in two texture columns.
			slices[i] = new ModelPart(this, i < 4 ? 0 : 32, (i % 4) * 9);
			// Slice i spans y 16 + i to 17 + i, so the eight slices stack from 16 to 24 around the
			// core at 18 to 22.
			slices[i].addBox(-4, 16 + i, -4, 8, 1, 8);
		}
		core = new ModelPart(this, 0, 16);
		core.addBox(-2, 18, -2, 4, 4, 4);
	}

	@Override
	public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks)
	{
		SlimeEntity cube = (SlimeEntity) entity;
		// Interpolated with partialTicks so the motion is smooth between ticks.
		float squish = cube.prevSquish + (cube.squish - cube.prevSquish) * partialTicks;
		// A negative squish counts as none, so slices only spread apart.
		if (squish < 0.0F)
		{
			squish = 0.0F;
		}
		for (int i = 0; i < slices.length; i++)
		{
			// Offset is -(4 - i) * squish * 1.7: per unit of squish slice 0 gets -6.8, slice 4
			// stays at 0 and slice 7 gets 5.1.
			slices[i].rotationPointY = (float) (-(4 - i)) * squish * 1.7F;
		}
	}

	@Override
	public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		core.render(scale);
		for (ModelPart slice : slices)
		{
			slice.render(scale);
		}
	}
}
