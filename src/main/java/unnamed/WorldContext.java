package unnamed;

/**
 * The owner of named, weighted groups of items (WeightedEntry2): each group keeps the context it
 * was made in. The first commit has nothing more of it, so it holds no members of its own.
 */
public class WorldContext {
}
