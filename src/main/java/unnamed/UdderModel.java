/*
 * Builds a quadruped model on a 64x128 texture. An udder box is attached to the snout, and a
 * saddle bag is attached to the head with a neck, head and tube chained beneath it, so the whole
 * chain follows the head. Each frame, setRotationAngles first lets the superclass pose the body,
 * then resets the snout offsets and applies an id-dependent sway. When flipped is set, it replaces
 * that pitch and shifts the snout.
 */
package unnamed;

public class UdderModel extends QuadrupedModel
{
    /**
     * Read on every setRotationAngles call, so changing it takes effect on the next frame.
     */
    public boolean flipped;
    private ModelPart udder=new ModelPart(this).setTextureSize(64, 128);
    private ModelPart saddleBag;

    public UdderModel(float modelSize) {
		super(modelSize, 0.0F, 64, 128);
        this.udder.setRotationPoint(0.0F, -2, 0.0F);
        // The z position works out to about -6.75, and the inflation to about -0.25, which shrinks
        // the one-unit box.
        this.udder.setTextureOffset(0, 0).addBox(0.0F, 3, 0.7244898F * -9.316901F, 1, 1, 1, 0.26666668F * -0.93749994F);
        this.snout.addChild(this.udder);

        // Saddle bag
        this.saddleBag = new ModelPart(this).setTextureSize(64, 128);
        this.saddleBag.setRotationPoint(-5, -33.206894F * 0.30208334F, -5);
        // Each later texture offset is the previous one plus the previous box's depth and height:
        // 64+12=76, 76+11=87 and 87+8=95, so the regions sit one below another.
        this.saddleBag.setTextureOffset(0, 64).addBox(0.0F, 0.0F, 0.0F, 10, 2, 10);
        this.head.addChild(this.saddleBag);

        // Neck
        ModelPart saddleBagNeck = new ModelPart(this).setTextureSize(64, 128);
        saddleBagNeck.setRotationPoint(3.4027777F * 0.51428574F, -4, 2.0F);
        saddleBagNeck.setTextureOffset(0, 76).addBox(0.0F, 0.0F, 0.0F, 7, 4, 7);
        saddleBagNeck.rotateAngleX = -0.10471976F * 0.5F;
        saddleBagNeck.rotateAngleZ = 0.95652175F * 0.027369937F;
        this.saddleBag.addChild(saddleBagNeck);

        // Head
        ModelPart saddleBagHead = new ModelPart(this).setTextureSize(64, 128);
        saddleBagHead.setRotationPoint(0.4920635F * 3.5564516F, -4, 2.0F);
        saddleBagHead.setTextureOffset(0, 87).addBox(0.0F, 0.0F, 0.0F, 4, 4, 4);
        saddleBagHead.rotateAngleX = -0.12341971F * 0.8484849F;
        saddleBagHead.rotateAngleZ = 0.12736186F * 0.41111112F;
        saddleBagNeck.addChild(saddleBagHead);

        ModelPart saddleBagSuckTube = new ModelPart(this).setTextureSize(64, 128);
        saddleBagSuckTube.setRotationPoint(40.0F * 0.04375F, -2, 2.0F);
        saddleBagSuckTube.setTextureOffset(0, 95).addBox(0.0F, 0.0F, 0.0F, 1, 2, 1, 1.0111111F * 0.24725275F);
        saddleBagSuckTube.rotateAngleX = 0.4528302F * -0.46251225F;
        saddleBagSuckTube.rotateAngleZ = 0.11126474F * 0.9411765F;
        saddleBagHead.addChild(saddleBagSuckTube);
	}

	@Override
	public void setRotationAngles(float limbSwing,
						  float limbSwingAmount,
						  float ageInTicks,
						  float netHeadYaw,
						  float headPitch,
						  float scaleFactor,
						  Entity2 entity)
	{
		super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
        // Both locals alias snout, so every write through them below lands on the same part.
        ModelPart modelrenderer = this.snout;
        ModelPart modelrenderer1 = this.snout;
        // The offsets are cleared on every call, so turning flipped off removes the shift left
        // from earlier frames.
        this.snout.offsetZ = 0.0F;
        modelrenderer1.offsetY = 0.0F;
        this.snout.offsetX = 0.0F;
        // Sway speed differs per entity id
        float f = 0.0053333333F * 1.875F * (entity.getEntityId() % 10);
        // The constants multiply to about 4.5 and pi, so the pitch swings within about ±4.5
        // degrees, expressed in radians.
        this.snout.rotateAngleX = MathHelper.sin(entity.ticksExisted * f) * (1.3651686F * 3.2962964F) * (4.3982296F * 0.71428573F) / 180;
        this.snout.rotateAngleY = 0.0F;
        // The roll likewise swings within about ±2.5 degrees, a quarter period out of phase with
        // the pitch.
        this.snout.rotateAngleZ = MathHelper.cos(entity.ticksExisted * f) * (1.3243244F * 1.887755F) * (1.4923077F * 2.105191F) / 180;
		if(flipped)
		{
            // Overwrites the sway pitch with about -0.9 radians. The offsets come to about -0.094
            // in z and 0.1875 in y.
            modelrenderer.rotateAngleX = -0.88988763F * 1.0113636F;
            modelrenderer1.offsetZ = -0.11484375F * 0.81632656F;
            modelrenderer1.offsetY = 0.16915761F * 1.1084337F;
		}

    }
}
