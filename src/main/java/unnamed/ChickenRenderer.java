/*
 * Renders chickens with one fixed texture and gives the base renderer an interpolated wing-flap
 * value in place of entity age. The overrides that take general entity types each cast to
 * EntityChicken and forward to the typed methods. Passing any other entity to them therefore fails
 * with a ClassCastException.
 */
package unnamed;

public class ChickenRenderer extends LayerRenderer
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/chicken.png");

    public ChickenRenderer(ModelBase2 model, float shadowSize)
    {
        super(model, shadowSize);
    }

    /**
     * The super call reaches the superclass implementation directly, bypassing the casting
     * overrides in this class.
     */
    public void doRender(EntityChicken chicken, double x, double y, double z, float yaw, float partialTicks)
    {
        super.doRender(chicken, x, y, z, yaw, partialTicks);
    }

    protected ResourceLocation getEntityTexture(EntityChicken chicken)
    {
        return TEXTURE;
    }

    /**
     * Blends the previous and current tick values by partialTicks: prev 0, current 1 and
     * partialTicks 0.25 give 0.25. Since sin(wing) + 1 lies in 0..2, the result spans 0 to twice
     * dest, so wing = π/2 with dest 0.5 gives 1.0.
     */
    protected float getWingRotation(EntityChicken chicken, float partialTicks)
    {
        float wing = chicken.prevWingRotation + (chicken.wingRotation - chicken.prevWingRotation) * partialTicks;
        float dest = chicken.prevDestPos + (chicken.destPos - chicken.prevDestPos) * partialTicks;
        return (MathHelper.sin(wing) + 1.0F) * dest;
    }

    @Override
    public void doRender(EntityLiving mob, double x, double y, double z, float yaw, float partialTicks)
    {
        this.doRender((EntityChicken) mob, x, y, z, yaw, partialTicks);
    }

    /**
     * Answers the base class's age query with the wing-flap value rather than a tick count.
     */
    @Override
    protected float getEntityAge(EntityLivingBase living, float partialTicks)
    {
        return this.getWingRotation((EntityChicken) living, partialTicks);
    }

    @Override
    public void doRender(EntityLivingBase living, double x, double y, double z, float yaw, float partialTicks)
    {
        this.doRender((EntityChicken) living, x, y, z, yaw, partialTicks);
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 entity)
    {
        return this.getEntityTexture((EntityChicken) entity);
    }

    @Override
    public void doRender(Entity2 entity, double x, double y, double z, float yaw, float partialTicks)
    {
        this.doRender((EntityChicken) entity, x, y, z, yaw, partialTicks);
    }
}
