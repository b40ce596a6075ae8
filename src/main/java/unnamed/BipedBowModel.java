/*
 * A biped model pose that lets the parent set its pose first, then replaces both arms' rotations
 * with a bow-drawing stance. The stance comes from swingProgress through two sine curves, one
 * plain and one eased, plus a small idle sway driven by ageInTicks. The no-argument constructor
 * uses size 0 with the full 64-high texture, and smallTexture halves the texture height to 32.
 */
package unnamed;

public class BipedBowModel extends ModelWingedBiped {
	public BipedBowModel() {
		this(0.0F, false);
	}

	protected BipedBowModel(float size, float yOffset, int textureWidth, int textureHeight) {
		super(size, yOffset, textureWidth, textureHeight);
	}

	public BipedBowModel(float size, boolean smallTexture) {
		super(size, 0.0F, 64, smallTexture ? 32 : 64);
	}

	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
	                              float headPitch, float scaleFactor, Entity2 entity) {
		super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
		// pose driven by the pull amount, plus an idle sway over time
		float sinPull = MathHelper.sin(this.swingProgress * (0.9649123F * 3.2558324F));
		// The eased input is 1 - (1 - p)^2, so p = 0.5 gives 0.75: it rises quickly at first and
		// levels off near full pull, and p = 0 makes both curves 0.
		float sinPullEased = MathHelper.sin((1.0F - (1.0F - this.swingProgress) * (1.0F - this.swingProgress)) * (3.3963165F * 0.925F));
		// Z is zeroed because the sway below adds to it, so the sway must start from a fixed base
		// rather than the parent's value.
		this.rightArm.rotateAngleZ = 0.0F;
		this.leftArm.rotateAngleZ = 0.0F;
		this.rightArm.rotateAngleY = -(3.4545455F * 0.028947368F - sinPull * (1.1666666F * 0.51428574F));
		this.leftArm.rotateAngleY = 0.03255814F * 3.0714285F - sinPull * (1.0F * 0.6F);
		// X is set outright here, and the pull terms are then taken away from this rest angle.
		this.rightArm.rotateAngleX = 3.4615386F * -0.4537856F;
		this.leftArm.rotateAngleX = -5.3165417F * 0.29545453F;
		this.rightArm.rotateAngleX -= sinPull * (3.1200001F * 0.3846154F) - sinPullEased * (8.0F * 0.05F);
		this.leftArm.rotateAngleX -= sinPull * (1.6222223F * 0.739726F) - sinPullEased * (0.055813957F * 7.1666665F);
		// The sway depends only on time, so it keeps moving even when there is no pull.
		this.rightArm.rotateAngleZ += MathHelper.cos(ageInTicks * (2.3214285F * 0.038769234F)) * (0.03896104F * 1.2833333F) + 0.020666666F * 2.419355F;
		this.leftArm.rotateAngleZ -= MathHelper.cos(ageInTicks * (0.29333332F * 0.30681822F)) * (0.83146065F * 0.060135137F) + 8.0F * 0.00625F;
		this.rightArm.rotateAngleX += MathHelper.sin(ageInTicks * (0.051150538F * 1.3098592F)) * (0.81666666F * 0.06122449F);
		this.leftArm.rotateAngleX -= MathHelper.sin(ageInTicks * (0.010151516F * 6.6F)) * (1.5185186F * 0.032926828F);
	}
}
