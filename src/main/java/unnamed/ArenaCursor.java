/*
 * Reserves CHUNK_SIZE consecutive ids from BufferUtils2.genLists and hands out ranges by advancing
 * position; reset rewinds to base for reuse, and release deletes the block.
 */
package unnamed;

public class ArenaCursor {
	private int base = -1;
	private int position = -1;
	private int limit = -1;

	public static final int CHUNK_SIZE = 16384;

	public ArenaCursor() {
		base = BufferUtils2.genLists(CHUNK_SIZE);
		position = base;
		limit = base + CHUNK_SIZE;
	}

	public boolean canAllocate(int size) {
		return position + size < limit;
	}

	public int allocate(int size) {
		if (!canAllocate(size)) {
			// -1 signals no room, and position stays unchanged.
			return -1;
		}

		int start = position;
		position += size;
		return start;
	}

	public void reset() {
		position = base;
	}

	public void release() {
		BufferUtils2.deleteList(base);
	}

	public int getBase() {
		return base;
	}

	public int getPosition() {
		return position;
	}

	public int getLimit() {
		return limit;
	}

}
