/*
 * Builds a model of a head cube ringed by twelve rods, and animates it each frame. The constructor
 * creates every part once. render first calls setRotationAngles so that positions follow the
 * current inputs, then draws the head and each rod at the scale par7. The rods form three rings of
 * four, each with its own radius, height and spin rate, so animation only moves rotation points
 * and never reshapes a box.
 */
package unnamed;

public class BlazeModel extends ModelBase2 {

    /**
     * setRotationAngles treats indexes 0-3, 4-7 and 8-11 as the rings at base heights -2, 2 and
     * 11, so the array must keep length 12.
     */
    private ModelPart[] rods;
    private ModelPart head;

    public BlazeModel() {
        this.rods = new ModelPart[12];

        for (int i = 0; i < this.rods.length; ++i) {
            this.rods[i] = new ModelPart(this, 0, 16);
            this.rods[i].addBox(0.0F, 0.0F, 0.0F, 2, 8, 2);
        }

        this.head = new ModelPart(this, 0, 0);
        this.head.addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
    }

    public int getHeadSize() {
        return 8;
    }

    @Override
    public void render(Entity2 entity, float par2, float par3, float par4, float par5, float par6, float par7) {
        this.setRotationAngles(par2, par3, par4, par5, par6, par7, entity);
        this.head.render(par7);

        for (int i = 0; i < this.rods.length; ++i) {
            this.rods[i].render(par7);
        }
    }

    @Override
    public void setRotationAngles(float par1, float par2, float par3, float par4, float par5, float par6, Entity2 entity) {
        // par3 drives the orbit: the first ring's angle starts at par3*π*-0.1 and each next rod
        // sits one radian further on; e.g. par3=0, j=0 gives Y=-2+cos(0)=-1, X=9, Z=0.
        float f6 = par3 * (float) Math.PI * -0.1F;

        int j;

        for (j = 0; j < 4; ++j) {
            this.rods[j].rotationPointY = -2.0F + MathHelper.cos(((float) (j * 2) + par3) * 0.25F);
            this.rods[j].rotationPointX = MathHelper.cos(f6) * 9.0F;
            this.rods[j].rotationPointZ = MathHelper.sin(f6) * 9.0F;
            ++f6;
        }

        f6 = (float) Math.PI / 4F + par3 * (float) Math.PI * 0.03F;

        for (j = 4; j < 8; ++j) {
            this.rods[j].rotationPointY = 2.0F + MathHelper.cos(((float) (j * 2) + par3) * 0.25F);
            this.rods[j].rotationPointX = MathHelper.cos(f6) * 7.0F;
            this.rods[j].rotationPointZ = MathHelper.sin(f6) * 7.0F;
            ++f6;
        }

        f6 = 0.47123894F + par3 * (float) Math.PI * -0.05F;

        for (j = 8; j < 12; ++j) {
            this.rods[j].rotationPointY = 11.0F + MathHelper.cos(((float) j * 1.5F + par3) * 0.5F);
            this.rods[j].rotationPointX = MathHelper.cos(f6) * 5.0F;
            this.rods[j].rotationPointZ = MathHelper.sin(f6) * 5.0F;
            ++f6;
        }

        // Converts degrees to radians, e.g. par4=90 gives 90/57.2958≈1.571.
        this.head.rotateAngleY = par4 / (180F / (float) Math.PI);
        this.head.rotateAngleX = par5 / (180F / (float) Math.PI);
    }

}
