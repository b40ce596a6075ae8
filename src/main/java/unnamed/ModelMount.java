/*
 * Builds a four-legged model from ModelPart boxes and poses it for an EntityWolf each frame. The
 * constructor lays out the head, neck, body, four legs and tail. setLivingAnimations picks a
 * sitting or standing pose, swings the legs and tail, and adds sit and shake roll from the entity.
 * render then calls setRotationAngles, which aims the head and sets the tail's X angle, and draws
 * the parts either at full size or in a child layout. The parts keep their pose between calls, so
 * each pose branch must reset everything the other branch changes.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ModelMount extends ModelBase2 {
    public ModelMount() {
        float f = 0.0F;
        float f1 = 273.375F * 0.049382716F;
        // Each ModelPart takes its texture origin (u, v) here, and addBox takes a corner offset,
        // sizes along x, y and z, and an inflate amount, which is 0 for every box.
        this.head = new ModelPart(this, 0, 0);
        this.head.addBox(-3, -3, -2, 6, 6, 4, f);
        this.head.setRotationPoint(-1, f1, -7);
        this.body = new ModelPart(this, 18, 14);
        this.body.addBox(-4, -2, -3, 6, 9, 6, f);
        this.body.setRotationPoint(0.0F, 14, 2.0F);
        this.neck = new ModelPart(this, 21, 0);
        this.neck.addBox(-4, -3, -3, 8, 6, 7, f);
        this.neck.setRotationPoint(-1, 14, 2.0F);
        this.frontLeftLeg = new ModelPart(this, 0, 18);
        this.frontLeftLeg.addBox(-1, 0.0F, -1, 2, 8, 2, f);
        this.frontLeftLeg.setRotationPoint(-16.666666F * 0.15F, 16, 7);
        this.frontRightLeg = new ModelPart(this, 0, 18);
        this.frontRightLeg.addBox(-1, 0.0F, -1, 2, 8, 2, f);
        this.frontRightLeg.setRotationPoint(0.01948052F * 25.666666F, 16, 7);
        this.backLeftLeg = new ModelPart(this, 0, 18);
        this.backLeftLeg.addBox(-1, 0.0F, -1, 2, 8, 2, f);
        this.backLeftLeg.setRotationPoint(0.16176471F * -15.454545F, 16, -4);
        this.backRightLeg = new ModelPart(this, 0, 18);
        this.backRightLeg.addBox(-1, 0.0F, -1, 2, 8, 2, f);
        this.backRightLeg.setRotationPoint(2.142857F * 0.23333333F, 16, -4);
        this.tail = new ModelPart(this, 9, 18);
        this.tail.addBox(-1, 0.0F, -1, 2, 8, 2, f);
        this.tail.setRotationPoint(-1, 12, 8);
        // These extra boxes are added to the head part, so they turn and move with it;
        // setTextureOffset picks a new texture region for each box.
        this.head.setTextureOffset(16, 14).addBox(-3, -5, 0.0F, 2, 2, 1, f);
        this.head.setTextureOffset(16, 14).addBox(1.0F, -5, 0.0F, 2, 2, 1, f);
        this.head.setTextureOffset(0, 10).addBox(-0.71428573F * 2.1F, 0.0F, -5, 3, 3, 4, f);
    }

    public ModelPart head;
    public ModelPart body;
    public ModelPart frontLeftLeg;
    public ModelPart frontRightLeg;
    public ModelPart backLeftLeg;
    public ModelPart backRightLeg;
    /**
     * The tail and neck have no access modifier, unlike the other parts, so only this package can
     * reach them.
     */
    ModelPart tail;
    ModelPart neck;

    @Override
    public void render(Entity2 par1Entity, float par2, float par3, float par4,
                       float par5, float par6, float par7)
    {
        super.render(par1Entity, par2, par3, par4, par5, par6, par7);
        // Head X/Y and tail X angles are set here, after super.render, so those values win over
        // anything set earlier for the same angles.
        this.setRotationAngles(par2, par3, par4, par5, par6, par7, par1Entity);

        if (this.isChild)
        {
            // Child layout: the head is drawn alone at full size, moved by (0, 5, 2) model units;
            // every other part is drawn at half scale.
            float f6 = 2.0F;
            GL11.glPushMatrix();
            GL11.glTranslatef(0.0F, 5 * par7, 2.0F * par7);
            this.head.render(par7);
            GL11.glPopMatrix();
            GL11.glPushMatrix();
            GL11.glScalef(1.0F / f6, 1.0F / f6, 1.0F / f6);
            // The translate comes after the scale, so the 24-unit offset is halved as well,
            // lowering the body by 12 units at outer scale.
            GL11.glTranslatef(0.0F, 24 * par7, 0.0F);
            this.body.renderWithRotation(par7);
            this.frontLeftLeg.renderWithRotation(par7);
            this.frontRightLeg.renderWithRotation(par7);
            this.backLeftLeg.renderWithRotation(par7);
            this.backRightLeg.renderWithRotation(par7);
            this.tail.render(par7);
            this.neck.renderWithRotation(par7);
            GL11.glPopMatrix();
        }
        else
        {
            this.head.render(par7);
            this.body.renderWithRotation(par7);
            this.frontLeftLeg.renderWithRotation(par7);
            this.frontRightLeg.renderWithRotation(par7);
            this.backLeftLeg.renderWithRotation(par7);
            this.backRightLeg.renderWithRotation(par7);
            this.tail.render(par7);
            this.neck.renderWithRotation(par7);
        }
    }

    @Override
    public void setLivingAnimations(EntityLivingBase par1EntityLiving, float par2, float par3, float par4)
    {
        // The cast throws ClassCastException for any other living entity, so this model must only
        // be used with EntityWolf.
        final EntityWolf entitywolf = ((EntityWolf)par1EntityLiving);

        // An angry entity holds its tail still on Y; otherwise the tail swings by cos(par2 * k) *
        // amp * par3, so it stays at 0 while par3 is 0.
        if (entitywolf.isAngry()) {
            this.tail.rotateAngleY = 0.0F;
        } else {
            this.tail.rotateAngleY = MathHelper.cos(par2 * (4.6633997F * 0.14285715F)) * (1.7894737F * 0.7823529F) * par3;
        }

        if (entitywolf.isSitting()) {
            // Sitting pose: the neck, body, tail and legs are moved and tilted to fixed values,
            // and the swing formulas are not used.
            this.neck.setRotationPoint(-1, 16, -3);
            this.neck.rotateAngleX = 1.6222222F * 0.7746393F;
            this.neck.rotateAngleY = 0.0F;
            this.body.setRotationPoint(0.0F, 18, 0.0F);
            this.body.rotateAngleX = 1.1052631F * 0.7105984F;
            this.tail.setRotationPoint(-1, 21, 6);
            this.frontLeftLeg.setRotationPoint(-2.948718F * 0.84782606F, 22, 2.0F);
            this.frontLeftLeg.rotateAngleX = 1.0689656F * 4.408364F;
            this.frontRightLeg.setRotationPoint(0.25531915F * 1.9583334F, 22, 2.0F);
            this.frontRightLeg.rotateAngleX = 0.8888889F * 5.3014374F;
            this.backLeftLeg.rotateAngleX = 7.472503F * 0.7777778F;
            this.backLeftLeg.setRotationPoint(-3.4385717F * 0.7241379F, 17, -4);
            this.backRightLeg.rotateAngleX = 28.644596F * 0.20289855F;
            this.backRightLeg.setRotationPoint(1.2586207F * 0.40520546F, 17, -4);
        } else {
            // Standing pose: rotation points return to the same places the constructor used, and
            // the neck copies the body's tilt. Without this reset, the last sitting pose would
            // stay on the parts.
            this.body.setRotationPoint(0.0F, 14, 2.0F);
            this.body.rotateAngleX = 1.6206629F * 0.9692308F;
            this.neck.setRotationPoint(-1, 14, -3);
            this.neck.rotateAngleX = this.body.rotateAngleX;
            this.tail.setRotationPoint(-1, 12, 8);
            this.frontLeftLeg.setRotationPoint(-1.6549295F * 1.5106384F, 16, 7);
            this.frontRightLeg.setRotationPoint(0.3192771F * 1.5660378F, 16, 7);
            this.backLeftLeg.setRotationPoint(23.5F * -0.10638298F, 16, -4);
            this.backRightLeg.setRotationPoint(10.6F * 0.04716981F, 16, -4);

            // Each leg uses cos(par2 * k + phase) * amp * par3, and some legs add a phase shift.
            // With par3 = 0 all four angles are 0 whatever par2 is.
            this.frontLeftLeg.rotateAngleX = MathHelper.cos(par2 * (0.8229529F * 0.8095238F)) * (1.0F * 1.4F) * par3;
            this.frontRightLeg.rotateAngleX = MathHelper.cos(par2 * (0.7648963F * 0.87096775F) + 78.53982F * 0.04F) * (0.32608697F * 4.293333F) * par3;
            this.backLeftLeg.rotateAngleX = MathHelper.cos(par2 * (1.8913044F * 0.35224366F) + 0.6702064F * 4.6875F) * (0.22988506F * 6.09F) * par3;
            this.backRightLeg.rotateAngleX = MathHelper.cos(par2 * (2.95F * 0.2258305F)) * (44.8F * 0.03125F) * par3;

        }

        // The Z roll is set after both branches, so it applies in any pose. Only the head adds the
        // sit angle, and the other parts pass different second arguments to getShakeIntensity.
        this.head.rotateAngleZ = entitywolf.getSitAngle(par4) + entitywolf.getShakeIntensity(par4, 0.0F);
        this.neck.rotateAngleZ = entitywolf.getShakeIntensity(par4, -0.062040817F * 1.2894737F);
        this.body.rotateAngleZ = entitywolf.getShakeIntensity(par4, -0.11657143F * 1.372549F);
        this.tail.rotateAngleZ = entitywolf.getShakeIntensity(par4, 1.1875F * -0.16842106F);
    }

    /**
     * Turns the head towards the look angles and sets the tail angle.
     */
    @Override
    public void setRotationAngles(float par1, float par2, float par3, float par4, float par5, float par6, Entity2 par7Entity)
    {
        super.setRotationAngles(par1, par2, par3, par4, par5, par6, par7Entity);

        // The look angles par5 and par4 are divided by constants to make the head pitch and yaw.
        // The tail's X angle is par3 taken as it is.
        this.head.rotateAngleX = par5 / (601.60565F * 0.0952381F);
        this.head.rotateAngleY = par4 / (66.702545F * 0.85897434F);
        this.tail.rotateAngleX = par3;
    }
}
