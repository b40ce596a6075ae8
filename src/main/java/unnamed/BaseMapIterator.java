package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the full slots of a CustomHashMap in slot order; nextEntry() moves to the next one and
 * returns its slot, remove() takes out the entry last returned.
 */
abstract class BaseMapIterator implements Iterator {
    private final CustomHashMap map;
    /** The next slot to look at. */
    private int slot;
    /** The slot last returned; -1 when there is none (or it was removed). */
    private int last = -1;

    protected BaseMapIterator(CustomHashMap map) {
        this.map = map;
    }

    public boolean hasNext() {
        // Skips empty slots but leaves `slot` on the next full one, so calling hasNext() again
        // does not move past an entry.
        while (this.slot < this.map.capacity() && !this.map.isFull(this.slot)) {
            ++this.slot;
        }
        return this.slot < this.map.capacity();
    }

    protected int nextEntry() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        // The slot is recorded before the increment so remove() can take exactly this entry while
        // the scan resumes after it.
        this.last = this.slot++;
        return this.last;
    }

    public void remove() {
        if (this.last < 0) {
            throw new IllegalStateException();
        }
        this.map.removeAt(this.last);
        // Cleared so a second remove() without a nextEntry() in between throws instead of removing
        // another slot.
        this.last = -1;
    }
}
