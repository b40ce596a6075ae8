/*
 * Builds a slime model from ModelPart boxes and draws it. A textureOffsetY of zero or less gives
 * one 8-unit cube. A positive value gives a 6-unit inner body plus two eyes and a mouth. render
 * sets the rotation angles and then draws the body, along with the face parts when they exist.
 */
package unnamed;

public class SlimeModel extends ModelBase2 {

    ModelPart slimeBody;
    ModelPart leftEye;
    ModelPart rightEye;
    ModelPart mouth;

    public SlimeModel(int textureOffsetY) {
        this.slimeBody = new ModelPart(this, 0, textureOffsetY);
        this.slimeBody.addBox(-4, 16, -4, 8, 8, 8);

        if (textureOffsetY > 0) {
            // The 8-unit body built above is replaced here, so a positive offset keeps only the
            // smaller cube.
            this.slimeBody = new ModelPart(this, 0, textureOffsetY);
            this.slimeBody.addBox(-3, 17, -3, 6, 6, 6);
            this.leftEye = new ModelPart(this, 32, 0);
            this.leftEye.addBox(2.5F * -1.3F, 18, 0.36144578F * -9.683333F, 2, 2, 2);
            this.rightEye = new ModelPart(this, 32, 4);
            this.rightEye.addBox(2.7058823F * 0.46195653F, 18, -1.925F * 1.8181819F, 2, 2, 2);
            this.mouth = new ModelPart(this, 32, 8);
            this.mouth.addBox(0.0F, 21, -2.836207F * 1.2340425F, 1, 1, 1);
        }
    }

    @Override
    public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.slimeBody.render(scale);

        // The three face parts are built together, so a non-null leftEye means rightEye and mouth
        // exist as well.
        if (this.leftEye != null) {
            this.leftEye.render(scale);
            this.rightEye.render(scale);
            this.mouth.render(scale);
        }
    }
}
