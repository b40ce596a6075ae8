package unnamed;

/**
 * The count of one statistic for a player, with the extra data some statistics keep.
 */
public class Counter {
    private int count;
    private Value value;

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Value getValue() {
        return this.value;
    }

    public void setValue(Value value) {
        this.value = value;
    }
}
