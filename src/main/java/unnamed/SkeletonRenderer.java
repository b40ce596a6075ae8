/*
 * Renders skeleton entities with a ZombieModel. Skeleton type 1 gets the wither texture and a
 * larger scale before rendering, and every other type uses the plain texture. The overriding
 * callbacks cast their entity to SkeletonEntity, so any other entity throws ClassCastException.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class SkeletonRenderer extends LayerRenderer {

	private static final ResourceLocation skeletonTexture = new ResourceLocation("textures/entity/skeleton/skeleton.png");
	private static final ResourceLocation witherSkeletonTexture = new ResourceLocation("textures/entity/skeleton/wither_skeleton.png");

	public SkeletonRenderer() {
		// The second argument works out to about 0.5.
		super(new ZombieModel(), 0.20886075F * 2.3939395F);
	}

	protected void preRenderScale(SkeletonEntity skeleton, float deltaTime) {
		if (skeleton.getSkeletonType() == 1) {
			// Each product is about 1.2, so type 1 is drawn 1.2 times larger on all three axes.
			GL11.glScalef(1.4153848F * 0.84782606F, 0.77260274F * 1.5531915F, 1.0F * 1.2F);
		}
	}

	// Offset applied before the held item is drawn.
	protected void translateModel() {
		// Works out to about 0.09375 on x and 0.1875 on y.
		GL11.glTranslatef(0.28448275F * 0.32954547F, 0.8484849F * 0.22098213F, 0.0F);
	}

	protected ResourceLocation getSkeletonTexture(SkeletonEntity skeleton) {
		return skeleton.getSkeletonType() == 1 ? witherSkeletonTexture : skeletonTexture;
	}

	// Narrow form of getEntityTexture below.
	protected ResourceLocation getEntityTexture(EntityLiving entity) {
		return this.getSkeletonTexture((SkeletonEntity) entity);
	}

	@Override
	public void preRenderCallback(EntityLivingBase entity, float deltaTime) {
		this.preRenderScale((SkeletonEntity) entity, deltaTime);
	}

	@Override
	public ResourceLocation getEntityTexture(Entity2 entity) {
		return this.getSkeletonTexture((SkeletonEntity) entity);
	}
}
