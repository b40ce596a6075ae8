package unnamed;

/**
 * Where a chunk section draws its blocks while it is rebuilt: DEFAULT is the render thread's
 * tessellator, the one the section goes back to after each pass.
 */
public final class CoordMask
{
	public static final Tessellator DEFAULT = Tessellator.instance;

	private CoordMask()
	{
	}
}
