/*
 * Builds a villager-shaped model out of eight boxed parts and draws it each frame. The constructor
 * sizes every box and places its pivot, all shifted by the same vertical offset. render first
 * calls setRotationAngles so the parts carry this frame's angles, then draws them. The head, hat
 * and nose share one angle pair taken from the head, the arms follow a sine of limbSwing, and the
 * legs turn about Z with ageInTicks. For a child, the head group and the rest are drawn under
 * separate matrix transforms, so only the rest is halved in size.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class VillagerModel extends ModelBase2 {
    /** The head box of the ModelVillager. */
    public ModelPart head;

    /** The body of the ModelVillager. */
    public ModelPart body;

    /** The arms ModelRenderer of ModelVillager */
    public ModelPart leftArm;
    public ModelPart rightArm;
    public ModelPart leftLeg;
    public ModelPart rightLeg;
    public ModelPart hat;
    public ModelPart nose;
    public VillagerModel() {
        final float inflate = 0.0F;
        // Added to every part's pivot y, so changing it moves the whole model up or down together;
        // for example the body pivot sits at 0 + 16 = 16.
        final int yOffset = 16;
        head = new ModelPart(this, 0, 0);
        head.addBox(-2, -6, -2, 4, 6, 3, inflate);
        head.setRotationPoint(0.0F, -1 + yOffset, -4);
        hat = new ModelPart(this, 14, 0);
        hat.addBox(-2, -4, -4, 4, 2, 2, inflate);
        hat.setRotationPoint(0.0F, -1 + yOffset, -4);
        nose = new ModelPart(this, 14, 4);
        nose.addBox(-1, -2, -3, 2, 2, 2, inflate);
        nose.setRotationPoint(0.0F, -1 + yOffset, -4);
        body = new ModelPart(this, 0, 9);
        body.addBox(-3, -4, -3, 6, 8, 6, inflate);
        body.setRotationPoint(0.0F, 0 + yOffset, 0.0F);
        rightArm = new ModelPart(this, 26, 0);
        rightArm.addBox(-1, 0 + inflate, -3, 3, 5, 3);
        rightArm.setRotationPoint(-2, 3 + yOffset, 1.0F);
        leftArm = new ModelPart(this, 26, 0);
        leftArm.addBox(-1, 0 + inflate, -3, 3, 5, 3);
        leftArm.setRotationPoint(1.0F, 3 + yOffset, 1.0F);
        leftLeg = new ModelPart(this, 24, 13);
        leftLeg.addBox(0 + inflate, 0 + inflate, -3, 1, 4, 6);
        leftLeg.setRotationPoint(-4, -3 + yOffset, 0.0F);
        rightLeg = new ModelPart(this, 24, 13);
        rightLeg.addBox(-1, 0 + inflate, -3, 1, 4, 6);
        rightLeg.setRotationPoint(4, -3 + yOffset, 0.0F);
    }

    /**
     * Sets the models various rotation angles then renders the model.
     */
    @Override
    public void render(final Entity2 entity, final float limbSwing,
            final float limbSwingAmount, final float ageInTicks, final float headYaw,
            final float headPitch, final float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);

        // Each push/pop pair keeps its translate and scale from leaking into the other group or
        // into later draws. Because glScalef runs before glTranslatef, the 24 * scale shift is
        // itself halved, so the body group moves by 12 * scale in outer units.
        if (isChild) {
            final float childScale = 2.0F;
            GL11.glPushMatrix();
            GL11.glTranslatef(0.0F, 5 * scale, 2.0F * scale);
            head.render(scale);
            hat.render(scale);
            nose.render(scale);
            GL11.glPopMatrix();
            GL11.glPushMatrix();
            GL11.glScalef(1.0F / childScale, 1.0F / childScale, 1.0F / childScale);
            GL11.glTranslatef(0.0F, 24 * scale, 0.0F);
            body.render(scale);
            rightArm.render(scale);
            leftArm.render(scale);
            leftLeg.render(scale);
            rightLeg.render(scale);
            GL11.glPopMatrix();
        } else {
            head.render(scale);
            hat.render(scale);
            nose.render(scale);
            body.render(scale);
            rightArm.render(scale);
            leftArm.render(scale);
            leftLeg.render(scale);
            rightLeg.render(scale);
        }
    }

    @Override
    public void setRotationAngles(final float limbSwing, final float limbSwingAmount,
            final float ageInTicks, final float headYaw, final float headPitch,
            final float scale, final Entity2 entity) {
        head.rotateAngleX = headPitch / (465.52817F * 0.12307692F);
        head.rotateAngleY = headYaw / (3.5384614F * 16.192286F);
        // Hat and nose copy the head's angles so the three turn as one piece, and changing the
        // head formulas moves all three.
        hat.rotateAngleX = head.rotateAngleX;
        hat.rotateAngleY = head.rotateAngleY;
        nose.rotateAngleX = head.rotateAngleX;
        nose.rotateAngleY = head.rotateAngleY;
        // A fixed tilt that does not depend on any argument.
        body.rotateAngleX = 1.6896552F * 0.929655F;
        // Both arm angles are multiplied by limbSwingAmount, so at 0 the arms stay at angle 0
        // whatever limbSwing is; the left arm adds a constant phase inside its sine.
        rightArm.rotateAngleX = MathHelper
                .sin(limbSwing * (0.4710505F * 1.4142857F)) * (3.5F * 0.4F) * limbSwingAmount;
        leftArm.rotateAngleX = MathHelper.sin(limbSwing * (1.6F * 0.41637498F)
                + 2.7227137F * 1.1538461F) * (0.13636364F * 10.266666F) * limbSwingAmount;
        // The legs turn by ageInTicks in opposite directions about Z, and the angle keeps growing
        // as ageInTicks grows.
        leftLeg.rotateAngleZ = ageInTicks;
        rightLeg.rotateAngleZ = -ageInTicks;
    }

}
