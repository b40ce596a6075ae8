package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

import org.lwjgl.opengl.GL11;

public class HorseRenderer extends LayerRenderer
{
    private static final Map horseTextureCache = Maps.newHashMap();
    private static final ResourceLocation whiteHorseTexture = new ResourceLocation("textures/entity/horse/horse_white.png");
    private static final ResourceLocation muleTexture = new ResourceLocation("textures/entity/horse/mule.png");
    private static final ResourceLocation donkeyTexture = new ResourceLocation("textures/entity/horse/donkey.png");
    private static final ResourceLocation zombieHorseTexture = new ResourceLocation("textures/entity/horse/horse_zombie.png");
    private static final ResourceLocation skeletonHorseTexture = new ResourceLocation("textures/entity/horse/horse_skeleton.png");

    public HorseRenderer(ModelBase2 par1ModelBase, float par2)
    {
        super(par1ModelBase, par2);
    }

    protected void preRenderCallback(HorseEntity par1EntityHorse, float par2)
    {
        float f1 = 1.0F;
        int i = par1EntityHorse.getHorseType();

        if (i == 1)
        {
            // Type 1 (donkey texture) scales to 0.87.
            f1 *= 0.8817567F * 0.9866667F;
        }
        else if (i == 2)
        {
            // Type 2 (mule texture) scales to 0.92.
            f1 *= 0.99215686F * 0.92727274F;
        }

        GL11.glScalef(f1, f1, f1);
        super.preRenderCallback(par1EntityHorse, par2);
    }

    protected void renderModel(HorseEntity par1EntityHorse, float par2, float par3, float par4, float par5, float par6, float par7)
    {
        if (par1EntityHorse.isInvisible())
        {
            // Chested horses use this overload, and no texture is bound here.
            this.mainModel.setRotationAngles(par2, par3, par4, par5, par6, par7, par1EntityHorse);
        }
        else
        {
            this.bindEntityTexture(par1EntityHorse);
            this.mainModel.render(par1EntityHorse, par2, par3, par4, par5, par6, par7);
        }
    }

    protected ResourceLocation getCachedTexture(HorseEntity par1EntityHorse)
    {
        if (!par1EntityHorse.hasLayeredTextures())
        {
            switch (par1EntityHorse.getHorseType())
            {
                case 1:
                    return donkeyTexture;

                case 2:
                    return muleTexture;

                case 3:
                    return zombieHorseTexture;

                case 4:
                    return skeletonHorseTexture;

                // Types other than 1 to 4 fall back to the white horse texture.
                default:
                    return whiteHorseTexture;
            }
        }
        else
        {
            return this.getHorseTexture(par1EntityHorse);
        }
    }

    private ResourceLocation getHorseTexture(HorseEntity par1EntityHorse)
    {
        String s = par1EntityHorse.getTexturePrefix();
        // Static cache keyed by path. It is shared by all instances and never evicted.
        ResourceLocation resourcelocation = (ResourceLocation)horseTextureCache.get(s);

        if (resourcelocation == null)
        {
            resourcelocation = new ResourceLocation(s);
            // The layered texture is built and registered only on the first request for a path.
            GameContext.getInstance().getTextureManager().loadTexture(resourcelocation, new LayeredTexture(par1EntityHorse.getTextureLayers()));
            horseTextureCache.put(s, resourcelocation);
        }

        return resourcelocation;
    }

    @Override
    public void preRenderCallback(EntityLivingBase par1EntityLivingBase, float par2)
    {
        // Any entity that is not a HorseEntity throws ClassCastException here.
        this.preRenderCallback((HorseEntity)par1EntityLivingBase, par2);
    }

    @Override
    protected void renderModel(EntityLivingBase par1EntityLivingBase, float par2, float par3, float par4, float par5, float par6, float par7)
    {
        this.renderModel((HorseEntity)par1EntityLivingBase, par2, par3, par4, par5, par6, par7);
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 par1Entity)
    {
        return this.getCachedTexture((HorseEntity)par1Entity);
    }
}
