/*
 * Builds and poses a small four-legged model with a two-part tail, drawn through GL11.
 * setLivingAnimations resets every part's pivot and adds a pose offset chosen from the creature's
 * three animation flags. It records the chosen pose in animationState. setRotationAngles, called
 * at the start of render, reads that state to pick the limb swing and tail sway. render then draws
 * all parts at full size, or for a child draws the head and the rest under separate scales.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ModelCreature extends ModelBase2 {
    ModelPart armLeft;
    ModelPart armRight;
    ModelPart legLeft;
    ModelPart legRight;
    ModelPart tailBase;
    ModelPart tailTip;
    ModelPart head;
    ModelPart body;
    // 0, 2 and 3 are set from the creature's animation flags, 1 is the default pose
    int animationState = 1;

    public ModelCreature() {
        // The names use the "head." prefix, matching the part created below under the name head
        // and the box names passed to its addBox calls.
        setTextureOffset("head.main", 0, 0);
        setTextureOffset("head.nose", 0, 24);
        setTextureOffset("head.ear1", 0, 10);
        setTextureOffset("head.ear2", 6, 10);

        head = new ModelPart(this, "head");
        head.addBox("main", -2.5f, -2, -3, 5, 4, 5);
        head.addBox("nose", -1.5f, 0, -4, 3, 2, 2);
        head.addBox("ear1", -2, -3, 0, 1, 1, 2);
        head.addBox("ear2", 1, -3, 0, 1, 1, 2);
        head.setRotationPoint(0, 15, -9);

        body = new ModelPart(this, 20, 0);
        body.addBox(-2, 3, -8, 4, 16, 6, 0);
        body.setRotationPoint(0, 12, -10);

        tailBase = new ModelPart(this, 0, 15);
        tailBase.addBox(-0.5f, 0, 0, 1, 8, 1);
        // The same 0.9 rad tilt is restored by setLivingAnimations before any pose changes it.
        tailBase.rotateAngleX = 0.9f;
        tailBase.setRotationPoint(0, 15, 8);

        tailTip = new ModelPart(this, 4, 15);
        tailTip.addBox(-0.5f, 0, 0, 1, 8, 1);
        tailTip.setRotationPoint(0, 20, 14);

        armLeft = new ModelPart(this, 8, 13);
        armLeft.addBox(-1, 0, 1, 2, 6, 2);
        armLeft.setRotationPoint(1.1f, 18, 5);

        armRight = new ModelPart(this, 8, 13);
        armRight.addBox(-1, 0, 1, 2, 6, 2);
        armRight.setRotationPoint(-1.1f, 18, 5);

        legLeft = new ModelPart(this, 40, 0);
        legLeft.addBox(-1, 0, 0, 2, 10, 2);
        // These evaluate to about (1.2, 13.8), and legRight's x to -1.2, the leg pivot that
        // setLivingAnimations resets to.
        legLeft.setRotationPoint(1.1538463f * 1.04f, 5.25f * 2.6285715f, -5);

        legRight = new ModelPart(this, 40, 0);
        legRight.addBox(-1, 0, 0, 2, 10, 2);
        legRight.setRotationPoint(-0.06f * 20, 13.8f, -5);
    }

    @Override
    public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        // For a child, the head is scaled by 1.5/2 = 0.75 and translated by (0, 10*scale,
        // 4*scale), and the other parts are scaled by 0.5 and translated by 24*scale on y. Each
        // push/pop pair keeps one group's transform from reaching the other group or later
        // drawing.
        if (this.isChild) {
            float childDivisor = 2.0F;
            GL11.glPushMatrix();
            GL11.glScalef(1.5F / childDivisor, 1.5F / childDivisor, 1.5F / childDivisor);
            GL11.glTranslatef(0.0F, 10.0F * scale, 4.0F * scale);
            this.head.render(scale);
            GL11.glPopMatrix();
            GL11.glPushMatrix();
            GL11.glScalef(1.0F / childDivisor, 1.0F / childDivisor, 1.0F / childDivisor);
            GL11.glTranslatef(0.0F, 24.0F * scale, 0.0F);
            this.body.render(scale);
            this.armLeft.render(scale);
            this.armRight.render(scale);
            this.legLeft.render(scale);
            this.legRight.render(scale);
            this.tailBase.render(scale);
            this.tailTip.render(scale);
            GL11.glPopMatrix();
        } else {
            this.head.render(scale);
            this.body.render(scale);
            this.tailBase.render(scale);
            this.tailTip.render(scale);
            this.armLeft.render(scale);
            this.armRight.render(scale);
            this.legLeft.render(scale);
            this.legRight.render(scale);
        }
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity2 entity) {
        // 57.295776 is 180/pi, so angles in degrees become radians; a yaw of 90 gives about 1.571.
        this.head.rotateAngleX = headPitch / 57.295776f;
        this.head.rotateAngleY = netHeadYaw / 57.295776f;

        // In state 3, set by isAnimationC, the body, limbs and tail tip keep the fixed angles from
        // setLivingAnimations. Every other state lays the body flat at pi/2.
        if (this.animationState != 3) {
            this.body.rotateAngleX = (float)Math.PI / 2.0f;
            if (this.animationState == 2) {
                // In state 2, set by isAnimationB, both arms swing nearly together, 0.3 rad apart,
                // and both legs half a cycle behind them. The tail tip sways by pi/10 around
                // 1.727876, which is 11pi/20.
                this.armLeft.rotateAngleX = MathHelper.cos(limbSwing * 0.6662f) * 1.0f * limbSwingAmount;
                this.armRight.rotateAngleX = MathHelper.cos(limbSwing * 0.6662f + 0.3f) * 1.0f * limbSwingAmount;
                this.legLeft.rotateAngleX = MathHelper.cos(limbSwing * 0.6662f + (float)Math.PI + 0.3f) * 1.0f * limbSwingAmount;
                this.legRight.rotateAngleX = MathHelper.cos(limbSwing * 0.6662f + (float)Math.PI) * 1.0f * limbSwingAmount;
                this.tailTip.rotateAngleX = 1.727876f + 0.31415927f * MathHelper.cos(limbSwing) * limbSwingAmount;
            } else {
                // Diagonal pairs share a phase: armLeft with legRight and armRight with legLeft,
                // each pair half a cycle (pi) from the other.
                this.armLeft.rotateAngleX = MathHelper.cos(limbSwing * 0.6662f) * 1.0f * limbSwingAmount;
                this.armRight.rotateAngleX = MathHelper.cos(limbSwing * 0.6662f + (float)Math.PI) * 1.0f * limbSwingAmount;
                this.legLeft.rotateAngleX = MathHelper.cos(limbSwing * 0.6662f + (float)Math.PI) * 1.0f * limbSwingAmount;
                this.legRight.rotateAngleX = MathHelper.cos(limbSwing * 0.6662f) * 1.0f * limbSwingAmount;
                // The tail tip sways by pi/4 in the default state 1 and by 3pi/20 (0.471) in state
                // 0.
                if (animationState == 1) {
                    this.tailTip.rotateAngleX = 1.727876f + 0.7853982f * MathHelper.cos(limbSwing) * limbSwingAmount;
                } else {
                    this.tailTip.rotateAngleX = 1.727876f + 0.4712389f * MathHelper.cos(limbSwing) * limbSwingAmount;
                }
            }
        }
    }

    @Override
    public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        // The cast throws ClassCastException for any entity that is not a CreatureEntity.
        CreatureEntity creature = (CreatureEntity) entity;

        // Every pivot and the tail-base angle go back to the constructor's rest values first. The
        // branches below add offsets with +=, so without this reset those offsets would build up
        // over frames.
        this.body.rotationPointY = 12;
        this.body.rotationPointZ = -10;
        this.head.rotationPointY = 15;
        this.head.rotationPointZ = -9;
        this.tailBase.rotationPointY = 15;
        this.tailBase.rotationPointZ = 8;
        this.tailTip.rotationPointY = 20;
        this.tailTip.rotationPointZ = 14;
        this.legLeft.rotationPointY = this.legRight.rotationPointY = 13.8f;
        this.legLeft.rotationPointZ = this.legRight.rotationPointZ = -5;
        this.armLeft.rotationPointY = this.armRight.rotationPointY = 18;
        this.armLeft.rotationPointZ = this.armRight.rotationPointZ = 5;
        this.tailBase.rotateAngleX = 0.9f;

        // The flags are tested in the order A, B, C, so only the first one set takes effect. With
        // A set, the pivots move to body y 13, head y 17, tailBase y 16, and tailTip (16, 16).
        if (creature.isAnimationA()) {
            this.body.rotationPointY += 1.0f;
            this.head.rotationPointY += 1.0f + 1.0f;
            this.tailBase.rotationPointY += 1.0f;
            this.tailTip.rotationPointY += -2.0f * 2.0f;
            this.tailTip.rotationPointZ += 1.0f + 1.0f;
            this.tailBase.rotateAngleX = (float)Math.PI / 2.0f;
            this.tailTip.rotateAngleX = (float)Math.PI / 2.0f;
            animationState = 0;
        } else if (creature.isAnimationB()) {
            // The tail tip's y is moved to the tail base's y of 15.
            this.tailTip.rotationPointY = this.tailBase.rotationPointY;
            this.tailTip.rotationPointZ += 1.0f + 1.0f;
            this.tailBase.rotateAngleX = (float)Math.PI / 2.0f;
            this.tailTip.rotateAngleX = (float)Math.PI / 2.0f;
            animationState = 2;
        } else if (creature.isAnimationC()) {
            // The offsets put the pivots at body (8, -5), head (11.7, -8), tailBase (23, 6) and
            // tailTip (22, 13.2). The pi/4 body tilt stays because setRotationAngles leaves state
            // 3 alone.
            this.body.rotateAngleX = (float)Math.PI / 4.0f;
            this.body.rotationPointY += -4.0f;
            this.body.rotationPointZ += 0.25f * 20.0f;
            this.head.rotationPointY += -3.3f;
            this.head.rotationPointZ += 1.0f;
            this.tailBase.rotationPointY += 0.25f * 32.0f;
            this.tailBase.rotationPointZ += -2.0f;
            this.tailTip.rotationPointY += 0.25f * 8.0f;
            this.tailTip.rotationPointZ += -0.8f;
            this.tailBase.rotateAngleX = 1.727876f;
            this.tailTip.rotateAngleX = 2.6703537f;
            this.legLeft.rotateAngleX = this.legRight.rotateAngleX = -0.15707964f;
            this.legLeft.rotationPointY = this.legRight.rotationPointY = 15.8f;
            this.legLeft.rotationPointZ = this.legRight.rotationPointZ = -7;
            this.armLeft.rotateAngleX = this.armRight.rotateAngleX = -(float)Math.PI / 2.0f;
            this.armLeft.rotationPointY = this.armRight.rotationPointY = 21;
            // -5 + 6 puts both arm pivots at z 1.
            this.armRight.rotationPointZ = this.armLeft.rotationPointZ = -5 + 6;
            animationState = 3;
        } else {
            // With no flag set, the model uses the default swing, state 1.
            animationState = 1;
        }
    }
}
