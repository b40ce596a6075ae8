/*
 * Model made of a single 8x8x8 head cube that spans y from -8 to 0 about a pivot at the origin.
 * Rendering first applies the head yaw and pitch to that cube, then draws it.
 */
package unnamed;

public class HeadModel extends ModelBase2
{
	public ModelPart head;
	
	public HeadModel()
	{
		this(0, 35, 64, 64);
	}
	
	public HeadModel(int textureOffsetX, int textureOffsetY, int textureWidth, int textureHeight)
	{
		// The texture width and height are stored in yTile and zTile before the part is created.
		yTile = textureWidth;
		zTile = textureHeight;
		this.head = new ModelPart(this, textureOffsetX, textureOffsetY);
		this.head.addBox(-4, -8, -4, 8, 8, 8, 0F);
		this.head.setRotationPoint(0F, 0F, 0F);
	}
	
	@Override
	public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float pitch, float delta)
	{
		this.setRotationAngles(limbSwing, limbSwingAmount, age, headYaw, pitch, delta, entity);
		this.head.render(delta);
	}
	
	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float age, float headYaw, float pitch, float delta, Entity2 entity)
	{
		super.setRotationAngles(limbSwing, limbSwingAmount, age, headYaw, pitch, delta, entity);
		// degrees to radians
		this.head.rotateAngleY = headYaw / (25.277548F * 2.2666667F);
		this.head.rotateAngleX = pitch / (4.571429F * 12.53345F);
	}
}
