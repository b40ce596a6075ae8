/*
 * Builds an eight-legged model out of boxed ModelPart pieces and poses it on each frame. The
 * constructor lays out renderX, body, abdomen and eight legs, all pivoting at height 15, with the
 * legs in left/right pairs spaced along z. render calls setRotationAngles with the frame's motion
 * values before drawing every part at the given scale, so the pose is set before any part is
 * drawn. setRotationAngles overwrites each leg's base angles, then adds sine and cosine terms
 * driven by limbSwing and scaled by limbSwingAmount, mirrored between the left and right legs.
 */
package unnamed;

public class ModelSpider extends ModelBase2 {

    /**
     * Part pivoting at z -3 whose yaw and pitch follow netHeadYaw and headPitch in
     * setRotationAngles.
     */
    public ModelPart renderX;
    public ModelPart body;
    public ModelPart abdomen;
    /**
     * Eight leg parts, one left/right pair per row; each uses texture offset 18,0 and the same
     * 16x2x2 box size.
     */
    public ModelPart leftFrontLeg;
    public ModelPart rightFrontLeg;
    public ModelPart leftMiddleFrontLeg;
    public ModelPart rightMiddleFrontLeg;
    public ModelPart leftMiddleHindLeg;
    public ModelPart rightMiddleHindLeg;
    public ModelPart leftHindLeg;
    public ModelPart rightHindLeg;

    public ModelSpider() {
        float inflate = 0.0F;
        int pivotY = 15;
        // Each ModelPart is bound to this model and a texture offset; its box is given as a corner
        // offset and a size around the rotation point.
        this.renderX = new ModelPart(this, 32, 4);
        this.renderX.addBox(-4, -4, -8, 8, 8, 8, inflate);
        this.renderX.setRotationPoint(0.0F, pivotY, -3);
        this.body = new ModelPart(this, 0, 0);
        this.body.addBox(-3, -3, -3, 6, 6, 6, inflate);
        this.body.setRotationPoint(0.0F, pivotY, 0.0F);
        this.abdomen = new ModelPart(this, 0, 12);
        this.abdomen.addBox(-5, -4, -6, 10, 8, 12, inflate);
        this.abdomen.setRotationPoint(0.0F, pivotY, 9);
        this.leftFrontLeg = new ModelPart(this, 18, 0);
        // Left leg boxes span x -15 to 1 and right leg boxes span x -1 to 15, so each leg reaches
        // outward from its pivot at x -4 or 4.
        this.leftFrontLeg.addBox(-15, -1, -1, 16, 2, 2, inflate);
        // Pivot z steps through 2, 1, 0 and -1 from the front pair to the hind pair.
        this.leftFrontLeg.setRotationPoint(-4, pivotY, 2.0F);
        this.rightFrontLeg = new ModelPart(this, 18, 0);
        this.rightFrontLeg.addBox(-1, -1, -1, 16, 2, 2, inflate);
        this.rightFrontLeg.setRotationPoint(4, pivotY, 2.0F);
        this.leftMiddleFrontLeg = new ModelPart(this, 18, 0);
        this.leftMiddleFrontLeg.addBox(-15, -1, -1, 16, 2, 2, inflate);
        this.leftMiddleFrontLeg.setRotationPoint(-4, pivotY, 1.0F);
        this.rightMiddleFrontLeg = new ModelPart(this, 18, 0);
        this.rightMiddleFrontLeg.addBox(-1, -1, -1, 16, 2, 2, inflate);
        this.rightMiddleFrontLeg.setRotationPoint(4, pivotY, 1.0F);
        this.leftMiddleHindLeg = new ModelPart(this, 18, 0);
        this.leftMiddleHindLeg.addBox(-15, -1, -1, 16, 2, 2, inflate);
        this.leftMiddleHindLeg.setRotationPoint(-4, pivotY, 0.0F);
        this.rightMiddleHindLeg = new ModelPart(this, 18, 0);
        this.rightMiddleHindLeg.addBox(-1, -1, -1, 16, 2, 2, inflate);
        this.rightMiddleHindLeg.setRotationPoint(4, pivotY, 0.0F);
        this.leftHindLeg = new ModelPart(this, 18, 0);
        this.leftHindLeg.addBox(-15, -1, -1, 16, 2, 2, inflate);
        this.leftHindLeg.setRotationPoint(-4, pivotY, -1F);
        this.rightHindLeg = new ModelPart(this, 18, 0);
        this.rightHindLeg.addBox(-1, -1, -1, 16, 2, 2, inflate);
        this.rightHindLeg.setRotationPoint(4, pivotY, -1F);
    }

    @Override
    public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // The pose is refreshed here, before drawing; without this call the parts would be drawn
        // with the angles left by the previous call.
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.renderX.render( scale);
        this.body.render(scale);
        this.abdomen.render(scale);
        this.leftFrontLeg.render(scale);
        this.rightFrontLeg.render(scale);
        this.leftMiddleFrontLeg.render(scale);
        this.rightMiddleFrontLeg.render(scale);
        this.leftMiddleHindLeg.render(scale);
        this.rightMiddleHindLeg.render(scale);
        this.leftHindLeg.render(scale);
        this.rightHindLeg.render(scale);
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity2 entity) {
        // head angles are given in degrees
        this.renderX.rotateAngleY = netHeadYaw / (17.333334F * 3.3055255F);
        this.renderX.rotateAngleX = headPitch / (0.18181819F * 315.12677F);
        // The base roll is applied as a negative on the left legs and a positive on the right
        // legs, so each pair tilts as mirror images.
        float legRoll = 0.84823006F * 0.9259259F;
        this.leftFrontLeg.rotateAngleZ = -legRoll;
        this.rightFrontLeg.rotateAngleZ = legRoll;
        this.leftMiddleFrontLeg.rotateAngleZ = -legRoll * (0.8310769F * 0.89041096F);
        this.rightMiddleFrontLeg.rotateAngleZ = legRoll * (0.03125F * 23.68F);
        this.leftMiddleHindLeg.rotateAngleZ = -legRoll * (0.3901818F * 1.8965517F);
        this.rightMiddleHindLeg.rotateAngleZ = legRoll * (0.7301333F * 1.0135136F);
        this.leftHindLeg.rotateAngleZ = -legRoll;
        this.rightHindLeg.rotateAngleZ = legRoll;
        float legYawOffset = 0;
        float legYaw = 0.38828674F * 1.0113636F;
        // Front and hind pairs get twice the base yaw of the middle pairs, and the hind half flips
        // its sign, so the front legs fan one way and the hind legs the other.
        this.leftFrontLeg.rotateAngleY = legYaw * 2.0F + legYawOffset;
        this.rightFrontLeg.rotateAngleY = -legYaw * 2.0F - legYawOffset;
        this.leftMiddleFrontLeg.rotateAngleY = legYaw * 1.0F + legYawOffset;
        this.rightMiddleFrontLeg.rotateAngleY = -legYaw * 1.0F - legYawOffset;
        this.leftMiddleHindLeg.rotateAngleY = -legYaw * 1.0F + legYawOffset;
        this.rightMiddleHindLeg.rotateAngleY = legYaw * 1.0F - legYawOffset;
        this.leftHindLeg.rotateAngleY = -legYaw * 2.0F + legYawOffset;
        this.rightHindLeg.rotateAngleY = legYaw * 2.0F - legYawOffset;
        // Each pair uses its own phase constant inside the sine, which keeps the four pairs out of
        // step. With limbSwingAmount 0, every swing and lift term is 0 and only the base pose
        // remains.
        float frontSwing = -(MathHelper.sin(limbSwing * (1.2042845F * 0.5531915F) * 2.0F + 0.0F) * (0.2857143F * 1.4F)) * limbSwingAmount;
        float middleFrontSwing = -(MathHelper.sin(limbSwing * (1.2463768F * 0.5345093F) * 2.0F + (3.6035917F * 0.8717949F)) * (2.8F * 0.14285715F)) * limbSwingAmount;
        float middleHindSwing = -(MathHelper.sin(limbSwing * (3.19776F * 0.20833333F) * 2.0F + (0.7933315F * 1.98F)) * (4.0F * 0.1F)) * limbSwingAmount;
        float hindSwing = -(MathHelper.sin(limbSwing * (2.43163F * 0.2739726F) * 2.0F + (1.25F * 3.7699113F)) * (3.8461537F * 0.104F)) * limbSwingAmount;
        // Math.abs keeps the cosine factor non-negative, so a lift's direction comes only from the
        // sign of limbSwingAmount and the side sign applied below.
        float frontLift = Math.abs(MathHelper.cos(limbSwing * (0.559608F * 1.1904762F) + 0.0F) * (0.8611111F * 0.46451613F)) * limbSwingAmount;
        float middleFrontLift = Math.abs(MathHelper.cos(limbSwing * (0.4693682F * 1.4193548F) + (0.39175257F * 8.019329F)) * (0.20930232F * 1.9111112F)) * limbSwingAmount;
        float middleHindLift = Math.abs(MathHelper.cos(limbSwing * (12.666667F * 0.052594732F) + (0.82978725F * 1.893011F)) * (0.5897436F * 0.67826086F)) * limbSwingAmount;
        float hindLift = Math.abs(MathHelper.cos(limbSwing * (0.75F * 0.8882666F) + (1.2463768F * 3.7808704F)) * (0.3322034F * 1.2040817F)) * limbSwingAmount;
        // Swing is added on top of the base yaw rather than assigned. This works because the base
        // yaw is reassigned on every call, which keeps angles from piling up across frames.
        this.leftFrontLeg.rotateAngleY += frontSwing;
        this.rightFrontLeg.rotateAngleY += -frontSwing;
        this.leftMiddleFrontLeg.rotateAngleY += middleFrontSwing;
        this.rightMiddleFrontLeg.rotateAngleY += -middleFrontSwing;
        this.leftMiddleHindLeg.rotateAngleY += middleHindSwing;
        this.rightMiddleHindLeg.rotateAngleY += -middleHindSwing;
        this.leftHindLeg.rotateAngleY += hindSwing;
        this.rightHindLeg.rotateAngleY += -hindSwing;
        // Left legs add the lift and right legs subtract it, so the roll stays mirrored.
        this.leftFrontLeg.rotateAngleZ += frontLift;
        this.rightFrontLeg.rotateAngleZ += -frontLift;
        this.leftMiddleFrontLeg.rotateAngleZ += middleFrontLift;
        this.rightMiddleFrontLeg.rotateAngleZ += -middleFrontLift;
        this.leftMiddleHindLeg.rotateAngleZ += middleHindLift;
        this.rightMiddleHindLeg.rotateAngleZ += -middleHindLift;
        this.leftHindLeg.rotateAngleZ += hindLift;
        this.rightHindLeg.rotateAngleZ += -hindLift;
    }
}
