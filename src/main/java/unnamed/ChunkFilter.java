/*
 * Tests axis-aligned boxes against a filter aimed at a settable point.
 */
package unnamed;

public interface ChunkFilter {
	boolean accepts (AxisAlignedBB box);
	boolean isInside (AxisAlignedBB box);
	void setTarget(double x, double y, double z);
}
