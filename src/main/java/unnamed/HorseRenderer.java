/*
 * Renders horse-type entities, scaling two of the type values down and picking a texture per
 * entity. Entities without layered textures map by getHorseType to one of five fixed textures.
 * Layered ones get a LayeredTexture built from their texture layers, registered with the texture
 * manager on first use and cached in a static map keyed by the texture prefix. The overrides
 * taking EntityLivingBase or Entity2 cast to HorseEntity and forward, so callers must pass horses.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

import org.lwjgl.opengl.GL11;

public class HorseRenderer extends LayerRenderer
{
    /**
     * The cache is shared by all renderer instances and keyed by getTexturePrefix; entries are
     * only added, never removed.
     */
    private static final Map horseTextureCache = Maps.newHashMap();
    private static final ResourceLocation whiteHorseTexture = new ResourceLocation("textures/entity/horse/horse_white.png");
    private static final ResourceLocation muleTexture = new ResourceLocation("textures/entity/horse/mule.png");
    private static final ResourceLocation donkeyTexture = new ResourceLocation("textures/entity/horse/donkey.png");
    private static final ResourceLocation zombieHorseTexture = new ResourceLocation("textures/entity/horse/horse_zombie.png");
    private static final ResourceLocation skeletonHorseTexture = new ResourceLocation("textures/entity/horse/horse_skeleton.png");

    public HorseRenderer(ModelBase2 model, float shadowSize)
    {
        super(model, shadowSize);
    }

    protected void preRenderCallback(HorseEntity horse, float partialTicks)
    {
        // Scale factor: type 1 gives about 0.87, type 2 about 0.92, and every other type keeps 1.
        float f1 = 1.0F;
        int i = horse.getHorseType();

        if (i == 1)
        {
            f1 *= 0.8817567F * 0.9866667F;
        }
        else if (i == 2)
        {
            f1 *= 0.99215686F * 0.92727274F;
        }

        // The scale is applied before the parent's callback runs.
        GL11.glScalef(f1, f1, f1);
        super.preRenderCallback(horse, partialTicks);
    }

    protected void renderModel(HorseEntity horse, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale)
    {
        // An invisible horse only has its model angles set; no texture is bound and nothing is
        // drawn.
        if (horse.isInvisible())
        {
            this.mainModel.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, horse);
        }
        else
        {
            this.bindEntityTexture(horse);
            this.mainModel.render(horse, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
        }
    }

    protected ResourceLocation getCachedTexture(HorseEntity horse)
    {
        if (!horse.hasLayeredTextures())
        {
            // Types 1 to 4 have their own texture; 0 and any other value fall back to the white
            // horse.
            switch (horse.getHorseType())
            {
                case 1:
                    return donkeyTexture;

                case 2:
                    return muleTexture;

                case 3:
                    return zombieHorseTexture;

                case 4:
                    return skeletonHorseTexture;

                default:
                    return whiteHorseTexture;
            }
        }
        else
        {
            return this.getHorseTexture(horse);
        }
    }

    private ResourceLocation getHorseTexture(HorseEntity horse)
    {
        String s = horse.getTexturePrefix();
        // The first request for a prefix builds the layered texture and registers it under that
        // prefix as its location; later requests return the cached location without rebuilding.
        ResourceLocation resourcelocation = (ResourceLocation)horseTextureCache.get(s);

        if (resourcelocation == null)
        {
            resourcelocation = new ResourceLocation(s);
            GameContext.getInstance().getTextureManager().loadTexture(resourcelocation, new LayeredTexture(horse.getTextureLayers()));
            horseTextureCache.put(s, resourcelocation);
        }

        return resourcelocation;
    }

    @Override
    public void preRenderCallback(EntityLivingBase entity, float partialTicks)
    {
        this.preRenderCallback((HorseEntity)entity, partialTicks);
    }

    @Override
    protected void renderModel(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale)
    {
        this.renderModel((HorseEntity)entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 entity)
    {
        return this.getCachedTexture((HorseEntity)entity);
    }
}
