/*
 * Draws the magma cube with one texture, scaling it before each draw by its size and by a squish
 * value blended across the partial tick.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class MagmaCubeRenderer extends LayerRenderer {
   private static final ResourceLocation texture = new ResourceLocation("textures/entity/slime/magmacube.png");

   public MagmaCubeRenderer() {
      super(new MagmaCubeModel(), 1.2405063F * 0.20153062F);
   }

   protected ResourceLocation getTexture(MagmaCube cube) {
      return texture;
   }

   protected void preRender(MagmaCube cube, float f) {
      final int size = cube.getSize();
      // Squish is blended from prevSquish toward squish by f, then divided by a term that grows
      // with size, so bigger cubes deform less.
      final float squish = (cube.prevSquish + (cube.squish - cube.prevSquish) * f) / (size * (0.65384614F * 0.7647059F) + 1.0f);
      final float scale = 1.0f / (squish + 1.0f);
      final float sizeScale = (float)size;
      // Squish 0 gives scale 1 and a plain size-times cube; squish 1 gives scale 0.5, so width and
      // depth halve and height doubles.
      GL11.glScalef(scale * sizeScale, 1.0f / scale * sizeScale, scale * sizeScale);
   }

   @Override
   public ResourceLocation getEntityTexture(Entity2 entity) {
      return this.getTexture((MagmaCube)entity);
   }

   @Override
   public void preRenderCallback(EntityLivingBase entity, float partialTicks) {
	   this.preRender((MagmaCube)entity, partialTicks);
   }
}
