package unnamed;

/**
 * Renderer of a mob: the living renderer plus the mob overload that its subclasses narrow to
 * their own entity class. The overload reaches the living renderer's drawing through super, so a
 * subclass that forwards every overload to its own narrow one does not loop.
 */
public abstract class LayerRenderer extends RendererLivingEntity
{
	public LayerRenderer(ModelBase2 model, float shadowSize)
	{
		super(model, shadowSize);
	}

	public void doRender(EntityLiving entity, double x, double y, double z, float entityYaw, float partialTicks)
	{
		super.doRender((EntityLivingBase) entity, x, y, z, entityYaw, partialTicks);
	}
}
