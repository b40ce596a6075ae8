/*
 * Mutable holder pairing an integer priority with a Listener, which stay zero and null until set.
 */
package unnamed;

public class ValueHolder {

	private int priority;
	private Listener listener;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
