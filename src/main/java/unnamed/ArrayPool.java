package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayDeque;

/**
 * Arrays of one element type kept for reuse (the chunk builders' caches), so building many
 * sections does not make a new large array each time. At most `capacity` arrays are kept.
 */
public class ArrayPool
{
	private final Class elementType;
	private final int capacity;
	private final ArrayDeque pool = new ArrayDeque();

	public ArrayPool(Class elementType, int capacity)
	{
		this.elementType = elementType;
		this.capacity = capacity;
	}

	/** A kept array of this length, or a new one; its contents are whatever it held before. */
	public synchronized Object allocate(int length)
	{
		// The first kept array of exactly that length is used. Returning right after the remove
		// keeps the loop from going on over the changed deque.
		for (Object array : this.pool)
		{
			if (Array.getLength(array) == length)
			{
				this.pool.remove(array);
				return array;
			}
		}
		return Array.newInstance(this.elementType, length);
	}

	/** Gives an array back for reuse; null is ignored. */
	public synchronized void release(Object array)
	{
		// Arrays of another element type, or those past capacity, are not kept.
		if (array != null && array.getClass().getComponentType() == this.elementType && this.pool.size() < this.capacity)
		{
			this.pool.push(array);
		}
	}
}
