package unnamed;

/**
 * A block position found by a search (the centre of a village).
 */
public class SearchResult extends BlockPos {
    /**
     * Adds nothing to BlockPos; it only names the position.
     */
    public SearchResult(int x, int y, int z) {
        super(x, y, z);
    }
}
