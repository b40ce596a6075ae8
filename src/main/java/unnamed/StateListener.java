/*
 * Callback pair telling an implementer when something starts and stops.
 */
package unnamed;

public interface StateListener {

	void onStart();

	void onStop();
}
