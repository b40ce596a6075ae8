/*
 * Model made of one 6 by 8 by 6 box on a texture whose size the constructor sets. Its X and Y
 * rotation are recomputed from two animation inputs on every render.
 */
package unnamed;

public class ModelPart2 extends ModelBase2 {

    public ModelPart box;

    public ModelPart2() {
        // Defaults to texture offset 0,0 on a 32 by 32 texture.
        this(0, 0, 32, 32);
    }

    public ModelPart2(int texU, int texV, int texWidth, int texHeight) {
        this.yTile = texWidth;
        this.zTile = texHeight;

        box = new ModelPart(this, texU, texV);
        // The box spans x and z from -3 to 3 and y from -6 to 2 around the origin.
        box.addBox(-3, -6, -3, 6, 8, 6, 0);
        this.box.setRotationPoint(0, 0, 0);
    }

    @Override
    public void render(Entity2 entity2, float limbSwing, float limbSwingAmount, float p4, float p5, float p6, float scale) {
        setRotationAngles(limbSwing, limbSwingAmount, p4, p5, p6, scale, entity2);
        this.box.render(scale);
    }

    @Override
    public void setRotationAngles(float p0, float p1, float p2, float limbSwing, float limbSwingAmount, float scale, Entity2 entity2) {
        super.setRotationAngles(p0, p1, p2, limbSwing, limbSwingAmount, scale, entity2);
        // Because of the argument order in render, these two slots receive render's p5 and p6,
        // each divided by a fixed constant.
        this.box.rotateAngleX = limbSwing / (4.8f * 11.93662f);
        this.box.rotateAngleY = limbSwingAmount / (14.9126f * 3.8421052f);
    }
}
