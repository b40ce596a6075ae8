/*
 * Renderer that returns the same cow texture for every entity, casting to Cow.
 */
package unnamed;

public class CowRenderer extends LayerRenderer{
	private static final ResourceLocation texture = new ResourceLocation("textures/entity/cow/cow.png");
	
	public CowRenderer(ModelBase2 modelIn, float shadowIn){super(modelIn, shadowIn);}
	protected ResourceLocation getEntityTexture(Cow entity){return texture;}
	@Override
	public ResourceLocation getEntityTexture(Entity2 entity){
		return this.getEntityTexture((Cow)entity);}
	
}
