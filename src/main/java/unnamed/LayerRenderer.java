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
		// The cast picks the living renderer's EntityLivingBase overload, so this call does not
		// come back to a subclass's mob overload.
		super.doRender((EntityLivingBase) entity, x, y, z, entityYaw, partialTicks);
	}

	/** Same as doRender; the name some mob renderers use for it. */
	public void render(EntityLiving entity, double x, double y, double z, float entityYaw, float partialTicks)
	{
		this.doRender(entity, x, y, z, entityYaw, partialTicks);
	}

	public void render(EntityLivingBase entity, double x, double y, double z, float entityYaw, float partialTicks)
	{
		// Overloads are chosen by static type, so this reaches the EntityLivingBase doRender even
		// when the entity is a mob.
		this.doRender(entity, x, y, z, entityYaw, partialTicks);
	}

	public void render(Entity2 entity, double x, double y, double z, float entityYaw, float partialTicks)
	{
		// Like the overload above, this goes to the Entity2 doRender, chosen by the argument's
		// static type.
		this.doRender(entity, x, y, z, entityYaw, partialTicks);
	}

	/**
	 * The living renderer's scale hook (called before the model is drawn, with the model's matrix);
	 * for a mob it goes to applyScale.
	 */
	@Override
	public void renderEquipment(EntityLivingBase entity, float partialTicks)
	{
		if (entity instanceof EntityLiving)
		{
			// Mobs go to applyScale; other living entities keep the living renderer's scaling.
			this.applyScale((EntityLiving) entity, partialTicks);
		}
		else
		{
			super.renderEquipment(entity, partialTicks);
		}
	}

	/** Scales (or otherwise sets up) the model's matrix for this mob; nothing by default. */
	public void applyScale(EntityLiving entity, float partialTicks)
	{
	}

	@Override
	public int shouldRenderPass(EntityLivingBase entity, int pass, float partialTicks)
	{
		// The cast makes the call pick the EntityLiving overload below; without it, this method
		// would call itself forever.
		return entity instanceof EntityLiving ? this.shouldRenderPass((EntityLiving) entity, pass, partialTicks) : super.shouldRenderPass(entity, pass, partialTicks);
	}

	/** The extra model pass for this mob (see the living renderer); -1 draws none. */
	public int shouldRenderPass(EntityLiving entity, int pass, float partialTicks)
	{
		// Calling through super skips the dispatching override above, so this does not loop.
		return super.shouldRenderPass(entity, pass, partialTicks);
	}

	/**
	 * The living renderer's hook after the model passes (items and blocks the mob carries); for a
	 * mob it goes to the mob overload, and from there to renderModel.
	 */
	@Override
	protected void preRenderCallback(EntityLivingBase entity, float partialTicks)
	{
		if (entity instanceof EntityLiving)
		{
			// The cast is needed to pick the mob overload; without it, the call would recurse into
			// this method.
			this.preRenderCallback((EntityLiving) entity, partialTicks);
		}
		else
		{
			super.preRenderCallback(entity, partialTicks);
		}
	}

	protected void preRenderCallback(EntityLiving entity, float partialTicks)
	{
		// A subclass that overrides this mob overload must call renderModel itself to keep the
		// carried items drawn.
		this.renderModel(entity, partialTicks);
	}

	/** Draws what the mob carries on its model (the mooshroom's mushrooms); nothing by default. */
	protected void renderModel(EntityLiving entity, float partialTicks)
	{
	}
}
