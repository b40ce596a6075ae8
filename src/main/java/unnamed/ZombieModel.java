package unnamed;

public class ZombieModel extends BipedBowModel {
	public ZombieModel() {
		this(0);
	}

	public ZombieModel(float pShadow) {
		super(pShadow, 0, 64, 32);

		// Both arms share one texture region. The right-side copies are mirrored.
		leftArm2 = new ModelPart(this, 40, 16);
		leftArm2.addBox(-1, -2, -1, 2, 12, 2, pShadow);
		leftArm2.setRotationPoint(-5, 2, 0);

		rightArm2 = new ModelPart(this, 40, 16);
		rightArm2.mirror = true;
		rightArm2.addBox(-1, -2, -1, 2, 12, 2, pShadow);
		rightArm2.setRotationPoint(5, 2, 0);

		leftLeg2 = new ModelPart(this, 0, 16);
		leftLeg2.addBox(-1, 0, -1, 2, 12, 2, pShadow);
		leftLeg2.setRotationPoint(-2, 12, 0);

		rightLeg2 = new ModelPart(this, 0, 16);
		rightLeg2.mirror = true;
		rightLeg2.addBox(-1, 0, -1, 2, 12, 2, pShadow);
		rightLeg2.setRotationPoint(2, 12, 0);

	}

	@Override
	public void setLivingAnimations(EntityLiving entityliving, float par2, float par3, float par4) {
		// Any entity passed here must be a SkeletonEntity, or the cast throws. nose is true only
		// for skeleton type 1.
		this.nose = ((SkeletonEntity) entityliving).getSkeletonType() == 1;
		super.setLivingAnimations(entityliving, par2, par3, par4);
	}

	@Override
	public void setRotationAngles(float pLimbSwing, float pPrevSwingAmount, float ageInTicks, float pPitchOffset, float headYaw,
			float shadow, Entity2 entity) {
		// Adds nothing beyond the parent's posing.
		super.setRotationAngles(pLimbSwing, pPrevSwingAmount, ageInTicks, pPitchOffset, headYaw, shadow, entity);
	}
}
