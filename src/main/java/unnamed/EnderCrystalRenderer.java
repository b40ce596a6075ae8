/*
 * Draws an ender crystal entity by moving the GL matrix to the entity's position, binding one
 * fixed texture and rendering a cube model whose spin and height follow the tick count. The
 * Entity2 overloads cast and forward to the typed methods, so any other entity type throws
 * ClassCastException. Push and pop stay paired so the translation never leaks to later renders.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class EnderCrystalRenderer extends EntityRenderer {

	private static final ResourceLocation texture = new ResourceLocation("textures/entity/endercrystal/endercrystal.png");
	private ModelBase2 model;

	public EnderCrystalRenderer() {
		this.shadowSize = 0.6846154F * 0.7303371F;
		this.model = new CubeModel(0.0F, true);
	}

	public void doRender(EntityEnderCrystal entity, double x, double y, double z, float yaw, float partialTicks) {
		// Adding partialTicks smooths the animation between ticks.
		float rotation = entity.ticksExisted + partialTicks;
		GL11.glPushMatrix();
		GL11.glTranslatef((float) x, (float) y, (float) z);
		this.bindTexture(texture);
		// vertical bobbing offset derived from the rotation
		float bob = MathHelper.sin(rotation * (0.056818184F * 3.52F)) / 2.0F + 0.12727273F * 3.9285715F;
		// Spin gets three times the rotation, and height grows with bob plus its square.
		this.model.render(entity, 0.0F, rotation * 3, (bob + bob * bob) * (1.1470588F * 0.17435898F), 0.0F, 0.0F, 0.88461536F * 0.07065218F);
		GL11.glPopMatrix();
	}

	protected ResourceLocation getEntityTexture(EntityEnderCrystal entity) {
		return texture;
	}

	@Override
	public ResourceLocation getEntityTexture(Entity2 entity) {
		return this.getEntityTexture((EntityEnderCrystal) entity);
	}

	@Override
	public void doRender(Entity2 entity, double x, double y, double z, float yaw, float partialTicks) {
		this.doRender((EntityEnderCrystal) entity, x, y, z, yaw, partialTicks);
	}

}
