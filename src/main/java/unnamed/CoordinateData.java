/*
 * Network packet carrying two entity ids and a side value. Its fields are written and read in the
 * same fixed order.
 */
package unnamed;

public class CoordinateData extends Packet {
	private int y; private int x; private int direction;

	public CoordinateData() {
	}

	/**
	 * The side is stored in y, and a null second entity becomes id -1.
	 */
	public CoordinateData(int side, Entity2 entity, Entity2 ent) {
		this.y = side;
		this.x = entity.getEntityId();
		this.direction = ent != null ? ent.getEntityId() : -1;
	}

	@Override
	public void read(PacketBuffer buf) {
		// This order must match write: x, then direction, then the one-byte y.
		this.x = buf.readInt();
		this.direction = buf.readInt();
		// y is read back unsigned, so only values 0–255 arrive intact.
		this.y = buf.readUnsignedByte();
	}

	@Override
	public void write(PacketBuffer buf) {
		buf.writeInt(this.x);
		buf.writeInt(this.direction);
		buf.writeByte(this.y);
	}

	public void handle(PacketHandler3 handler) {
		handler.handle(this);
	}

	public int getY() {
		return this.y;
	}

	public int getX() {
		return this.x;
	}

	public int getDirection() {
		return this.direction;
	}

	@Override
	public void handle(PacketListener listener) {
		// Throws ClassCastException unless the listener is a PacketHandler3.
		this.handle((PacketHandler3) listener);
	}
}
