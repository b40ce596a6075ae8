/*
 * Static pass-throughs that reach renderer internals: the entity texture, the main model, the
 * pass-0 model, and equipment drawing.
 */
package unnamed;

public class EntityBoxHelper {
	
	public static ResourceLocation getEntityPath(EntityRenderer renderer, Entity2 entity) {
		return renderer.getEntityTexture(entity);
	}
	
	public static ModelBase2 getBoundingBox(RendererLivingEntity renderer) {
		return renderer.mainModel;
	}
	
	public static ModelBase2 calcEntityBox(EntityRenderer renderer, Entity2 entity) {
		((RendererLivingEntity)renderer).shouldRenderPass((EntityLivingBase) entity, 0, 0.0f);
		return ((RendererLivingEntity)renderer).renderPassModel;
	}
	
	public static void updateMotion(EntityLivingBase entity, RendererLivingEntity renderer) {
		renderer.renderEquipment(entity, 1.0F);
	}

}
