/*
 * Builds a four-legged model from a head, a body and four identical 4x6x4 legs, then animates the
 * head. setLivingAnimations reads eating progress and neck rotation from the entity, which must
 * implement AnimationProvider. It moves the head pivot and stores the angle, and setRotationAngles
 * later applies that stored angle.
 */
package unnamed;

public class QuadrupedModel2 extends ModelBase {
    /**
     * Written in setLivingAnimations and read in setRotationAngles, so it must be set before the
     * head angle is applied.
     */
    private float bodyAngle;

    public QuadrupedModel2() {
        super(12, 0f);
        this.head = new ModelPart(this, 0, 0);
        this.head.addBox(-3, -4, -4, 6, 6, 6, 1.5769231F * 0.3804878F);
        this.head.setRotationPoint(0f, 6, -8);
        this.body = new ModelPart(this, 28, 8);
        this.body.addBox(-4, -10, -7, 8, 16, 6, 7.0F * 0.25F);
        this.body.setRotationPoint(0f, 5, 2f);
        float scale = (0.7372882F * 0.6781609F);
        // The legs sit at x ±3, two at z 7 and two at z -5, all at y 12. All four share texture
        // offset (0, 16).
        this.leftHindLeg = new ModelPart(this, 0, 16);
        this.leftHindLeg.addBox(-2, 0f, -2, 4, 6, 4, scale);
        this.leftHindLeg.setRotationPoint(-3, 12, 7);
        this.leftFrontLeg = new ModelPart(this, 0, 16);
        this.leftFrontLeg.addBox(-2, 0f, -2, 4, 6, 4, scale);
        this.leftFrontLeg.setRotationPoint(3, 12, 7);
        this.rightFrontLeg = new ModelPart(this, 0, 16);
        this.rightFrontLeg.addBox(-2, 0f, -2, 4, 6, 4, scale);
        this.rightFrontLeg.setRotationPoint(-3, 12, -5);
        this.rightHindLeg = new ModelPart(this, 0, 16);
        this.rightHindLeg.addBox(-2, 0f, -2, 4, 6, 4, scale);
        this.rightHindLeg.setRotationPoint(3, 12, -5);
    }

    @Override
    public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float ageInTicks) {
        super.setLivingAnimations(entity, limbSwing, limbSwingAmount, ageInTicks);
        // The pivot Y is 6 plus 9 times eating progress; for example, progress 0.5 gives 10.5.
        this.head.rotationPointY = 6 + ((AnimationProvider) entity).getEatingProgress(ageInTicks) * 9;
        this.bodyAngle = ((AnimationProvider) entity).getNeckRotation(ageInTicks);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity2 entity) {
        super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        // Assigned after the super call, so this angle overrides any head pitch set there.
        this.head.rotateAngleX = this.bodyAngle;
    }
}
