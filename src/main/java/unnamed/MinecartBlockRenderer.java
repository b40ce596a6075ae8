package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Draws a block as an item: a box (the full block, or bounds set for the next draws) centred on
 * the origin, each face with the block's icon for that side or with an icon set to replace them
 * all, tinted by the block's colour for the metadata and the given brightness. The caller binds
 * the block atlas.
 */
public class MinecartBlockRenderer
{
	/** Render types drawn as a 3D box in the hand, in frames and on heads; the rest as flat icons. */
	private static final int[] BOX_RENDER_TYPES = {0, 10, 16, 31, 39};
	private IIcon overrideIcon;
	private boolean boundsSet;
	private double minX;
	private double minY;
	private double minZ;
	private double maxX;
	private double maxY;
	private double maxZ;

	/**
	 * True only for the five render types in BOX_RENDER_TYPES.
	 */
	public static boolean isRenderable(int renderType)
	{
		for (int type : BOX_RENDER_TYPES)
		{
			if (type == renderType)
			{
				return true;
			}
		}
		return false;
	}

	/** Draws the next boxes with this icon on every face, until clearIcon. */
	public void renderIcon(IIcon icon)
	{
		overrideIcon = icon;
	}

	public void clearIcon()
	{
		overrideIcon = null;
	}

	/** Bounds (in block units, 0..1 for a full block) for the next boxes, until clearBounds. */
	public void setBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
	{
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
		// The bounds stay in force for every following box until clearBounds.
		boundsSet = true;
	}

	public void clearBounds()
	{
		boundsSet = false;
	}

	/** The same as clearIcon: the next boxes take the block's own icons again. */
	public void startDrawing()
	{
		clearIcon();
	}

	/** The same as clearBounds: the next boxes are full blocks again. */
	public void draw()
	{
		clearBounds();
	}

	/** The same as renderBlock (a block drawn as an item, in the hand or on a head). */
	public void renderItemModel(Block block, int meta, float brightness)
	{
		renderBlock(block, meta, brightness);
	}

	public void renderBlock(Block block, int meta, float brightness)
	{
		int color = block.getRenderColor(meta);
		// The packed colour is split into bytes and scaled by brightness. For example, 0xFF8000 at
		// brightness 0.5 gives red 0.5, green about 0.25 and blue 0.
		float red = (color >> 16 & 255) / 255.0F * brightness;
		float green = (color >> 8 & 255) / 255.0F * brightness;
		float blue = (color & 255) / 255.0F * brightness;
		// Without bounds, the box is the full unit cube.
		double x0 = boundsSet ? minX : 0.0D;
		double y0 = boundsSet ? minY : 0.0D;
		double z0 = boundsSet ? minZ : 0.0D;
		double x1 = boundsSet ? maxX : 1.0D;
		double y1 = boundsSet ? maxY : 1.0D;
		double z1 = boundsSet ? maxZ : 1.0D;
		// Shifts the 0..1 box to be centred on the origin. The shift is undone after drawing, so
		// the caller's matrix ends where it started.
		GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
		Tessellator t = Tessellator.instance;
		t.startDrawingQuads();
		// All six faces take one colour; no face is shaded darker than another.
		t.setColorOpaque_F(red, green, blue);
		for (int side = 0; side < 6; side++)
		{
			// An override icon replaces the block's icon on every face.
			IIcon icon = overrideIcon != null ? overrideIcon : block.getIcon(side, meta);
			// A face with no icon maps the whole texture, 0 to 1.
			float u0 = icon == null ? 0.0F : icon.getMinU();
			float u1 = icon == null ? 1.0F : icon.getMaxU();
			float v0 = icon == null ? 0.0F : icon.getMinV();
			float v1 = icon == null ? 1.0F : icon.getMaxV();
			// Sides are 0 bottom (-Y), 1 top (+Y), 2 -Z, 3 +Z, 4 -X and 5 +X. Each face's vertices
			// are wound to face along its normal.
			switch (side)
			{
				case 0:
					t.setNormal(0.0F, -1.0F, 0.0F);
					t.addVertexWithUV(x0, y0, z1, u0, v1);
					t.addVertexWithUV(x0, y0, z0, u0, v0);
					t.addVertexWithUV(x1, y0, z0, u1, v0);
					t.addVertexWithUV(x1, y0, z1, u1, v1);
					break;
				case 1:
					t.setNormal(0.0F, 1.0F, 0.0F);
					t.addVertexWithUV(x1, y1, z1, u1, v1);
					t.addVertexWithUV(x1, y1, z0, u1, v0);
					t.addVertexWithUV(x0, y1, z0, u0, v0);
					t.addVertexWithUV(x0, y1, z1, u0, v1);
					break;
				case 2:
					t.setNormal(0.0F, 0.0F, -1.0F);
					t.addVertexWithUV(x0, y1, z0, u1, v0);
					t.addVertexWithUV(x1, y1, z0, u0, v0);
					t.addVertexWithUV(x1, y0, z0, u0, v1);
					t.addVertexWithUV(x0, y0, z0, u1, v1);
					break;
				case 3:
					t.setNormal(0.0F, 0.0F, 1.0F);
					t.addVertexWithUV(x0, y1, z1, u0, v0);
					t.addVertexWithUV(x0, y0, z1, u0, v1);
					t.addVertexWithUV(x1, y0, z1, u1, v1);
					t.addVertexWithUV(x1, y1, z1, u1, v0);
					break;
				case 4:
					t.setNormal(-1.0F, 0.0F, 0.0F);
					t.addVertexWithUV(x0, y1, z1, u1, v0);
					t.addVertexWithUV(x0, y1, z0, u0, v0);
					t.addVertexWithUV(x0, y0, z0, u0, v1);
					t.addVertexWithUV(x0, y0, z1, u1, v1);
					break;
				default:
					t.setNormal(1.0F, 0.0F, 0.0F);
					t.addVertexWithUV(x1, y0, z1, u0, v1);
					t.addVertexWithUV(x1, y0, z0, u1, v1);
					t.addVertexWithUV(x1, y1, z0, u1, v0);
					t.addVertexWithUV(x1, y1, z1, u0, v0);
					break;
			}
		}
		t.draw();
		GL11.glTranslatef(0.5F, 0.5F, 0.5F);
	}
}
