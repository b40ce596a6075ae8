package unnamed;

/**
 * A span of whole numbers from min to max, both included (for example a band of heights). Kept
 * in a ModelBoxList.
 */
public class ModelBox {
    private final int min;
    private final int max;

    /**
     * The ends may come in either order. For example, (5, 2) is stored as 2 to 5.
     */
    public ModelBox(int min, int max) {
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
    }

    public boolean intersects(int value) {
        return value >= this.min && value <= this.max;
    }

    @Override
    public String toString() {
        // A single value prints as "3" rather than "3-3".
        return this.min == this.max ? Integer.toString(this.min) : this.min + "-" + this.max;
    }
}
