/*
 * Declares one tick callback, with no arguments and no result, for implementers to define.
 */
package unnamed;

public interface Tickable {
    void tick();
}
