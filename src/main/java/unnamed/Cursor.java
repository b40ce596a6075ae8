package unnamed;

/**
 * A view of the pair at one position (pickup) of a Source; SnapshotIterator moves it along.
 */
public class Cursor {
    private final Source source;
    /** The position shown. */
    int pickup;

    Cursor(Source source) {
        this.source = source;
    }

    public Object getKey() {
        return this.source.getKey(this.pickup);
    }

    public Object getValue() {
        return this.source.getValue(this.pickup);
    }

    public Object setValue(Object value) {
        Object old = this.source.values[this.pickup];
        this.source.values[this.pickup] = value;
        return old;
    }

    @Override
    public String toString() {
        return this.getKey() + "=" + this.getValue();
    }
}
