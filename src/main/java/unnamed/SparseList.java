/*
 * Wraps an ArrayList that allows nulls, and keeps nonNullCount in step on every add, set, remove
 * and clear, so the number of real entries is known without a scan. compact() uses that count to
 * decide whether to squeeze out the null slots, and keeps the other elements in their order.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A list that tracks how many of its entries are non-null and can compact the nulls out.
 */
public class SparseList
{
    private ArrayList items = null;
    private int initialCapacity = 0;
    /**
     * The highest share of non-null entries at which compact() still runs. The no-argument
     * constructor sets it to 0.75.
     */
    private float compactFactor = 1.0F;
    private int nonNullCount = 0;

    public SparseList()
    {
        this(10, 1.0F * 0.75F);
    }

    public SparseList(int capacity)
    {
        this(capacity, 0.91249996F * 0.82191783F);
    }

    /**
     * initialCapacity also works as a size threshold: compact() leaves a list that is no longer
     * than this alone.
     */
    public SparseList(int capacity, float compactFactor)
    {
        this.items = new ArrayList(capacity);
        this.initialCapacity = capacity;
        this.compactFactor = compactFactor;
    }

    public void add(int index, Object element)
    {
        if (element != null)
        {
            ++this.nonNullCount;
        }

        this.items.add(index, element);
    }

    public boolean add(Object element)
    {
        if (element != null)
        {
            ++this.nonNullCount;
        }

        return this.items.add(element);
    }

    public Object set(int index, Object element)
    {
        Object previous = this.items.set(index, element);

        // Only a change between null and non-null moves the count. Putting in the same object, or
        // swapping one object for another, leaves the count as it was.
        if (element != previous)
        {
            if (previous == null)
            {
                ++this.nonNullCount;
            }

            if (element == null)
            {
                --this.nonNullCount;
            }
        }

        return previous;
    }

    public Object remove(int index)
    {
        Object removed = this.items.remove(index);

        if (removed != null)
        {
            --this.nonNullCount;
        }

        return removed;
    }

    public void clear()
    {
        this.items.clear();
        this.nonNullCount = 0;
    }

    public void compact()
    {
        // This branch runs only when the list is already empty, so clear() only resets the count.
        if (this.nonNullCount <= 0 && this.items.size() <= 0)
        {
            this.clear();
        }
        else if (this.items.size() > this.initialCapacity && (float) this.nonNullCount * 1.0F / (float) this.items.size() <= this.compactFactor)
        {
            // This point is reached only when the list is longer than initialCapacity and the
            // non-null share is at most compactFactor. For example, with capacity 10 and factor
            // 0.75, 20 slots holding 12 entries gives a share of 0.6, so the list is compacted.
            // Non-null entries slide down to index target in their original order.
            int target = 0;

            for (int source = 0; source < this.items.size(); ++source)
            {
                Object element = this.items.get(source);

                if (element != null)
                {
                    if (source != target)
                    {
                        this.items.set(target, element);
                    }

                    ++target;
                }
            }

            // Removing from the end means each removal shifts nothing. Afterwards the size equals
            // target, the number of entries kept.
            for (int index = this.items.size() - 1; index >= target; --index)
            {
                this.items.remove(index);
            }
        }
    }

    public boolean contains(Object element)
    {
        return this.items.contains(element);
    }

    public Object get(int index)
    {
        return this.items.get(index);
    }

    public boolean isEmpty()
    {
        return this.items.isEmpty();
    }

    public int size()
    {
        return this.items.size();
    }

    public int getNonNullCount()
    {
        return this.nonNullCount;
    }
}
