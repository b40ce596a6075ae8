package unnamed;

/**
 * Draws the blocks of a world region into the tessellator, for a chunk section's display list:
 * each block as its box (the block's bounds at that place), faces hidden by an opaque neighbour
 * left out, each face with the block's icon for that side, tinted by the block's colour, shaded
 * by its direction and lit by the light next to it. Plants (render type 1) are drawn as two
 * crossed quads. The caller binds the block atlas and starts the tessellator.
 */
public class BlockRenderPass
{
	/** Shade of each face (down, up, north, south, west, east). */
	private static final float[] FACE_SHADE = {0.5F, 1.0F, 0.8F, 0.8F, 0.6F, 0.6F};
	/**
	 * Index is the face number used everywhere here: 0 down, 1 up, 2 -z, 3 +z, 4 -x, 5 +x.
	 * FACE_SHADE and the switch in renderBox follow the same order.
	 */
	private static final int[][] FACE_NORMALS = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
	private final BlockAccess world;
	/** Draws the faces turned inwards (the view from inside the block). */
	private boolean renderFromInside;
	/** Draws every face, hidden or not. */
	private boolean renderAllFaces;

	public BlockRenderPass(BlockAccess world)
	{
		this.world = world;
	}

	/**
	 * Reverses the vertex order of every quad drawn afterwards (see quad).
	 */
	public void setFlag(boolean renderFromInside)
	{
		this.renderFromInside = renderFromInside;
	}

	/**
	 * Skips the shouldSideBeRendered test, so faces against opaque neighbours are drawn too.
	 */
	public void setFlagB(boolean renderAllFaces)
	{
		this.renderAllFaces = renderAllFaces;
	}

	/** Draws the block at x, y, z; true when anything was drawn. */
	public boolean renderBlock(Block block, int x, int y, int z)
	{
		int type = block.getRenderType();
		// Air's render type is -1, so air never reaches the bounds or face code.
		if (type < 0)
		{
			return false;
		}
		// Must run before renderBox reads getMinX..getMaxZ, or the box comes from another
		// position's bounds.
		block.setBlockBoundsBasedOnState(this.world, x, y, z);
		return type == 1 ? this.renderCross(block, x, y, z) : this.renderBox(block, x, y, z);
	}

	private boolean renderBox(Block block, int x, int y, int z)
	{
		Tessellator t = Tessellator.instance;
		int color = block.colorMultiplier(this.world, x, y, z);
		// Bounds are offsets within the cell. A block with maxY 0.5 at y = 64 spans y0 = 64 to y1
		// = 64.5.
		double x0 = x + block.getMinX();
		double y0 = y + block.getMinY();
		double z0 = z + block.getMinZ();
		double x1 = x + block.getMaxX();
		double y1 = y + block.getMaxY();
		double z1 = z + block.getMaxZ();
		boolean drawn = false;
		for (int face = 0; face < 6; face++)
		{
			int[] n = FACE_NORMALS[face];
			int nx = x + n[0];
			int ny = y + n[1];
			int nz = z + n[2];
			// The side test and the brightness both use the neighbour cell this face looks into.
			boolean shown = this.renderAllFaces || block.shouldSideBeRendered(this.world, nx, ny, nz, face);
			// The add-on's XRay module, while on, shows every face of its listed blocks and none of the others.
			OpacityModule xray = GameClient.getInstance() == null ? null : GameClient.getInstance().getModuleManager().opacity;
			// When the module exists, isValueAllowed alone decides, given the block id and the
			// normal answer. Otherwise the face is drawn only when shown.
			if (xray != null ? !xray.isValueAllowed(Block.getIdFromBlock(block), shown) : !shown)
			{
				continue;
			}
			IIcon icon = block.getIcon(this.world, x, y, z, face);
			// A face without an icon is skipped and does not count towards drawn.
			if (icon == null)
			{
				continue;
			}
			float shade = FACE_SHADE[face];
			t.setBrightness(block.getMixedBrightnessForBlock(this.world, nx, ny, nz));
			// The colour is split into 8-bit channels and scaled by the face shade. 0xFF8000 on an
			// east face (0.6) gives (0.6, about 0.30, 0).
			t.setColorOpaque_F((color >> 16 & 255) / 255.0F * shade, (color >> 8 & 255) / 255.0F * shade, (color & 255) / 255.0F * shade);
			float u0 = icon.getMinU();
			float u1 = icon.getMaxU();
			float v0 = icon.getMinV();
			float v1 = icon.getMaxV();
			// Each case lists the four corners in turn with their UVs. Changing the order flips
			// the face's winding or mirrors its texture.
			switch (face)
			{
				case 0:
					this.quad(t, x0, y0, z1, u0, v1, x0, y0, z0, u0, v0, x1, y0, z0, u1, v0, x1, y0, z1, u1, v1);
					break;
				case 1:
					this.quad(t, x1, y1, z1, u1, v1, x1, y1, z0, u1, v0, x0, y1, z0, u0, v0, x0, y1, z1, u0, v1);
					break;
				case 2:
					this.quad(t, x0, y1, z0, u1, v0, x1, y1, z0, u0, v0, x1, y0, z0, u0, v1, x0, y0, z0, u1, v1);
					break;
				case 3:
					this.quad(t, x0, y1, z1, u0, v0, x0, y0, z1, u0, v1, x1, y0, z1, u1, v1, x1, y1, z1, u1, v0);
					break;
				case 4:
					this.quad(t, x0, y1, z1, u1, v0, x0, y1, z0, u0, v0, x0, y0, z0, u0, v1, x0, y0, z1, u1, v1);
					break;
				default:
					this.quad(t, x1, y0, z1, u0, v1, x1, y0, z0, u1, v1, x1, y1, z0, u1, v0, x1, y1, z1, u0, v0);
					break;
			}
			drawn = true;
		}
		return drawn;
	}

	private boolean renderCross(Block block, int x, int y, int z)
	{
		// A crossed plant uses its face-0 icon for all four quads.
		IIcon icon = block.getIcon(this.world, x, y, z, 0);
		if (icon == null)
		{
			return false;
		}
		Tessellator t = Tessellator.instance;
		int color = block.colorMultiplier(this.world, x, y, z);
		// Light comes from the plant's own cell, and there is no face shading, unlike boxes.
		t.setBrightness(block.getMixedBrightnessForBlock(this.world, x, y, z));
		t.setColorOpaque_F((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F);
		float u0 = icon.getMinU();
		float u1 = icon.getMaxU();
		float v0 = icon.getMinV();
		float v1 = icon.getMaxV();
		// The diagonals are inset 0.05 from the cell edges: (0.05, 0.05) to (0.95, 0.95), and
		// (0.05, 0.95) to (0.95, 0.05).
		double a0 = 0.05D;
		double a1 = 0.95D;
		// Each plane is drawn from both sides.
		for (int side = 0; side < 2; side++)
		{
			boolean flip = side == 1;
			// The planes always span y to y + 1, whatever bounds setBlockBoundsBasedOnState set.
			this.plane(t, x + a0, z + a0, x + a1, z + a1, y, u0, u1, v0, v1, flip);
			this.plane(t, x + a0, z + a1, x + a1, z + a0, y, u0, u1, v0, v1, flip);
		}
		return true;
	}

	private void plane(Tessellator t, double xa, double za, double xb, double zb, int y, float u0, float u1, float v0, float v1, boolean flip)
	{
		// Flipping reverses which end comes first, so the quad faces the other way. Each end keeps
		// its own u, so the texture reads the same from both sides.
		if (flip)
		{
			this.quad(t, xb, y + 1, zb, u1, v0, xb, y, zb, u1, v1, xa, y, za, u0, v1, xa, y + 1, za, u0, v0);
		}
		else
		{
			this.quad(t, xa, y + 1, za, u0, v0, xa, y, za, u0, v1, xb, y, zb, u1, v1, xb, y + 1, zb, u1, v0);
		}
	}

	private void quad(Tessellator t, double ax, double ay, double az, double au, double av, double bx, double by, double bz, double bu, double bv,
			double cx, double cy, double cz, double cu, double cv, double dx, double dy, double dz, double du, double dv)
	{
		// Emits d, c, b, a instead of a, b, c, d, reversing the winding of the quad.
		if (this.renderFromInside)
		{
			t.addVertexWithUV(dx, dy, dz, du, dv);
			t.addVertexWithUV(cx, cy, cz, cu, cv);
			t.addVertexWithUV(bx, by, bz, bu, bv);
			t.addVertexWithUV(ax, ay, az, au, av);
		}
		else
		{
			t.addVertexWithUV(ax, ay, az, au, av);
			t.addVertexWithUV(bx, by, bz, bu, bv);
			t.addVertexWithUV(cx, cy, cz, cu, cv);
			t.addVertexWithUV(dx, dy, dz, du, dv);
		}
	}
}
