/*
 * An immutable point whose three coordinates are set once in the constructor and exposed through
 * the Position getters.
 */
package unnamed;

public class Point3d implements Position {
	protected final double xPos;
	protected final double yPos;
	protected final double zPos;
	
	// Key placeholder
	public static byte[] keyBytes = new byte[16];
	
	public Point3d(double x, double y, double z) {
		xPos = x;
		yPos = y;
		zPos = z;
	}

	@Override
	public double getX() {
		return xPos;
	}

	@Override
	public double getY() {
		return yPos;
	}

	@Override
	public double getZ() {
		return zPos;
	}

}
