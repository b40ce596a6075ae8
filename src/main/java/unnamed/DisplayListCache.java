package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Hands out GL display-list ids to the chunk sections, in consecutive runs cut from blocks that
 * are generated 4096 lists at a time.
 */
public class DisplayListCache
{
	private static final int BLOCK_SIZE = 4096;
	private int next;
	private int end;

	/** The first of `count` consecutive fresh display lists. */
	public int acquire(int count)
	{
		// A run longer than a whole block gets lists of its own, and the current block is kept for
		// later calls.
		if (count > BLOCK_SIZE)
		{
			return BufferUtils2.genLists(count);
		}
		// A new block is made when the run would pass the block's end, or when none exists yet
		// (end is 0). The unused rest of the old block is left behind.
		if (this.next + count > this.end || this.end == 0)
		{
			this.next = BufferUtils2.genLists(BLOCK_SIZE);
			this.end = this.next + BLOCK_SIZE;
		}
		int first = this.next;
		this.next += count;
		return first;
	}
}
