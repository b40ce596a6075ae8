/*
 * Builds a biped bow model on a 64x32 texture and replaces the parent's four limbs with 2x12x2
 * boxes. Both animation methods pass their arguments to the parent; setLivingAnimations first
 * casts the entity to SkeletonEntity.
 */
package unnamed;

public class ZombieModel extends BipedBowModel {
	public ZombieModel() {
		this(0);
	}

	public ZombieModel(float pShadow) {
		super(pShadow, 0, 64, 32);

		// Arms use the texture region at (40,16) and legs the one at (0,16). Each left limb is
		// mirrored so that it reuses its right partner's region.
		rightArm = new ModelPart(this, 40, 16);
		rightArm.addBox(-1, -2, -1, 2, 12, 2, pShadow);
		rightArm.setRotationPoint(-5, 2, 0);

		leftArm = new ModelPart(this, 40, 16);
		leftArm.mirror = true;
		leftArm.addBox(-1, -2, -1, 2, 12, 2, pShadow);
		leftArm.setRotationPoint(5, 2, 0);

		rightLeg = new ModelPart(this, 0, 16);
		rightLeg.addBox(-1, 0, -1, 2, 12, 2, pShadow);
		rightLeg.setRotationPoint(-2, 12, 0);

		leftLeg = new ModelPart(this, 0, 16);
		leftLeg.mirror = true;
		leftLeg.addBox(-1, 0, -1, 2, 12, 2, pShadow);
		leftLeg.setRotationPoint(2, 12, 0);

	}

	@Override
	public void setLivingAnimations(EntityLivingBase entityliving, float par2, float par3, float par4) {
		// Any entity passed here must be a SkeletonEntity, or the cast throws. height is true only
		// for skeleton type 1.
		boolean aimedBow = ((SkeletonEntity) entityliving).getSkeletonType() == 1;
		super.setLivingAnimations(entityliving, par2, par3, par4);
	}

	@Override
	public void setRotationAngles(float pLimbSwing, float pPrevSwingAmount, float ageInTicks, float pPitchOffset, float headYaw,
			float shadow, Entity2 entity) {
		// Adds no poses of its own; all rotation comes from the parent.
		super.setRotationAngles(pLimbSwing, pPrevSwingAmount, ageInTicks, pPitchOffset, headYaw, shadow, entity);
	}
}
