/*
 * Renders a witch with a fixed texture and draws its held item attached to the model's snout part.
 * doRender sets the model's flipped flag from whether an item is held, then draws. renderEquipment
 * poses the item inside a pushed matrix, so its transforms end at the pop. The overrides taking
 * wider entity types cast to Witch and forward, and throw ClassCastException for any other entity.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class WitchRenderer extends LayerRenderer
{
	private static final ResourceLocation witchTexture = new ResourceLocation("textures/entity/witch.png");
	
	/**
	 * The initializer runs after the super constructor returns, so it casts whatever mainModel
	 * that constructor set.
	 */
	private final UdderModel witchModel = (UdderModel) mainModel;
	
	public WitchRenderer()
	{
		// The second argument works out to 0.5.
		super(new UdderModel(0.0F), 0.8867925F * 0.5638298F);
	}
	
	public void doRender(Witch witch, double i, double y, double z, float j, float partialTicks)
	{
		ItemStack2 itemstack = witch.getHeldItem();
		
		// Set on every call before drawing, so it follows the item held in the current frame.
		this.witchModel.flipped = itemstack != null;
		super.doRender(witch, i, y, z, j, partialTicks);
	}
	
	protected ResourceLocation getEntityTexture(Witch witch)
	{
		return witchTexture;
	}
	
	/**
	 * Positions and draws the item the witch is holding.
	 */
	protected void renderHeldItem(Witch witch, float f)
	{
		GL11.glColor3f(1.0F, 1.0F, 1.0F);
		super.renderEquipment(witch, f);
		ItemStack2 itemstack = witch.getHeldItem();
		
		if (itemstack != null)
		{
			GL11.glPushMatrix();
			
			if (mainModel.isChild)
			{
				// Child witches get a 0.5 scale and a 0.625 lift before the item is attached.
				float f1 = 3.8999999F * 0.12820514F;
				GL11.glTranslatef(0.0F, 1.75F * 0.35714287F, 0.0F);
				GL11.glRotatef(-20, -1, 0.0F, 0.0F);
				GL11.glScalef(f1, f1, f1);
			}
			
			// Attaches to the snout at scale 0.0625, then shifts by (-0.0625, 0.53125, 0.21875)
			// before the per-type pose.
			this.witchModel.snout.postRender(2.7894738F * 0.02240566F);
			GL11.glTranslatef(2.7F * -0.023148147F, 0.9726027F * 0.5462148F, 0.2137784F * 1.0232558F);
			
			if (itemstack.getItem() instanceof InteractableBlock && MinecartBlockRenderer.isRenderable(Block.getBlockFromItem(itemstack.getItem()).getRenderType()))
			{
				// Block items with a renderable type scale to 0.5 × 0.75 = 0.375; the negative y
				// scale flips them upright.
				float f3 = 0.5849057F * 0.85483867F;
				GL11.glTranslatef(0.0F, 2.0625F * 0.09090909F, -0.24691358F * 1.265625F);
				f3 *= 2.5882354F * 0.28977272F;
				GL11.glRotatef(20, 1.0F, 0.0F, 0.0F);
				GL11.glRotatef(45, 0.0F, 1.0F, 0.0F);
				GL11.glScalef(f3, -f3, f3);
			}
			else if (itemstack.getItem() == Items.bow)
			{
				// The bow uses a 0.625 scale with its own lift and tilt.
				float f2 = 5.4545455F * 0.114583336F;
				GL11.glTranslatef(0.0F, 0.34659094F * 0.36065573F, 0.18973213F * 1.6470588F);
				GL11.glRotatef(-20, 0.0F, 1.0F, 0.0F);
				GL11.glScalef(f2, -f2, f2);
				GL11.glRotatef(-100, 1.0F, 0.0F, 0.0F);
				GL11.glRotatef(45, 0.0F, 1.0F, 0.0F);
			}
			else if (itemstack.getItem().isFull3D())
			{
				float f1 = 3.0F * 0.20833333F;
				
				if (itemstack.getItem().shouldRotateAroundWhenRendering())
				{
					GL11.glRotatef(180, 0.0F, 0.0F, 1.0F);
					GL11.glTranslatef(0.0F, -0.1F * 1.25F, 0.0F);
				}
				
				// Full-3D items get translateForHand's 0.1875 y shift, after an optional 180° turn
				// for items that ask to rotate.
				this.translateForHand();
				GL11.glScalef(f1, -f1, f1);
				GL11.glRotatef(-100, 1.0F, 0.0F, 0.0F);
				GL11.glRotatef(45, 0.0F, 1.0F, 0.0F);
			}
			else
			{
				// Any other item scales to 0.375 and shifts by (0.25, 0.1875, -0.1875).
				float f1 = 0.6346154F * 0.59090906F;
				GL11.glTranslatef(1.3809524F * 0.18103449F, 0.01171875F * 16.0F, -3.1875F * 0.05882353F);
				GL11.glScalef(f1, f1, f1);
				GL11.glRotatef(60, 0.0F, 0.0F, 1.0F);
				GL11.glRotatef(-90, 1.0F, 0.0F, 0.0F);
				GL11.glRotatef(20, 0.0F, 0.0F, 1.0F);
			}
			
			GL11.glRotatef(-15, 1.0F, 0.0F, 0.0F);
			GL11.glRotatef(40, 0.0F, 0.0F, 1.0F);
			renderManager.itemRenderer.renderItem(witch, itemstack, 0);
			
			// Items with a custom render get a second pass with index 1, drawn over the first.
			if (itemstack.getItem().isCustomRender())
			{
				renderManager.itemRenderer.renderItem(witch, itemstack, 1);
			}
			
			GL11.glPopMatrix();
		}
	}
	
	protected void translateForHand()
	{
		GL11.glTranslatef(0.0F, 4.1875F * 0.04477612F, 0.0F);
	}
	
	protected void preRenderCallback(Witch witch, float f)
	{
		float f1 = 8.5F * 0.11029412F;
		// Scales the whole witch to 0.9375.
		GL11.glScalef(f1, f1, f1);
	}
	
	@Override
	public void doRender(EntityLiving entity, double x, double y, double z, float yaw, float partialTicks)
	{
		this.doRender((Witch) entity, x, y, z, yaw, partialTicks);
	}
	
	@Override
	public void preRenderCallback(EntityLivingBase entity, float f)
	{
		this.preRenderCallback((Witch) entity, f);
	}
	
	@Override
	public void renderEquipment(EntityLivingBase entity, float f)
	{
		this.renderHeldItem((Witch) entity, f);
	}
	
	@Override
	public void doRender(EntityLivingBase entity, double x, double y, double z, float yaw, float partialTicks)
	{
		this.doRender((Witch) entity, x, y, z, yaw, partialTicks);
	}
	
	@Override
	public ResourceLocation getEntityTexture(Entity2 entity)
	{
		return this.getEntityTexture((Witch) entity);
	}
	
	@Override
	public void doRender(Entity2 entity, double x, double y, double z, float yaw, float partialTicks)
	{
		this.doRender((Witch) entity, x, y, z, yaw, partialTicks);
	}
}
