package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the positions 0 to size-1 of an indexed owner; subclasses turn a position into the
 * element (ArrayIterator reads owner.items, SnapshotIterator fills a cursor). getIndex(),
 * currentIndex() and copy() are the same step under the names the subclasses use: each moves to
 * the next position and returns it.
 */
abstract class ArrayIteratorBase implements Iterator {
    /** Something with positions 0 to size() - 1. */
    interface Indexed {
        int size();
    }

    private final Indexed owner;
    /** The position the next step returns. */
    private int position;

    protected ArrayIteratorBase(Indexed owner) {
        this.owner = owner;
    }

    public boolean hasNext() {
        // size() is read on every call, so a change in the owner's size shows at once.
        return this.position < this.owner.size();
    }

    /** Moves on and returns the position just passed; NoSuchElementException at the end. */
    protected int getIndex() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the current position, then moves on, so hasNext next looks at the one after.
        return this.position++;
    }

    protected int currentIndex() {
        return this.getIndex();
    }

    protected int copy() {
        return this.getIndex();
    }

    /** Moves up to amount positions on and returns how many it moved (see SkippingIterator). */
    public int skip(int amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("Argument must be nonnegative: " + amount);
        }
        // Clamped to the positions left: with size 10 and position 8, skip(5) moves 2 and returns
        // 2.
        int moved = Math.min(amount, this.owner.size() - this.position);
        this.position += moved;
        return moved;
    }
}
