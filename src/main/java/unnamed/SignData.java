/*
 * Packet holding a block position and four text lines, serialised in a fixed order and dispatched
 * to a PacketHandler.
 */
package unnamed;

public class SignData extends Packet {

	private int positionX;
	private int positionY;
	private int positionZ;
	private String[] lines;

	public SignData() {
	}

	public SignData(int x, int y, int z, String[] lines) {
		this.positionX = x;
		this.positionY = y;
		this.positionZ = z;
		// Copies only the first four entries into a new array. A shorter array throws
		// ArrayIndexOutOfBoundsException, and extra entries are ignored.
		this.lines = new String[] { lines[0], lines[1], lines[2], lines[3] };
	}

	@Override
	public void read(PacketBuffer buffer) {
		this.positionX = buffer.readInt();
		// Y travels as a short, unlike x and z, matching write below; the four lines follow in
		// index order.
		this.positionY = buffer.readShort();
		this.positionZ = buffer.readInt();
		this.lines = new String[4];

		for (int i = 0; i < 4; ++i) {
			this.lines[i] = buffer.readString(15);
		}

	}

	@Override
	public void write(PacketBuffer buffer) {
		buffer.writeInt(this.positionX);
		buffer.writeShort(this.positionY);
		buffer.writeInt(this.positionZ);

		for (int i = 0; i < 4; ++i) {
			buffer.writeString(this.lines[i]);
		}

	}

	public void accept(PacketHandler handler) {
		handler.handle(this);
	}

	public int getPositionX() {
		return this.positionX;
	}

	public int getPositionY() {
		return this.positionY;
	}

	public int getPositionZ() {
		return this.positionZ;
	}

	public String[] getLines() {
		// Returns the internal array, so any change a caller makes alters this packet.
		return this.lines;
	}

	@Override
	public void handle(PacketListener handler) {
		this.accept((PacketHandler) handler);
	}
}
