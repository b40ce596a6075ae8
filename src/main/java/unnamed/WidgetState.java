/*
 * Holds a widget's bounds, scale, spread and visible, enabled and locked flags as a packet, but
 * only visible travels over the wire, as one byte. handle casts the listener to PacketHandler and
 * passes this packet to it through accept.
 */
package unnamed;

public class WidgetState extends Packet {
	protected double minX, minY, maxX, maxY;

	protected float scale, spread;

	protected boolean visible, enabled, locked;

	public WidgetState() {

	}

	public WidgetState(boolean visible) {
		this.visible = visible;
	}

	public void accept(PacketHandler handler) {
		handler.handle(this);
	}

	@Override
	public void read(PacketBuffer buffer) {
		// Any nonzero byte reads as true, matching write's 1 for true and 0 for false.
		this.visible = buffer.readUnsignedByte() != (byte) 0;
	}

	@Override
	public void write(PacketBuffer buffer) {
		buffer.writeByte(visible ? (byte) 1 : (byte) 0);
	}

	public double getMinX() {
		return minX;
	}

	public double getMinY() {
		return minY;
	}

	public double getMaxX() {
		return maxX;
	}

	public double getMaxY() {
		return maxY;
	}

	public float getScale() {
		return scale;
	}

	public float getSpread() {
		return spread;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isLocked() {
		return locked;
	}
	
	public void setEnabled(boolean toSet){
		this.enabled = toSet;
	}

	@Override
	public void handle(PacketListener handler) {
		// A listener that is not a PacketHandler makes this cast throw ClassCastException.
		accept((PacketHandler) handler);
	}
	
}
