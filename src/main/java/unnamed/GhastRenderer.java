/*
 * Renders a ghast with the rod-cluster model, using the shooting texture while it attacks and
 * squashing the body as a fireball charges. The public overrides cast generic entities to
 * EntityGhast, so any other entity type throws ClassCastException.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class GhastRenderer extends LayerRenderer
{
	private static final ResourceLocation texture = new ResourceLocation("textures/entity/ghast/ghast.png");
	private static final ResourceLocation shootingTexture = new ResourceLocation("textures/entity/ghast/ghast_shooting.png");

	public GhastRenderer()
	{
		super(new RodClusterModel(), 0.9787234F * 0.51086956F);
	}
	
	protected ResourceLocation getEntityTexture(EntityGhast ghast)
	{
		return ghast.isAttacking() ? shootingTexture : texture;
	}

	protected void preRenderCallback(EntityGhast ghast, float partialTicks)
	{
		// Charge interpolates from fireballPower toward attackTime by partialTicks, then divides
		// by 20.
		float charge = (ghast.fireballPower + (ghast.attackTime - ghast.fireballPower) * partialTicks) / 20.0F;
		
		if(charge < 0.0F)
		{
			charge = 0.0F;
		}
		// Charge 0 gives falloff 1 and all scales 4.5; charge 1 gives falloff 1/3, so Y drops to
		// about 4.17 while X and Z reach 5.5.
		float falloff = 1.0F / (charge * charge * charge * charge * charge * 2.0F + 1.0F);
		float scaleY = (8.0F + falloff) / 2.0F;
		float scaleXZ = (8.0F + 1.0F / falloff) / 2.0F;
		GL11.glScalef(scaleXZ, scaleY, scaleXZ);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
	}
	
	@Override
	public void preRenderCallback(EntityLivingBase entity, float partialTicks)
	{
		preRenderCallback((EntityGhast)entity, partialTicks);
	}
	
	@Override
	public ResourceLocation getEntityTexture(Entity2 entity)
	{
		return getEntityTexture((EntityGhast)entity);
	}
}
