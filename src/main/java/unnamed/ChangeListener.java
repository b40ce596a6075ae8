/*
 * Listener with a per-tick hook and an apply step taking context and readout.
 */
package unnamed;

public interface ChangeListener {
    void tick();

    void apply(GameContext tracker, Readout readout);
}
