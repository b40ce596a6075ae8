/*
 * Mutable holder for position, yaw, pitch, a slot index and count.
 */
package unnamed;

public class PositionData {

	public double posX;
	public double posY;
	public double posZ;
	public double yaw;
	public double pitch;
	public int slotIndex;
	public int count;

}
