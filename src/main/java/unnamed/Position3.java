/*
 * Read-only view of a point as three double coordinates.
 */
package unnamed;

public interface Position3 {
	
	double getX();
	
	double getY();
	
	double getZ();
	
}
