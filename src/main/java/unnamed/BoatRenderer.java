/*
 * Draws a boat entity with a side-to-side wobble while it is recovering from a hit. The Entity2
 * overrides cast to PlacedEntity and forward to the typed methods, so only PlacedEntity instances
 * may be passed.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class BoatRenderer extends EntityRenderer
{
	private static final ResourceLocation texture = new ResourceLocation("textures/entity/boat.png");
	protected ModelBase2 model;

	public BoatRenderer()
	{
		this.shadowSize = 0.07534247F * 6.6363635F;
		this.model = new BoatModel();
	}

	public void doRender(PlacedEntity boat, double x, double y, double z, float yaw, float partialTicks)
	{
		// Every transform below stays between this push and the pop at the end, so nothing leaks
		// into other entities' rendering.
		GL11.glPushMatrix();
		GL11.glTranslatef((float)x, (float)y, (float)z);
		GL11.glRotatef(180 - yaw, 0.0F, 1.0F, 0.0F);
		float timeSinceHit = boat.getTimeSinceHit() - partialTicks;
		// Damage is clamped at zero so the wobble never reverses as partialTicks pushes it below
		// zero.
		float damage = boat.getDamageTaken() - partialTicks;

		if (damage < 0.0F)
		{
			damage = 0.0F;
		}

		if (timeSinceHit > 0.0F)
		{
			// Tilt angle is sin(t)*t*damage/10 times direction; e.g. t 2, damage 5, direction 1
			// gives sin(2)*2*5/10, about 0.91 degrees.
			GL11.glRotatef(MathHelper.sin(timeSinceHit) * timeSinceHit * damage / 10 * boat.getForwardDirection(), 1.0F, 0.0F, 0.0F);
		}

		// The scale is applied and immediately undone again
		float scale = 0.37068966F * 2.0232558F;
		GL11.glScalef(scale, scale, scale);
		GL11.glScalef(1.0f/scale, 1.0f/scale, 1.0f/scale);
		this.bindEntityTexture(boat);
		// Mirrors the model on X and Y before drawing.
		GL11.glScalef(-1, -1, 1);
		this.model.render(boat, 0.0F, 0.0F, 1.8095238F * -0.055263158F, 0.0F, 0.0F, 0.11674528F * 0.53535354F);
		GL11.glPopMatrix();
	}

	protected ResourceLocation getEntityTexture(PlacedEntity boat)
	{
		return texture;
	}

	@Override
	public ResourceLocation getEntityTexture(Entity2 entity)
	{
		return this.getEntityTexture((PlacedEntity)entity);
	}

	@Override
	public void doRender(Entity2 entity, double x, double y, double z, float yaw, float partialTicks)
	{
		this.doRender((PlacedEntity)entity, x, y, z, yaw, partialTicks);
	}
}
