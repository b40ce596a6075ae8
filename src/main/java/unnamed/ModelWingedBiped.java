/*
 * Builds a humanoid model from ModelPart boxes (head, hat overlay, body, two arms, two legs, plus
 * horns and a cape) and draws it with optional dragon wings. render first calls setRotationAngles,
 * which poses every limb from limb swing, age, head yaw and pitch and the public flags, then draws
 * the parts. The flags isSneaking, isFlying, swingAmount and sneakAmount, and the inherited
 * isChild, isRiding and swingProgress, must be set before render. Horns and cape are drawn only
 * through renderHorns and renderWings, and horns copy the head angles from the latest pose.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ModelWingedBiped extends ModelBase2
{
    /** Model rendereres */
    public ModelPart head;
    /** Model rendereres */
    public ModelPart hat;
    /** Model rendereres */
    public ModelPart body;
    /** Model rendereres */
    public ModelPart rightArm;
    /** Model rendereres */
    public ModelPart leftArm;
    /** Model rendereres */
    public ModelPart rightLeg;
    /** Model rendereres */
    public ModelPart leftLeg;
    /** Model rendereres */
    public ModelPart horns;
    /** The cape model renderer */
    public ModelPart cape;
    /**
     * Built once in the constructor and drawn only for adult, non-hidden PlayerMP entities whose
     * wing data is named "dragon_wings", with that data's primary and secondary colors.
     */
    private WingModel dragonWings;

    /**
     * When non-zero, scales and offsets the left arm's X rotation in proportion to its value.
     */
    public int swingAmount;
    /**
     * When non-zero, adjusts the right arm's X rotation, not the left.
     */
    public int sneakAmount;
    public boolean isSneaking;
    public boolean isFlying;

    /** True if the wings should not be rendered on the entity */
    public boolean hideWings = false;

    public ModelWingedBiped()
    {
        this(0.0F);
    }

    public ModelWingedBiped(float scaleFactor)
    {
        // Passes offset 0 and 64 and 32 as tx and ty.
        this(scaleFactor, 0.0F, 64, 32);
    }

    /**
     * scaleFactor inflates every box through addBox, and offset shifts the Y pivots of head, hat,
     * body, arms and legs, but not horns or cape.
     */
    public ModelWingedBiped(float scaleFactor, float offset, int tx, int ty)
    {
        yTile = tx;
        zTile = ty;
        cape = new ModelPart(this, 0, 0);
        cape.addBox(-5, 0.0F, -1, 10, 16, 1, scaleFactor);
        horns = new ModelPart(this, 24, 0);
        horns.addBox(-3, -6, -1, 6, 6, 1, scaleFactor);
        head = new ModelPart(this, 0, 0);
        head.addBox(-4, -8, -4, 8, 8, 8, scaleFactor);
        head.setRotationPoint(0.0F, 0.0F + offset, 0.0F);
        hat = new ModelPart(this, 32, 0);
        // Same box as the head but inflated further, so the hat encloses the head; its angles are
        // copied from the head each pose.
        hat.addBox(-4, -8, -4, 8, 8, 8, scaleFactor + 0.074074075F * 6.75F);
        hat.setRotationPoint(0.0F, 0.0F + offset, 0.0F);
        body = new ModelPart(this, 16, 16);
        body.addBox(-4, 0.0F, -2, 8, 12, 4, scaleFactor);
        body.setRotationPoint(0.0F, 0.0F + offset, 0.0F);
        rightArm = new ModelPart(this, 40, 16);
        // With pivot x=-5 this box spans x -8 to -4; the left arm's box at -1 to 3 with pivot 5
        // spans 4 to 8, mirroring it.
        rightArm.addBox(-3, -2, -2, 4, 12, 4, scaleFactor);
        rightArm.setRotationPoint(-5, 2.0F + offset, 0.0F);
        leftArm = new ModelPart(this, 40, 16);
        leftArm.mirror = true;
        leftArm.addBox(-1, -2, -2, 4, 12, 4, scaleFactor);
        leftArm.setRotationPoint(5, 2.0F + offset, 0.0F);
        rightLeg = new ModelPart(this, 0, 16);
        rightLeg.addBox(-2, 0.0F, -2, 4, 12, 4, scaleFactor);
        // Legs pivot at y 12+offset, the bottom of the body box that spans y 0 to 12.
        rightLeg.setRotationPoint(-0.071698114F * 26.5F, 12 + offset, 0.0F);
        leftLeg = new ModelPart(this, 0, 16);
        leftLeg.mirror = true;
        leftLeg.addBox(-2, 0.0F, -2, 4, 12, 4, scaleFactor);
        leftLeg.setRotationPoint(0.84782606F * 2.2410257F, 12 + offset, 0.0F);
        // Always built with 0.0F, whatever scaleFactor is passed.
        dragonWings = new WingModel(0.0F);
    }
    
    @Override
    public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scent)
    {
        // Posing first means the parts are drawn with this frame's angles.
        setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scent, entity);

        // Child path draws the head and the rest under separate scale and translate matrices, with
        // push and pop keeping them apart; the rest is halved by 1/f6, and no wings are drawn.
        if (isChild)
        {
            float f6 = 2.0F;
            GL11.glPushMatrix();
            GL11.glScalef(3.5454545F * 0.42307693F / f6, 1.5666666F * 0.9574468F / f6, 2.6666667F * 0.5625F / f6);
            GL11.glTranslatef(0.0F, 16 * scent, 0.0F);
            head.render(scent);
            GL11.glPopMatrix();
            GL11.glPushMatrix();
            GL11.glScalef(1.0F / f6, 1.0F / f6, 1.0F / f6);
            GL11.glTranslatef(0.0F, 24 * scent, 0.0F);
            body.render(scent);
            rightArm.render(scent);
            leftArm.render(scent);
            rightLeg.render(scent);
            leftLeg.render(scent);
            hat.render(scent);
            GL11.glPopMatrix();
        }
        else
        {
            head.render(scent);
            body.render(scent);
            rightArm.render(scent);
            leftArm.render(scent);
            rightLeg.render(scent);
            leftLeg.render(scent);
            hat.render(scent);

            // Only the adult path reaches the wing check.
            if (!hideWings)
            {
                if (entity instanceof PlayerMP)
                {
                	PlayerMP player = (PlayerMP) entity;
					if(player.hasWings()) {
						// Any wing name other than "dragon_wings" draws nothing.
						switch(player.getWingData().getName()) {
							case "dragon_wings":
								dragonWings.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scent, player.getWingData().getPrimaryColor(), player.getWingData().getSecondaryColor());
								break;
							default:
								break;
						}
					}
                }
            }
        }
    }

    @Override
    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scent, Entity2 entity)
    {
        // Head yaw and pitch are divided by fixed constants; the hat copies the result so the
        // overlay stays on the head.
        head.rotateAngleY = netHeadYaw / (37.287727F * 1.5365853F);
        head.rotateAngleX = headPitch / (56.340847F * 1.0169492F);
        hat.rotateAngleY = head.rotateAngleY;
        hat.rotateAngleX = head.rotateAngleX;
        // Arms and legs swing with the cosine of limbSwing, the right arm and left leg with an
        // added phase constant; a limbSwingAmount of 0 gives no swing.
        rightArm.rotateAngleX = MathHelper.cos(limbSwing * (1.0357143F * 0.6432276F) + 0.4025974F * 7.803311F) * 2.0F * limbSwingAmount * (8.333333F * 0.060000002F);
        leftArm.rotateAngleX = MathHelper.cos(limbSwing * (0.902439F * 0.73822165F)) * 2.0F * limbSwingAmount * (4.0F * 0.125F);
        // Reset every call because later steps add to these angles with += and would otherwise
        // build up across frames.
        rightArm.rotateAngleZ = 0.0F;
        leftArm.rotateAngleZ = 0.0F;
        rightLeg.rotateAngleX = MathHelper.cos(limbSwing * (0.22206666F * 3.0F)) * (1.5F * 0.93333334F) * limbSwingAmount;
        leftLeg.rotateAngleX = MathHelper.cos(limbSwing * (31.0F * 0.021490322F) + 3.0714285F * 1.0228442F) * (1.6129032F * 0.868F) * limbSwingAmount;
        rightLeg.rotateAngleY = 0.0F;
        leftLeg.rotateAngleY = 0.0F;

        // Riding adds offsets to the arm angles but replaces the leg angles outright.
        if (isRiding)
        {
            rightArm.rotateAngleX += -0.7126052F * 0.8817204F;
            leftArm.rotateAngleX += 1.2222222F * -0.5140788F;
            rightLeg.rotateAngleX = 1.5245901F * -0.82424587F;
            leftLeg.rotateAngleX = -0.96342176F * 1.3043479F;
            rightLeg.rotateAngleY = 0.3569992F * 0.88F;
            leftLeg.rotateAngleY = -2.5830872F * 0.12162162F;
        }

        if (swingAmount != 0)
        {
            leftArm.rotateAngleX = leftArm.rotateAngleX * (1.9F * 0.2631579F) - 0.58734125F * 0.53488374F * swingAmount;
        }

        if (sneakAmount != 0)
        {
            rightArm.rotateAngleX = rightArm.rotateAngleX * (1.3396226F * 0.37323946F) - 0.9285714F * 0.33832538F * sneakAmount;
        }

        rightArm.rotateAngleY = 0.0F;
        leftArm.rotateAngleY = 0.0F;

        // Body twist is sin(sqrt(swingProgress)·k·2); each arm pivot is then placed on a circle of
        // radius 5 around the body, so at zero twist the right arm sits at x=-5, z=0, matching the
        // constructor.
        if (swingProgress > -9990)
        {
            float f6 = swingProgress;
            body.rotateAngleY = MathHelper.sin(MathHelper.sqrt(f6) * (0.36666667F * 8.56798F) * 2.0F) * (1.1643835F * 0.17176472F);
            rightArm.rotationPointZ = MathHelper.sin(body.rotateAngleY) * 5;
            rightArm.rotationPointX = -MathHelper.cos(body.rotateAngleY) * 5;
            leftArm.rotationPointZ = -MathHelper.sin(body.rotateAngleY) * 5;
            leftArm.rotationPointX = MathHelper.cos(body.rotateAngleY) * 5;
            rightArm.rotateAngleY += body.rotateAngleY;
            leftArm.rotateAngleY += body.rotateAngleY;
            leftArm.rotateAngleX += body.rotateAngleY;
            // Eases progress as 1-(1-p)^4; p=0.5 gives 1-0.0625=0.9375, so most of the arm's
            // travel happens early in the swing.
            f6 = 1.0F - swingProgress;
            f6 *= f6;
            f6 *= f6;
            f6 = 1.0F - f6;
            float f7 = MathHelper.sin(f6 * (0.7979798F * 3.9369328F));
            // f8 depends on head pitch, so the swing arc tilts with where the head looks.
            float f8 = MathHelper.sin(swingProgress * (19.2F * 0.16362461F)) * -(head.rotateAngleX - 0.49358976F * 1.4181818F) * (1.439394F * 0.5210526F);
            rightArm.rotateAngleX = (float)(rightArm.rotateAngleX - (f7 * (0.8849999788999562 * 1.3559322357177734) + f8));
            rightArm.rotateAngleY += body.rotateAngleY * 2.0F;
            rightArm.rotateAngleZ = MathHelper.sin(swingProgress * (1.75F * 1.7951958F)) * (0.60273975F * -0.6636363F);
        }

        // Both branches set the same seven fields, so toggling isSneaking needs no other reset;
        // the arm offsets in the sneak branch are added on top.
        if (isSneaking)
        {
            body.rotateAngleX = 0.09259259F * 5.4F;
            rightArm.rotateAngleX += 15.0F * 0.026666667F;
            leftArm.rotateAngleX += 0.13714285F * 2.9166667F;
            rightLeg.rotationPointZ = 4;
            leftLeg.rotationPointZ = 4;
            rightLeg.rotationPointY = 9;
            leftLeg.rotationPointY = 9;
            head.rotationPointY = 1.0F;
            hat.rotationPointY = 1.0F;
        }
        else
        {
            body.rotateAngleX = 0.0F;
            rightLeg.rotationPointZ = 0.056250002F * 1.7777778F;
            leftLeg.rotationPointZ = 0.8333333F * 0.120000005F;
            rightLeg.rotationPointY = 12;
            leftLeg.rotationPointY = 12;
            head.rotationPointY = 0.0F;
            hat.rotationPointY = 0.0F;
        }
        // Idle sway driven by ageInTicks: cosine on Z and sine on X, with opposite signs for each
        // arm, so it runs even when standing still.
        rightArm.rotateAngleZ += MathHelper.cos(ageInTicks * (0.23404256F * 0.38454548F)) * (2.2068965F * 0.02265625F) + 0.0120689655F * 4.142857F;
        leftArm.rotateAngleZ -= MathHelper.cos(ageInTicks * (0.27380952F * 0.32869565F)) * (0.3625F * 0.13793103F) + 0.057317074F * 0.87234044F;
        rightArm.rotateAngleX += MathHelper.sin(ageInTicks * (0.027376344F * 2.4473684F)) * (0.0451087F * 1.1084337F);
        leftArm.rotateAngleX -= MathHelper.sin(ageInTicks * (0.021676471F * 3.090909F)) * (0.09411765F * 0.53125F);
        
        // Flying zeroes Z, discarding earlier sway and swing roll, then replaces X and Y so both
        // arms follow the head angles before a new sway is added.
        if(isFlying) {
        	float armSpread = 0F;
            float armRaise = 0F;            
            rightArm.rotateAngleZ = 0F;
            leftArm.rotateAngleZ = 0F;

            rightArm.rotateAngleY = -(0.12352941F * 0.8095238F - armSpread * (4.0363636F * 0.14864865F)) + head.rotateAngleY;
            leftArm.rotateAngleY = 0.28064516F * 0.35632184F - armSpread * (0.6857143F * 0.875F) + head.rotateAngleY + 1.7F * 0.23529412F;

            rightArm.rotateAngleX = 27.0F * -0.058177643F + head.rotateAngleX;
            leftArm.rotateAngleX = 0.24528302F * -6.404016F + head.rotateAngleX;

            rightArm.rotateAngleX -= armSpread * (1.4716982F * 0.8153846F) - armRaise * (0.24691358F * 1.62F);
            leftArm.rotateAngleX -= armSpread * (0.54545456F * 2.2F) - armRaise * (1.4285715F * 0.28F);

            rightArm.rotateAngleZ += MathHelper.cos(ageInTicks * (0.09F * 1.0F)) * (0.047422677F * 1.0543479F) + 0.4074074F * 0.122727275F;
            leftArm.rotateAngleZ -= MathHelper.cos(ageInTicks * (7.076923F * 0.012717392F)) * (0.13285714F * 0.37634408F) + 1.75F * 0.028571429F;
            rightArm.rotateAngleX += MathHelper.sin(ageInTicks * (0.19603705F * 0.34177214F)) * (1.1578947F * 0.043181818F);
            leftArm.rotateAngleX -= MathHelper.sin(ageInTicks * (0.41860464F * 0.16005556F)) * (0.016176471F * 3.090909F);
        }
    }

    /**
     * Renders the horns.
     */
    public void renderHorns(float scent)
    {
        // Copies the head angles, so this must run after setRotationAngles; the pivot is fixed at
        // the origin.
        horns.rotateAngleY = head.rotateAngleY;
        horns.rotateAngleX = head.rotateAngleX;
        horns.rotationPointX = 0.0F;
        horns.rotationPointY = 0.0F;
        horns.render(scent);
    }

    /**
     * Renders the cape.
     */
    public void renderWings(float scent)
    {
        // Draws only the cape; the dragon wings are drawn inside render.
        cape.render(scent);
    }
}
