/*
 * Carries one float and two ints, where the ints travel as shorts. Write and read use the same
 * field order, and handle passes the packet to a PacketHandler3 through accept.
 */
package unnamed;

public class FloatIntPairPacket extends Packet {

	private float value;
	private int count;
	private int size;
	
	public FloatIntPairPacket() {}
	
	public FloatIntPairPacket(float value, int count, int size) {
		this.value = value;
		this.count = count;
		this.size = size;
	}
	
	@Override
	public void read(PacketBuffer buf) {
		this.value = buf.readFloat();
		// Size is read before count to match write's order; readShort only yields -32768 to 32767,
		// so larger ints do not come back unchanged.
		this.size = buf.readShort();
		this.count = buf.readShort();
	}

	@Override
	public void write(PacketBuffer buf) {
		buf.writeFloat(this.value);
		buf.writeShort(this.size);
		buf.writeShort(this.count);
	}

	public void accept(PacketHandler3 handler) {
		handler.accept(this);
	}
	
	public float getValue() {
		return this.value;
	}
	
	public int getCount() {
		return this.count;
	}
	
	public int getSize() {
		return this.size;
	}

	@Override
	public void handle(PacketListener listener) {
		// The listener must be a PacketHandler3, or this cast throws ClassCastException.
		accept((PacketHandler3) listener);
	}
}
