/*
 * Renders villagers with a quadruped model, picking a texture by profession and scaling by age.
 * Each override taking a broader entity type casts to Villager and forwards to the typed method,
 * so any other entity type fails there with a ClassCastException. No extra render passes are
 * drawn.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class VillagerRenderer extends LayerRenderer
{
    private static final ResourceLocation villagerTexture = new ResourceLocation("textures/entity/villager/villager.png");
    private static final ResourceLocation farmerTexture = new ResourceLocation("textures/entity/villager/farmer.png");
    private static final ResourceLocation librarianTexture = new ResourceLocation("textures/entity/villager/librarian.png");
    private static final ResourceLocation priestTexture = new ResourceLocation("textures/entity/villager/priest.png");
    private static final ResourceLocation smithTexture = new ResourceLocation("textures/entity/villager/smith.png");
    private static final ResourceLocation butcherTexture = new ResourceLocation("textures/entity/villager/butcher.png");
    /**
     * Field initializers run after the super constructor returns, so this cast reads mainModel as
     * that call left it.
     */
    protected QuadrupedModel model = (QuadrupedModel)this.mainModel;

    public VillagerRenderer()
    {
        super(new QuadrupedModel(0.0F), 0.5F);
    }

    /**
     * Returning -1 for every pass means no extra pass is drawn.
     */
    protected int shouldRenderPass(Villager villager, int pass, float partialTicks)
    {
        return -1;
    }

    public void doRender(Villager villager, double x, double y, double z, float yaw, float partialTicks)
    {
        super.doRender(villager, x, y, z, yaw, partialTicks);
    }

    protected ResourceLocation getEntityTexture(Villager villager)
    {
        // Professions 0 to 4 each have their own texture; any other value, such as 5 or -1, gets
        // the plain villager texture.
        switch (villager.getProfession())
        {
            case 0:
                return farmerTexture;

            case 1:
                return librarianTexture;

            case 2:
                return priestTexture;

            case 3:
                return smithTexture;

            case 4:
                return butcherTexture;

            default:
                return villagerTexture;
        }
    }

    protected void preRenderCallback(Villager villager, float partialTicks)
    {
        super.preRenderCallback(villager, partialTicks);
    }

    protected void applyScale(Villager villager, float partialTicks)
    {
        // Adults draw at 0.9375, and children draw at 0.9375 * 0.5 = 0.46875; shadowSize is set on
        // every call, so it follows the last villager scaled.
        float f = 0.9375F;

        // children are drawn at half size with a smaller shadow
        if (villager.getGrowingAge() < 0)
        {
            f = (float)(f * 0.5D);
            this.shadowSize = 0.25F;
        }
        else
        {
            this.shadowSize = 0.5F;
        }

        GL11.glScalef(f, f, f);
    }

    /**
     * Villager is the more specific parameter type, so this call resolves to the typed doRender
     * above rather than recursing.
     */
    @Override
    public void doRender(EntityLivingBase entity, double x, double y, double z, float yaw, float partialTicks)
    {
        this.doRender((Villager)entity, x, y, z, yaw, partialTicks);
    }

    @Override
    public void applyScale(EntityLiving entity, float partialTicks)
    {
        this.applyScale((Villager)entity, partialTicks);
    }

    @Override
    public int shouldRenderPass(EntityLiving entity, int pass, float partialTicks)
    {
        return this.shouldRenderPass((Villager)entity, pass, partialTicks);
    }

    @Override
    protected void preRenderCallback(EntityLiving entity, float partialTicks)
    {
        this.preRenderCallback((Villager)entity, partialTicks);
    }

    @Override
    public void doRender(EntityLiving entity, double x, double y, double z, float yaw, float partialTicks)
    {
        this.doRender((Villager)entity, x, y, z, yaw, partialTicks);
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 entity)
    {
        return this.getEntityTexture((Villager)entity);
    }

    @Override
    public void doRender(Entity2 entity, double x, double y, double z, float yaw, float partialTicks)
    {
        this.doRender((Villager)entity, x, y, z, yaw, partialTicks);
    }
}
