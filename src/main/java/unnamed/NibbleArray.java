/*
 * Packs 4-bit values two per byte, addressed by (x, y, z), with x in the low bits, then a 4-bit z
 * field at zShift, then y above it.
 */
package unnamed;

public class NibbleArray {

	public final byte[] data;
	private final int zShift;
	private final int yShift;

	public NibbleArray(int size, int zShift) {
		// Each byte holds two nibbles, so an odd size rounds down and loses its last slot.
		data = new byte[size >> 1];
		this.zShift = zShift;
		this.yShift = zShift + 4;
	}

	public NibbleArray(byte[] data, int zShift) {
		this.data = data;
		this.zShift = zShift;
		this.yShift = zShift + 4;
	}

	public int get(int x, int y, int z) {
		// With zShift 4, x=3, z=1, y=0 gives index 16|3 = 19, so byte 9's high nibble; even
		// indexes use the low nibble.
		int index = y << this.yShift | z << this.zShift | x;
		int byteIndex = index >> 1;
		return (index & 1) == 0 ? this.data[byteIndex] & 15 : this.data[byteIndex] >> 4 & 15;
	}

	public void set(int x, int y, int z, int value) {
		int index = y << this.yShift | z << this.zShift | x;
		int byteIndex = index >> 1;
		if ((index & 1) == 0) {
			this.data[byteIndex] = (byte) (this.data[byteIndex] & 240 | value & 15);
		} else {
			this.data[byteIndex] = (byte) (this.data[byteIndex] & 15 | (value & 15) << 4);
		}
	}
}
