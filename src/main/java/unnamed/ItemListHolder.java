package unnamed;

import java.util.Arrays;

/**
 * A growable list kept in an array (items, of which the first size() are in use), walked by
 * ArrayIterator.
 */
public class ItemListHolder implements ArrayIteratorBase.Indexed {
    Object[] items = new Object[10];
    private int size;

    public int size() {
        return this.size;
    }

    public Object get(int index) {
        // Only the upper bound is checked here; a negative index fails at the array access
        // instead.
        if (index >= this.size) {
            throw new IndexOutOfBoundsException("Index (" + index + ") is greater than or equal to list size (" + this.size + ")");
        }
        return this.items[index];
    }

    public void add(Object item) {
        if (this.size == this.items.length) {
            // Grows by doubling with a floor of 10, so the capacity goes 10 → 20 → 40; the floor
            // also covers an array of length 0.
            this.items = Arrays.copyOf(this.items, Math.max(10, this.items.length * 2));
        }
        this.items[this.size++] = item;
    }

    public void clear() {
        // Only the used slots are nulled, so cleared items are no longer held; the array keeps its
        // length.
        Arrays.fill(this.items, 0, this.size, null);
        this.size = 0;
    }

    public SkippingIterator iterator() {
        return new ArrayIterator(this);
    }
}
