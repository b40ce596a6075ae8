/*
 * Marker type that adds no members to raw Iterable.
 */
package unnamed;

public interface ObjectIterable extends Iterable {
}
