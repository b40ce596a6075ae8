package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Base of every entity renderer: draws one entity at a position relative to the camera. The
 * render dispatcher sets renderManager when it registers the renderer.
 */
public abstract class EntityRenderer
{
	private static final ResourceLocation SHADOW_TEXTURE = new ResourceLocation("textures/misc/shadow.png");
	protected RenderManager renderManager;
	/** Radius of the round shadow under the entity; 0 draws none. */
	protected float shadowSize;
	/** Darkness of that shadow, 0..1. */
	protected float shadowOpaque = 1.0F;

	public abstract void doRender(Entity2 entity, double x, double y, double z, float entityYaw, float partialTicks);

	public abstract ResourceLocation getEntityTexture(Entity2 entity);

	/** Registers the pictures the renderer draws from the block atlas; none by default. */
	public void registerIcons(NameResolver resolver)
	{
	}

	/** The same as doRender. */
	public void doRenderEntity(Entity2 entity, double x, double y, double z, float entityYaw, float partialTicks)
	{
		doRender(entity, x, y, z, entityYaw, partialTicks);
	}

	protected void bindEntityTexture(Entity2 entity)
	{
		bindTexture(getEntityTexture(entity));
	}

	protected void bindTexture(ResourceLocation location)
	{
		// renderManager must be set first; before setRenderManager this throws
		// NullPointerException.
		renderManager.renderEngine.bindTexture(location);
	}

	public void setRenderManager(RenderManager renderManager)
	{
		this.renderManager = renderManager;
	}

	public FontRenderer getFontRenderer()
	{
		return renderManager.getFontRenderer();
	}

	/** Draws a dark disc of radius shadowSize on the ground below the entity, fading with height. */
	public void doRenderShadow(Entity2 entity, double x, double y, double z, float partialTicks)
	{
		if (shadowSize <= 0.0F || shadowOpaque <= 0.0F)
		{
			return;
		}
		// Fractional part of posY: how far the entity's feet are above the block boundary below.
		double lift = entity.posY - Math.floor(entity.posY);
		// The fade uses lift / 2, with lift in [0, 1). With shadowOpaque 1 and lift 0.5: 1 * 0.5 *
		// 0.75 = 0.375.
		float alpha = (float) (shadowOpaque * 0.5D * Math.max(0.0D, 1.0D - lift / 2.0D));
		if (alpha <= 0.0F)
		{
			return;
		}
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// Depth writes are off while drawing the translucent disc so it hides nothing drawn after;
		// they are turned back on below.
		GL11.glDepthMask(false);
		bindTexture(SHADOW_TEXTURE);
		Tessellator tessellator = Tessellator.instance;
		// y - lift is the top of the block below. The extra 1/64 block keeps the disc from
		// flickering against that face.
		double groundY = y - lift + 0.015625D;
		tessellator.startDrawingQuads();
		tessellator.setColorRGBA_F(0.0F, 0.0F, 0.0F, alpha);
		tessellator.addVertexWithUV(x - shadowSize, groundY, z - shadowSize, 0.0D, 0.0D);
		tessellator.addVertexWithUV(x - shadowSize, groundY, z + shadowSize, 0.0D, 1.0D);
		tessellator.addVertexWithUV(x + shadowSize, groundY, z + shadowSize, 1.0D, 1.0D);
		tessellator.addVertexWithUV(x + shadowSize, groundY, z - shadowSize, 1.0D, 0.0D);
		tessellator.draw();
		GL11.glDepthMask(true);
		GL11.glDisable(GL11.GL_BLEND);
	}

	/**
	 * Draws a text label facing the camera above the entity, on a dark backing, when the entity is
	 * within maxDistance of the camera.
	 */
	protected void renderLivingLabel(Entity2 entity, String label, double x, double y, double z, int maxDistance)
	{
		// Squared distances are compared, so no square root is needed.
		if (entity.getDistanceSqToEntity(renderManager.renderViewEntity) > (double) (maxDistance * maxDistance))
		{
			return;
		}
		FontRenderer fontRenderer = getFontRenderer();
		// 1/60 block per font pixel, times 1.6: about 0.027 blocks per pixel.
		float scale = 0.016666668F * 1.6F;
		GL11.glPushMatrix();
		GL11.glTranslatef((float) x, (float) y + entity.height + 0.5F, (float) z);
		GL11.glNormal3f(0.0F, 1.0F, 0.0F);
		GL11.glRotatef(-renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
		// Negative x and y scales flip the font's downward y so the text reads upright and left to
		// right.
		GL11.glScalef(-scale, -scale, scale);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDepthMask(false);
		// Depth test is off for the first pass, so the faint text below shows through walls.
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		int halfWidth = fontRenderer.getStringWidth(label) / 2;
		// The backing quad is untextured; texturing comes back on for the font.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		Tessellator tessellator = Tessellator.instance;
		tessellator.startDrawingQuads();
		tessellator.setColorRGBA_F(0.0F, 0.0F, 0.0F, 0.25F);
		// The backing runs 1 unit past each end of the text.
		tessellator.addVertex(-halfWidth - 1, -1.0D, 0.0D);
		tessellator.addVertex(-halfWidth - 1, 8.0D, 0.0D);
		tessellator.addVertex(halfWidth + 1, 8.0D, 0.0D);
		tessellator.addVertex(halfWidth + 1, -1.0D, 0.0D);
		tessellator.draw();
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		// White at alpha 0x20, the see-through pass.
		fontRenderer.drawString(label, -halfWidth, 0, 0x20FFFFFF);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDepthMask(true);
		// -1 is opaque white, drawn with depth on, so only the visible part is bright.
		fontRenderer.drawString(label, -halfWidth, 0, -1);
		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_BLEND);
		// Reset so the next draw is not tinted.
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		GL11.glPopMatrix();
	}
}
