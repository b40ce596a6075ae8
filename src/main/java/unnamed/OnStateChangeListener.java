/*
 * Callback receiving an enabled flag and integer value on state change.
 */
package unnamed;

public interface OnStateChangeListener {

	public void onStateChanged(boolean enabled, int value);
}
